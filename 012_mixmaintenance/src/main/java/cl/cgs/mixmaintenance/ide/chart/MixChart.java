/*
 * Builds two stacked bar charts that compare MP and MC values for each subsystem checked in a
 * tree-table model: one uses subsystem names as categories and the other uses nicknames. Each
 * chart is then wrapped in a ChartPanel. The constructor must set the label text before building
 * the charts, and must build the charts before the panels, because createChart reads type and
 * createPanels reads both charts. An intType of 0 charts model columns 3 and 4; any other value
 * charts columns 1 and 2.
 */
package cl.cgs.mixmaintenance.ide.chart;

import cl.cgs.mixmaintenance.ide.models.MMConstants;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.chartThemes.MesChartTheme;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.GradientBarPainter;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

public class MixChart implements MMConstants {
	
	private transient PluginLogger logger = PluginServices
			.getLogger(MixChart.class);
	private List<Subsystem> ssList;
	private TTSsModel treeModel;
	private ChartPanel namesRealChartPanel;
	private ChartPanel nicksRealChartPanel;
	private JFreeChart chartNames;
	private JFreeChart chartNicks;
	private String type;
	private int intType;

	public MixChart(TTSsModel treeModel, int type) {
		// The checked subsystems are captured once here, so later check changes in the model do
		// not reach these charts.
		this.ssList = treeModel.getCheckedData();
		this.treeModel = treeModel;
		this.intType = type;
		
		// Set type (String) from type (int)
		setType(type);
		// Create namesChart here
		chartNames = createChart(true);
		
		// Create nicksChart here
		chartNicks = createChart(false);		
		createPanels();
	}
	
	private void setType(int type){
		
		// Only 1 selects the hours label; every other value, including 0, selects the quantity
		// label.
		if(type == 1){
			this.type = Utilities.getString("Horas");
		}else{
			this.type = Utilities.getString("Cantidad");
		}
	}

	/**
	 * Creates the dataset for a stacked bar chart.
	 * 
	 * @param useNames
	 *            Defines column names, if it is false, it uses nickNames
	 * 
	 * @return The dataset.
	 */
	private CategoryDataset createDataset(boolean useNames) {

		DefaultCategoryDataset localDataset = new DefaultCategoryDataset();
		
		if (intType == 0){

			for (Subsystem ss : ssList) {
				// A null name or nickname leaves the category as an empty string. Subsystems that
				// end up with the same category key overwrite each other's values in the dataset.
				String serie = "";
				if (useNames) {
					if (ss.getName() != null)
						serie = ss.getName();
				} else {
					if (ss.getNickname() != null)
						serie = ss.getNickname();
				}

				// The cast unboxes a Double, so a null cell throws a NullPointerException and a
				// non-Double cell throws a ClassCastException.
				double countMc = (Double) treeModel.getModelValueAt(ss, 3);
				double countMp = (Double) treeModel.getModelValueAt(ss, 4);

				// MP is added before MC, so MP is series 0 and MC is series 1; the colours set in
				// createChart depend on this order.
				localDataset.addValue(countMp, Utilities.getString("MP"), serie);
				localDataset.addValue(countMc, Utilities.getString("MC"), serie);
			}
			
		}else{
			
			for (Subsystem ss : ssList) {
				String serie = "";
				if (useNames) {
					if (ss.getName() != null)
						serie = ss.getName();
				} else {
					if (ss.getNickname() != null)
						serie = ss.getNickname();
				}

				double hoursMc = (Double) treeModel.getModelValueAt(ss, 1);
				double hoursMp = (Double) treeModel.getModelValueAt(ss, 2);

				localDataset.addValue(hoursMp, Utilities.getString("MP"), serie);
				localDataset.addValue(hoursMc, Utilities.getString("MC"), serie);
			}
		}
		return localDataset;
	}

	/**
	 * Creates a chart.
	 * 
	 * @return A chart.
	 * 
	 * @param useNames
	 *            Defines if the categories are subsystems' names or nicknames
	 */
	private JFreeChart createChart(boolean useNames) {

		// based on the dataset we create the chart
		CategoryDataset categorydataset = createDataset(useNames);
		JFreeChart chart = ChartFactory.createStackedBarChart(
				Utilities.getString("Mix_MC_v/s_MP")+" "+type,
				Utilities.getString("Equipos/Configuraciones"),
				type, categorydataset,
				PlotOrientation.VERTICAL, true, true, false);
		
		MesChartTheme.applyDefault(chart); 
		MesChartTheme.applyLabelPosition(chart);		
		MesChartTheme.applyBarRenderer(chart);
		
		// Percentage renderer, item labels, range axis format and bar styling
		chart.getCategoryPlot().setRenderer(new StackedBarRenderer(true));			
		// The renderer set just above replaces the one from applyBarRenderer and draws each bar as
		// percentages of its total. For example, MP 3 and MC 1 stack as 75% and 25%. The item
		// labels still show the raw value, 3.0, through the "{2}" pattern.
		chart.getCategoryPlot().getRenderer(0).setBaseItemLabelsVisible(true);
		chart.getCategoryPlot()
				.getRenderer(0)
				.setBaseItemLabelGenerator(
						new StandardCategoryItemLabelGenerator("{2}",
								new DecimalFormat("0.0")));
		((NumberAxis) chart.getCategoryPlot().getRangeAxis())
				.setNumberFormatOverride(new DecimalFormat("0.0%"));
		chart.getCategoryPlot().getRenderer(0).setBaseItemLabelPaint(
				Color.WHITE);
		// Series 1 is MC and series 0 is MP, following the order in which createDataset adds them.
		chart.getCategoryPlot().getRenderer(0)
				.setSeriesPaint(1, new java.awt.Color(27, 87, 183));		
		chart.getCategoryPlot().getRenderer(0)
		.setSeriesPaint(0, new java.awt.Color(113, 137, 124));
		((BarRenderer) chart.getCategoryPlot().getRenderer(0))
				.setBarPainter(new GradientBarPainter(0.1, 0.0, 0.8));
		((BarRenderer) chart.getCategoryPlot().getRenderer(0))
				.setShadowVisible(false);
		((BarRenderer) chart.getCategoryPlot().getRenderer(0))
				.setDrawBarOutline(false);

				
		return chart;
	}
		
	private void createPanels(){		
		
		// based on the chart we create the JPanel
		namesRealChartPanel = new ChartPanel(chartNames);
		// Each panel holds the chart built in the constructor, so the panels are created only once
		// both charts exist.
		nicksRealChartPanel = new ChartPanel(chartNicks);
	}
	
	/**
	 * Returns the same panel instance on every call.
	 */
	public ChartPanel getNamesRealChartPanel(){
		
		return namesRealChartPanel;
	}
	
	public ChartPanel getNicksRealChartPanel(){
		
		return nicksRealChartPanel;
	}

}
