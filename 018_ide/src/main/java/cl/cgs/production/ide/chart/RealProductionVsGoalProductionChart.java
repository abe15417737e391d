/*
 * Builds a line chart comparing goal production with real production per period, using the
 * application's MesCategoryChart wrapper. The constructor copies row 0 (goal) and row 1 (real) of
 * the model into two single-series datasets, taking every column from index 2 on. getChart then
 * plots both datasets on one shared numeric axis labelled with the production unit.
 */
package cl.cgs.production.ide.chart;

import cl.cgs.production.ide.model.rowData.RealProductionVsGoalProductionModel;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

public class RealProductionVsGoalProductionChart {

	protected static transient PluginLogger logger = PluginServices
			.getLogger(RealProductionVsGoalProductionChart.class.getName());
	/**
	 * Read from the active workspace's chain before the constructor runs, and used by the
	 * initializers below.
	 */
	private String unitSymbol = MainSystem.getInstance().getActiveWorkspace()
			.getChain().getProductivityUnit();
	// Set here, before the series below put it in their names; initUnitSymbol sets it again.
	private String units = "[" + (unitSymbol.isEmpty() ? "unidades" : unitSymbol) + "]";

	/**
	 * Each name is the localized text followed directly by the bracketed unit, with no space, for
	 * example text plus "[t]".
	 */
	MesCategorySeries seriesMetaProduction = new MesCategorySeries(Utilities
			.getString("Produccion_Meta")
			+ units);

	MesCategorySeries seriesRealProduction = new MesCategorySeries(Utilities
			.getString("Produccion_Real")
			+ units);

	private MesCategoryDataset datasetMetaProduction = new MesCategoryDataset(
			Utilities.getString("Produccion_Meta") + units);
	private MesCategoryDataset datasetRealProduction = new MesCategoryDataset(
			Utilities.getString("Produccion_Real") + units);

	private RealProductionVsGoalProductionModel model;

	public RealProductionVsGoalProductionChart(
			RealProductionVsGoalProductionModel model) {
		this.model = model;
		initUnitSymbol();
		generateData();
	}

	/**
	 * Assigns units the same value the field initializer already computed, so the series names and
	 * the axis label in getChart agree.
	 */
	private void initUnitSymbol() {
		unitSymbol = unitSymbol.isEmpty() ? "unidades" : unitSymbol;
		units = "[" + unitSymbol + "]";
	}

	// Fills the series from the model's period columns and adds them to the datasets
	private void generateData() {
		// Columns 0 and 1 are skipped. Each cell must be a Double, or the cast throws
		// ClassCastException.
		for (int t = 2; t < model.getColumnCount(); t++) {
			seriesMetaProduction.add(model.getColumnName(t), (Double) model
					.getValueAt(0, t));
			seriesRealProduction.add(model.getColumnName(t), (Double) model
					.getValueAt(1, t));
		}
		// These RGB values match the line renderers in getChart, so each series and its line share
		// a colour.
		seriesMetaProduction.setColor(new java.awt.Color(186,50,50));
		seriesRealProduction.setColor(new java.awt.Color(62,92,166));

		datasetMetaProduction.addSeries(seriesMetaProduction);
		datasetRealProduction.addSeries(seriesRealProduction);
	}

	public MesCategoryChart getChart() {
		MesCategoryChart mesChart = new MesCategoryChart();
		mesChart.setDomainTitle(Utilities.getString("Periodos"));
		mesChart.setTitle(Utilities.getString("Produccion_real_vs_Produccion_meta"));

		MesNumberAxis tonAxisY = MesAxisFactory.createDefaultAxis();
		mesChart.addRangeAxis(tonAxisY, Utilities
				.getString("Produccion")
				+ units);
		
		// Each dataset gets its own line renderer with a 3-pixel stroke on series 0, which is the
		// only series in each dataset.
		MesCategoryRendererI rendererMeta = MesCategoryRendererFactory
				.createDefaultLineRenderer(new java.awt.Color(186,50,50));
        rendererMeta.getRenderer().setSeriesStroke(0, new java.awt.BasicStroke(3.0F));
		MesCategoryRendererI rendererReal = MesCategoryRendererFactory
		.createDefaultLineRenderer(new java.awt.Color(62,92,166));
        rendererReal.getRenderer().setSeriesStroke(0, new java.awt.BasicStroke(3.0F));

		// Both datasets use tonAxisY, so goal and real production share one scale and can be
		// compared directly.
		mesChart.addDataset(tonAxisY, datasetMetaProduction, rendererMeta);
		mesChart.addDataset(tonAxisY, datasetRealProduction, rendererReal);

		mesChart.spinDomainAxisLabels90();
		return mesChart;
	}
}
