/*
 * Builds a horizontal stacked bar chart of an equipment time breakdown read from an OEEPanel. The
 * constructor reads the panel's time values once into seven series of a single dataset, so later
 * panel changes do not reach the chart. getChart wraps that dataset in a new chart, titled with
 * the panel's date range, with an hour label on each bar segment. Series that share a category key
 * from 0 to 3 stack into one bar.
 */
package cl.cgs.production.ide.chart;

import cl.cgs.production.ide.dialog.OEEPanel;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererFactory;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.PlotOrientation;

public class OEEChart {

	protected static transient PluginLogger logger = PluginServices
			.getLogger(OEEChart.class.getName());

	/**
	 * This single dataset holds all seven series. generateData fills it once, and every chart
	 * returned by getChart shares it.
	 */
	private MesCategoryDataset datasetHours = new MesCategoryDataset("");

	private MesCategorySeries seriesNominalTimeBlue;

	private MesCategorySeries seriesTdBlue;

	private MesCategorySeries seriesTnoBlue;

	private MesCategorySeries seriesTeoBlue;

	private MesCategorySeries seriesTdmOrange;

	private MesCategorySeries seriesTdopRed;

	private MesCategorySeries seriesTgopMorado;

	private OEEPanel panel;

	public OEEChart(OEEPanel panel) {
		this.panel = panel;
		generateData();

	}

	private void generateData() {
		seriesNominalTimeBlue = new MesCategorySeries(
				Utilities.getString("Tiempo_Nominal"));
		seriesTdBlue = new MesCategorySeries(Utilities.getString("Tiempo_Disponible"));
		seriesTnoBlue = new MesCategorySeries(Utilities.getString("Tiempo_Neto_Op"));
		seriesTeoBlue = new MesCategorySeries(Utilities.getString("Tiempo_Efectivo_Op"));
		seriesTdmOrange = new MesCategorySeries(Utilities
				.getString("Mantenimiento_(Correctivo/Preventivo)"));
		seriesTdopRed = new MesCategorySeries(Utilities.getString("Detencion_Operacional"));
		// The sign of the speed term only chooses the gain or loss caption, because the plotted
		// value is its absolute value. For example, a Tgop of -2.5 is drawn as a 2.5 h segment
		// with the loss caption.
		if (panel.getTgop() >= 0) {
			seriesTgopMorado = new MesCategorySeries(Utilities
					.getString("Ganancia_por_Velocidad_[equivalente]"));
		}
		else {
			seriesTgopMorado = new MesCategorySeries(Utilities
					.getString("Perdida_por_Velocidad_[equivalente]"));
			
		}

		// The first argument is the category key. Bar 0 holds only Tc, bar 1 stacks Td and Tmc,
		// bar 2 stacks Tno and Tdop, and bar 3 stacks Teo and the speed term.
		seriesNominalTimeBlue.add(0, panel.getTc());
		seriesTdBlue.add(1, panel.getTd());
		seriesTnoBlue.add(2, panel.getTno());
		seriesTeoBlue.add(3, panel.getTeo());
		seriesTdmOrange.add(1, panel.getTmc());
		seriesTdopRed.add(2, panel.getTdop());
		seriesTgopMorado.add(3, Math.abs(panel.getTgop()));

		Color colorBlue = Color.blue;

		seriesNominalTimeBlue.setColor(colorBlue);
		seriesTdBlue.setColor(colorBlue);
		seriesTnoBlue.setColor(colorBlue);
		seriesTeoBlue.setColor(colorBlue);
		seriesTdmOrange.setColor(Color.orange);
		seriesTdopRed.setColor(Color.red);
		seriesTgopMorado.setColor(Color.pink);

		datasetHours.addSeries(seriesNominalTimeBlue);
		datasetHours.addSeries(seriesTdBlue);
		datasetHours.addSeries(seriesTnoBlue);
		datasetHours.addSeries(seriesTeoBlue);
		datasetHours.addSeries(seriesTdmOrange);
		datasetHours.addSeries(seriesTdopRed);
		datasetHours.addSeries(seriesTgopMorado);

	}

	public MesCategoryChart getChart() {
		final MesCategoryChart mesChart = new MesCategoryChart();
		mesChart.setDomainTitle("");

		// The from and to dates are printed day first with a four-digit year, and a new formatter
		// is built on every call.
		final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
		mesChart.setTitle(Utilities.getString("Overall_Equipment_Effectiveness") + " ("
				+ formatter.format(panel.getFrom()) + " - "
				+ formatter.format(panel.getTo()) + ")" );

		final MesNumberAxis tonAxisY = MesAxisFactory.createDefaultAxis();
		mesChart.addRangeAxis(tonAxisY, Utilities.getString("Tiempo[h]"));

		mesChart.addDataset(tonAxisY, datasetHours, MesCategoryRendererFactory
				.createStackedBarRenderer());

		mesChart.setOrientation(PlotOrientation.HORIZONTAL);

		// Renderer 0 is the stacked bar renderer added with the dataset above.
		mesChart.getChart().getCategoryPlot().getRenderer(0).setBaseItemLabelsVisible(true);

		// {0} is the series name and {2} is the value with one decimal, so a 7.26 h segment ends
		// in " - 7.3 [h]".
		StandardCategoryItemLabelGenerator scilg = new StandardCategoryItemLabelGenerator(
				"{0} - {2} [h]", new DecimalFormat("0.0"));
		mesChart.getChart().getCategoryPlot().getRenderer(0)
				.setBaseItemLabelGenerator(scilg);
		mesChart.getChart().getCategoryPlot().getRenderer(0).setBaseItemLabelPaint(
				Color.WHITE);
		mesChart.getChart().getCategoryPlot().getRenderer(0).setBaseItemLabelFont(
				new Font("Arial", Font.BOLD, 9));

		return mesChart;
	}

	/**
	 * Prints the label generator's class, then each interface that the class itself declares, one
	 * per line.
	 */
	public static void main(String[] args) {
		StandardCategoryItemLabelGenerator scilg = new StandardCategoryItemLabelGenerator(
				"{0} - {2} [h]", new DecimalFormat("0.0"));
		System.out.println(scilg.getClass());
		Class[] classes = scilg.getClass().getInterfaces();
		for (int i = 0; i < classes.length; i++) {
			System.out.println(classes[i]);
		}

	}
}
