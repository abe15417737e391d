/*
 * Builds a JFreeChart area chart of availability, usage and productivity per period from a
 * ProductivityModel. The constructor reads the model once into four single-series datasets.
 * getChart then layers them on one CategoryPlot: a constant 100% band at index 0, availability and
 * usage areas at 1 and 2 on a percent axis, and productivity as a thick line at 3 on its own
 * numeric axis. Model rows 0, 1 and 2 hold availability, usage and productivity, and the columns
 * from index 2 on are the periods.
 */
package cl.cgs.production.ide.chart;

import cl.cgs.production.ide.model.rowData.ProductivityModel;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.text.DecimalFormat;

import javax.swing.ImageIcon;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.AreaRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;

public class ProductivityChart {

	protected static transient PluginLogger logger = PluginServices
	.getLogger(ProductionChart.class.getName());
	/**
	 * Read from the active workspace's chain when the object is built. Field initializers run
	 * before the constructor body, so every series and dataset name below sees this raw value.
	 */
	private String unitSymbol = MainSystem.getInstance().getActiveWorkspace()
	.getChain().getProductivityUnit();
	// Set here, before the series below put it in their names ("[t/h]"); initUnitSymbol wraps it
	// in brackets afterwards.
	private String units = unitSymbol.isEmpty() ? "unidades" : unitSymbol;

	/**
	 * Each series starts empty and is filled only by generateData, then wrapped in the dataset of
	 * the same name below.
	 */
	MesCategorySeries seriesAvail = new MesCategorySeries(Utilities
			.getString("Disponibilidad_[%]"));
	MesCategorySeries seriesUnavail = new MesCategorySeries(Utilities
			.getString("Indisponibilidad_[%]"));
	MesCategorySeries seriesUsage = new MesCategorySeries(Utilities
			.getString("Utilizacion_[%]"));
	MesCategorySeries seriesProductivity = new MesCategorySeries(Utilities
			.getString("Productividad") + " [" + units + "/h]");

	private MesCategoryDataset datasetAvail = new MesCategoryDataset(Utilities
			.getString("Disponibilidad_[%]"));
	private MesCategoryDataset datasetUnavail = new MesCategoryDataset(Utilities
			.getString("Indisponibilidad_[%]"));
	private MesCategoryDataset datasetUsage = new MesCategoryDataset(Utilities
			.getString("Utilizacion_[%]"));
	private MesCategoryDataset datasetProductivity = new MesCategoryDataset(
			Utilities.getString("Productividad") + " [" + units + "/h]");

	private ProductivityModel model;

	/**
	 * initUnitSymbol runs after all field initializers, so the names built above keep the earlier
	 * form of units. Nothing in this class reads units after it.
	 */
	public ProductivityChart(ProductivityModel model) {
		this.model = model;
		initUnitSymbol();
		generateData();
	}

	/**
	 * Replaces an empty unit with "unidades" and wraps it in brackets, so "t" becomes "[t]".
	 */
	private void initUnitSymbol() {
		unitSymbol = unitSymbol.isEmpty() ? "unidades" : unitSymbol;
		units = "[" + unitSymbol + "]";
	}

	// Fills the series from the model's period columns and adds them to the datasets
	private void generateData() {
		// Columns 0 and 1 are skipped. With 5 columns, t takes 2, 3 and 4, giving three periods
		// named by their column headers. Each cell is cast to Double, so any other value type
		// throws ClassCastException.
		for (int t = 2; t < model.getColumnCount(); t++) {
			seriesAvail.add(model.getColumnName(t), (Double) model.getValueAt(
					0, t));
			seriesUsage.add(model.getColumnName(t), (Double) model.getValueAt(
					1, t));
			seriesProductivity.add(model.getColumnName(t), (Double) model
					.getValueAt(2, t));
			//Adding constant value 1, for availability =100%, and get the rest as availability main setting
			//for easy charting
			seriesUnavail.add(model.getColumnName(t), 1.0);
		}
		seriesAvail.setColor(Color.blue);
		seriesUsage.setColor(Color.red);
		seriesProductivity.setColor(Color.green);
		seriesUnavail.setColor(Color.yellow);

		datasetAvail.addSeries(seriesAvail);
		datasetUsage.addSeries(seriesUsage);
		datasetProductivity.addSeries(seriesProductivity);
		datasetUnavail.addSeries(seriesUnavail);
	}

	/**
	 * Builds a new chart on each call from the datasets filled in the constructor. Because
	 * datasetUnavail is handed to ChartFactory, it becomes dataset 0 and uses the factory's
	 * renderer and range axis 0.
	 */
	public JFreeChart getChart() {
		// logo
		ImageIcon rmes;
		// Loaded from the classpath. The image is drawn behind the plot further down at 5%
		// opacity.
		rmes = new ImageIcon(ProductivityChart.class.getResource("/icons/rmes.png"));

		// Chart structure
		JFreeChart chart = ChartFactory.createAreaChart(Utilities
				.getString("Productividad"), Utilities.getString("Periodos"),
				Utilities.getString("Cumplimiento_[%]"), datasetUnavail
						.getJFreeChartDataset(),
				PlotOrientation.VERTICAL,
                true, true, false);
		CategoryPlot plot = chart.getCategoryPlot();

		// Period labels are rotated 90 degrees. The zero category margin lets the areas of
		// adjacent periods meet without gaps.
		CategoryAxis domainAxis = new CategoryAxis();
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_90);
		domainAxis.setCategoryMargin(0.0);
		plot.setDomainAxis(domainAxis);

		// Axis 0 shows fractions as percentages, so the constant 1.0 reads as 100.0% and 0.85 as
		// 85.0%. Excluding zero from the auto range lets the axis start near the lowest value.
		NumberAxis percentualRangeAxis = new NumberAxis(Keys.Disponibilidad
				+ " - " + Keys.Utilizacion + "[%]");
		percentualRangeAxis.setNumberFormatOverride(new DecimalFormat("0.0%"));
		percentualRangeAxis.setAutoRangeIncludesZero(false);
		plot.setRangeAxis(0, percentualRangeAxis);

		// Installed as range axis 1, which only the productivity dataset is mapped to below.
		NumberAxis numberRangeAxis = new NumberAxis(Utilities
				.getString("Productividad"));
		numberRangeAxis.setAutoRangeIncludesZero(false);
		plot.setRangeAxis(1, numberRangeAxis);

		// At 70% opacity the overlapping areas let the lower layers show through.
		plot.setForegroundAlpha(0.7f);
		plot.setRangeGridlinePaint(new java.awt.Color(142, 82, 136));
		plot.setDomainGridlinesVisible(false);

		// Rendering Settings
		GradientPaint paint = new GradientPaint(0.0f, 0.0f, new Color(200,
				200, 200), 0.0f, 0.0f, Color.WHITE);
		plot.setBackgroundPaint(paint);
		plot.setBackgroundImage(rmes.getImage());
		plot.setBackgroundImageAlpha(0.05F);

		chart.setBackgroundPaint(Color.WHITE);

		chart.addSubtitle(new TextTitle(
                "Reliability & Maintenance Engineering System"));
		// With the legend flag set to true, the factory adds the legend as subtitle 0 before the
		// text subtitle above is appended. This branch therefore sets the legend's item font to
		// 10-point bold.
		if (chart.getSubtitle(0) instanceof LegendTitle) {
			LegendTitle title = (LegendTitle) chart.getSubtitle(0);
			Font font = title.getItemFont().deriveFont(10.f).deriveFont(
					Font.BOLD);
			title.setItemFont(font);
		}

		// Add series to the plot
		CategoryItemRenderer rendererUnavail = plot.getRenderer();
		// Dataset 0 is the constant band, painted yellow and drawn beneath every other layer.
		rendererUnavail.setSeriesPaint(0, Color.yellow);

		plot.setDataset(1, datasetAvail.getJFreeChartDataset());

		CategoryItemRenderer rendererAvail = new AreaRenderer();
		rendererAvail.setSeriesPaint(0, Color.red);

		plot.setRenderer(1, rendererAvail);
		// Availability and usage share percent axis 0 with the constant band.
		plot.mapDatasetToRangeAxis(1, 0);

		plot.setDataset(2, datasetUsage.getJFreeChartDataset());

		CategoryItemRenderer rendererUsage = new AreaRenderer();
		rendererUsage.setSeriesPaint(0, Color.blue);

		plot.setRenderer(2, rendererUsage);
		plot.mapDatasetToRangeAxis(2, 0);
		
		plot.setDataset(3, datasetProductivity.getJFreeChartDataset());
		
		// The constructor flags turn lines on and shapes off, so productivity is drawn as a plain
		// line.
		CategoryItemRenderer rendererProductivity = new org.jfree.chart.renderer.category.LineAndShapeRenderer(
				true, false);
		rendererProductivity.setSeriesPaint(0, Color.black);
		
        rendererProductivity.setSeriesStroke(0, new java.awt.BasicStroke(3.0F));
        
		plot.setRenderer(3, rendererProductivity);
		// Productivity alone is mapped to axis 1, so its units scale separately from the
		// percentages.
		plot.mapDatasetToRangeAxis(3, 1);
		
		// FORWARD paints dataset 0 first and dataset 3 last, so the productivity line ends up on
		// top of all the areas.
		plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);

		return chart;
	}
}
