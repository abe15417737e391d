/*
 * Builds a production chart from a ProductionModel. Target and real production are drawn as bars
 * on an axis in the chain's productivity unit. Availability, utilization and, when the model has
 * them, their goals are drawn as lines on a percentage axis. The constructor fills the series once
 * from fixed model rows, with one category per model column from index 2 on. A vertical model is
 * switched to its inverted orientation while it is read, and getChart assembles a new chart around
 * the stored datasets on each call.
 */
package cl.cgs.production.ide.chart;

import cl.cgs.production.ide.model.rowData.ProductionModel;
import cl.cgs.production.ide.model.rowData.ProductionModelVertical;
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

import java.awt.BasicStroke;
import java.awt.Color;

import org.jfree.chart.renderer.category.BarRenderer;

public class ProductionChart {

	protected static transient PluginLogger logger = PluginServices
			.getLogger(ProductionChart.class.getName());

	/**
	 * Read from the active workspace's chain when the object is built; initUnitSymbol may then
	 * replace it.
	 */
	private String unitSymbol =  MainSystem.getInstance().getActiveWorkspace().getChain().getProductivityUnit();
	// Must be set before the series and datasets below, whose names include it
	private String units = initUnitSymbol();

	MesCategorySeries seriesMetaProduction = 
		new MesCategorySeries(Utilities.getString("Produccion_Meta") + units);
	MesCategorySeries  seriesRealProduction = 
		new MesCategorySeries(Utilities.getString("Produccion_Real") + units);
	MesCategorySeries seriesAvail = 
		new MesCategorySeries(Utilities.getString("Disponibilidad") + units);
	MesCategorySeries seriesUsage = 
		new MesCategorySeries(Utilities.getString("Utilizacion") + units);
	MesCategorySeries seriesGoalsAvail = 
		new MesCategorySeries(Utilities.getString("Metas_de_Disponibilidad") + units);
	MesCategorySeries  seriesGoalsUsage = 
		new MesCategorySeries(Utilities.getString("Metas_de_Utilizacion") + units);

	private MesCategoryDataset datasetRealAndMetaProduction;
	private MesCategoryDataset datasetAvail;
	private MesCategoryDataset datasetUsage;
	private MesCategoryDataset datasetGoalsAvail;
	private MesCategoryDataset datasetGoalsUsage;

	private ProductionModel model;

	public ProductionChart(ProductionModel model) {
		this.datasetRealAndMetaProduction =
			new MesCategoryDataset(Utilities.getString("Produccion_Meta") + units);
		this.datasetAvail = 
			new MesCategoryDataset(Utilities.getString("Disponibilidad") + units);
		this.datasetUsage = 
			new MesCategoryDataset(Utilities.getString("Utilizacion") + units);
		this.datasetGoalsAvail = 
			new MesCategoryDataset(Utilities.getString("Metas_de_Disponibilidad") + units);
		this.datasetGoalsUsage = 
			new MesCategoryDataset(Utilities.getString("Metas_de_Utilizacion") + units);
		
		this.model = model;
		// generateData reads cells by fixed row and column indices, so a vertical model is
		// inverted for the read and restored right after.
		if(this.model instanceof ProductionModelVertical ){
			ProductionModelVertical modelVertical = (ProductionModelVertical) this.model;
			modelVertical.invertModel(true);
			generateData();
			modelVertical.invertModel(false);
		}else{
			generateData();
		}
	}
	
	private String initUnitSymbol(){
		// An empty unit falls back to "unidades". The symbol is wrapped in brackets, so "t"
		// becomes "[t]", which is appended to every series, dataset and production axis name.
		unitSymbol = unitSymbol.isEmpty() ? "unidades" : unitSymbol;
		return "[" + unitSymbol + "]";
	}

	private void generateData() {
		// Columns 0 and 1 are skipped, and each later column becomes one category named by its
		// column name. With five columns, for example, the categories come from columns 2, 3 and
		// 4.
		for (int t = 2; t < model.getColumnCount(); t++) {
			// Every cell read here must hold a Double, or the cast fails. Row 0 feeds
			// Produccion_Meta, row 1 Produccion_Real, row 4 Disponibilidad and row 5 Utilizacion,
			// while rows 2 and 3 are not charted.
			seriesMetaProduction.add(model.getColumnName(t), 
					(Double) model.getValueAt(0, t));
			seriesRealProduction.add(model.getColumnName(t),
					(Double)model.getValueAt(1, t));
			seriesAvail.add(model.getColumnName(t),
					(Double)model.getValueAt(4, t));
			seriesUsage.add(model.getColumnName(t),
					(Double)model.getValueAt(5, t));
			
			// Goal rows 6 and 7 are read only when the model reports goals; otherwise the goal
			// series and their datasets stay empty.
			if(model.hasGoals()){
				seriesGoalsAvail.add(model.getColumnName(t),
						(Double)model.getValueAt(6, t));
				seriesGoalsUsage.add(model.getColumnName(t),
						(Double)model.getValueAt(7, t));
			}
		}

		Color colorRed = new Color(186, 50, 50);
		final Color colorBlue = new Color(62, 92, 166);

		seriesMetaProduction.setColor(colorRed);
		seriesRealProduction.setColor(colorBlue);
		datasetRealAndMetaProduction.addSeries(seriesMetaProduction);
		datasetRealAndMetaProduction.addSeries(seriesRealProduction);

		datasetAvail.addSeries(seriesAvail);
		datasetUsage.addSeries(seriesUsage);
		
		if(model.hasGoals()){
			datasetGoalsAvail.addSeries(seriesGoalsAvail);
			datasetGoalsUsage.addSeries(seriesGoalsUsage);
		}

	}
	public MesCategoryChart getChart() {
		final MesCategoryChart mesChart = new MesCategoryChart();

		mesChart.setDomainTitle(Utilities.getString("Periodos"));
		mesChart.setTitle(Utilities.getString("Produccion"));

		// The percentage axis is added before the production axis, and each dataset below is tied
		// to one of the two axes by reference.
		final MesNumberAxis percentualAxisY = MesAxisFactory.createPorcentualAxis();
		mesChart.addRangeAxis(percentualAxisY, Utilities.getString("Disponibilidad-Utilizacion") + "[%]");

		final MesNumberAxis tonAxisY = MesAxisFactory.createDefaultAxis();
		mesChart.addRangeAxis(tonAxisY, Utilities.getString("Produccion") + units);

		// Every line series is drawn with a stroke of width 5.0.
		MesCategoryRendererI availDefaultRenderer = 
			MesCategoryRendererFactory.createDefaultLineRenderer(new Color(53, 147, 31));
		availDefaultRenderer.getRenderer().setSeriesStroke(0, new BasicStroke( 5.0f));
		MesCategoryRendererI usageDefaultRenderer = 
			MesCategoryRendererFactory.createDefaultLineRenderer(new Color(0, 196, 208));
		usageDefaultRenderer.getRenderer().setSeriesStroke(0, new BasicStroke( 5.0f));
		
		
		if(model.hasGoals()){
			MesCategoryRendererI rendererGoalsAvail = 
				MesCategoryRendererFactory.createDefaultLineRenderer(Color.orange);
			rendererGoalsAvail.getRenderer().setSeriesStroke(0, new BasicStroke( 5.0f));

			MesCategoryRendererI rendererGoalsUsage = 
				MesCategoryRendererFactory.createDefaultLineRenderer(
						new Color(42,254,52));
			rendererGoalsUsage.getRenderer().setSeriesStroke(0, new BasicStroke( 5.0f));

			// Each goal dataset is added only when hasGoals is true and the model's matching goal
			// data is non-null, so one goal line can appear without the other.
			if(model.getGoalsAvail()!=null){
				mesChart.addDataset(percentualAxisY, datasetGoalsAvail, rendererGoalsAvail);
			}
			if(model.getGoalsUsage() != null){
				mesChart.addDataset(percentualAxisY, datasetGoalsUsage, rendererGoalsUsage);
			}
		}
		mesChart.addDataset(percentualAxisY, datasetAvail, availDefaultRenderer);
		mesChart.addDataset(percentualAxisY, datasetUsage, usageDefaultRenderer);

		// Setting the item margin to zero places the target and real bars of a category side by
		// side with no gap. The cast requires the factory to return a BarRenderer.
		mesChart.addDataset(tonAxisY, datasetRealAndMetaProduction,
				MesCategoryRendererFactory.createBarRenderer());
		((BarRenderer) datasetRealAndMetaProduction.getMesRenderer()
				.getRenderer()).setItemMargin(0d);


		mesChart.spinDomainAxisLabels();

		return mesChart;

	}





}
