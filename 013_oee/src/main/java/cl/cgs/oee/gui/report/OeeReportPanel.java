/*
 * Builds a tabbed report of OEE results: a KPI table, then FPN and OEE waterfall charts, each
 * paired with a table in a horizontal split pane. The constructor runs initComponents first to
 * create the tab pane, then initValues. initValues builds every chart, plot and table model, keeps
 * them in fields, and ends with updateForm. updateForm reads the result data from the failure-mode
 * model once and pushes it into every table model and, through the dataset builders, into every
 * plot. getExportebleObjects later reads the same FPN and OEE models and charts for export.
 */
package cl.cgs.oee.gui.report;

import cl.cgs.oee.core.OeeFailureMode;
import cl.cgs.oee.core.OeeMainSystem;
import cl.cgs.oee.core.OeeResultData;
import cl.cgs.oee.core.OeeTupleType;
import cl.cgs.oee.gui.configuration.OeeFailureModeModel;
import cl.cgs.oee.gui.configuration.OeeLossData;
import cl.cgs.rmes.exported.ExportableTableCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.DefaultTableCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.WaterfallBarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

public class OeeReportPanel extends JPanel {

	/**
	 * Tuple types from the system singleton. Their count sets how many per-type charts and models
	 * are built, and updateForm reads that many entries of the loss data array.
	 */
	private OeeTupleType[] ttValues;
	private OeeFailureModeModel fmmodel;
	private JFreeChart chartFPN;
	private CategoryPlot plotFPN;
	private OeeFPNTableModel modelFPN;
	private JFreeChart chartOEE;
	private CategoryPlot plotOEE;
	private OeeOEETableModel modelOEE;
	private OeeKPITableModel modelKPI; 
	/**
	 * Parallel arrays indexed like ttValues: entry i holds the chart, plot and table model for
	 * tuple type i.
	 */
	private JFreeChart[] chartTypeArray;
	private CategoryPlot[] plotTypeArray;
	private OeeTupleTypeTableModel[] modelTypeArray;
	private JPanel panelCenter;
	private JTabbedPane tabbed;
	
	
	/**
	 * Order matters: initComponents creates the tab pane that initValues adds its tabs to. fmmodel
	 * supplies both the capacity for the KPI table and the result data shown everywhere.
	 */
	public OeeReportPanel(Window window, OeeFailureModeModel fmmodel){
		
		ttValues = OeeMainSystem.getInstance().getTtValues();
		this.fmmodel = fmmodel;
		
		initComponents();
		initI18NResources();
		initValues();
		
	}

	private void initI18NResources() {
		
	}
	
	
	/**
	 * Tabs are added in the order KPIs, FPN, OEE, so component index 2 of the tab pane is the OEE
	 * split pane.
	 */
	public JSplitPane getOeePanel(){
		return (JSplitPane)tabbed.getComponent(2);
	}
	
	/**
	 * Builds the tab contents once. Later refreshes go through updateForm, which only swaps
	 * datasets and table values.
	 */
	private void initValues() {

		JPanel panelKPI = new JPanel(new BorderLayout());
		
		modelKPI = new OeeKPITableModel(fmmodel.getInstantCapacity());
		JTable tableKPI = new JTable(modelKPI);
		tableKPI.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(modelKPI));
		
		panelKPI.add(new JScrollPane(tableKPI));
		
		tabbed.addTab("KPIs", panelKPI);
		
		
		CategoryAxis domainAxisFPN = new CategoryAxis("");
		domainAxisFPN.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
		
		NumberAxis rangeAxisFPN = new NumberAxis(Keys.get("Horas")); 
		
		// One renderer instance is shared by every plot built here. A JFreeChart waterfall draws
		// its last category as the total bar, so these overrides paint every loss bar red,
		// whatever its sign, and the closing total blue.
		WaterfallBarRenderer waterfallRenderer = new WaterfallBarRenderer() {
			
			@Override
			public Paint getLastBarPaint() {
				return Color.BLUE;
			}
			
			@Override
			public Paint getNegativeBarPaint() {
				return Color.RED;
			}

			@Override
			public Paint getPositiveBarPaint() {
				return Color.RED;
			}
			
		};
		
		// The dataset starts as null and is set by updateForm.
		plotFPN = new CategoryPlot(null, domainAxisFPN, rangeAxisFPN, waterfallRenderer);

		chartFPN = new JFreeChart(plotFPN);
		
		
		chartFPN.setTitle(Keys.get("FPN") + ": " + Keys.get("Factor_Nominal_Produccion"));
		chartFPN.removeLegend();
		
		JPanel panelChartFPN = new JPanel(new BorderLayout());
		panelChartFPN.add(new ChartPanel(chartFPN), BorderLayout.CENTER);
		
		JPanel panelTableFPN = new JPanel(new BorderLayout());
		
		modelFPN = new OeeFPNTableModel(fmmodel);
		
		JTable tableFPN = new JTable(modelFPN);
		
		// Widens the first column, which holds the row labels.
		tableFPN.getColumnModel().getColumn(0).setPreferredWidth(170);
		
		// This renderer highlights the summary rows, which it finds by the label in column 0.
		tableFPN.setDefaultRenderer(Object.class, new OeeTableCellRenderer(modelFPN));
		
		panelTableFPN.add(new JScrollPane(tableFPN));
		
		// Puts the chart on the left and the table on the right, with the divider 500 pixels from
		// the left.
		JSplitPane splitFPN = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, panelChartFPN, panelTableFPN);
		splitFPN.setDividerLocation(500);
		tabbed.addTab(Keys.get("FPN"), splitFPN);


		CategoryAxis domainAxisOEE = new CategoryAxis("");
		domainAxisOEE.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
		NumberAxis rangeAxisOEE = new NumberAxis(Keys.get("Horas"));

		// Reuses the same waterfall renderer as the FPN plot.
		plotOEE = new CategoryPlot(null, domainAxisOEE, rangeAxisOEE, waterfallRenderer);
		chartOEE = new JFreeChart(plotOEE);
		chartOEE.setTitle(Keys.get("OEE") + ": " + Keys.get("Overall_Equipment_Effectiveness"));
		chartOEE.removeLegend();
		
		JPanel panelChartOEE = new JPanel(new BorderLayout());
		panelChartOEE.add(new ChartPanel(chartOEE), BorderLayout.CENTER);
		
		
		JPanel panelTableOEE = new JPanel(new BorderLayout());
		modelOEE = new OeeOEETableModel(fmmodel);
		
		JTable tableOEE = new JTable(modelOEE);
		tableOEE.getColumnModel().getColumn(0).setPreferredWidth(170);
		tableOEE.setDefaultRenderer(Object.class, new OeeTableCellRenderer(modelOEE));
		
		panelTableOEE.add(new JScrollPane(tableOEE));
		
		JSplitPane splitOEE = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, panelChartOEE, panelTableOEE);
		splitOEE.setDividerLocation(500);
		tabbed.addTab(Keys.get("OEE"), splitOEE);
		
		int n = ttValues.length;
		plotTypeArray = new CategoryPlot[n];
		chartTypeArray = new JFreeChart[n];
		modelTypeArray = new OeeTupleTypeTableModel[n];
		
		for(int i = 0; i < n; i++){
			
			OeeTupleType tt = ttValues[i];
			
			CategoryAxis domainAxis = new CategoryAxis("");
			domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
			
			// Has no axis label, unlike the FPN and OEE charts, which are labelled in hours.
			NumberAxis rangeAxis = new NumberAxis(); 
			
			// Each per-type plot also starts without data; updateForm fills slot i with the loss
			// data for tuple type i.
			plotTypeArray[i] = new CategoryPlot(null, domainAxis, rangeAxis, waterfallRenderer);

			chartTypeArray[i] = new JFreeChart(plotTypeArray[i]);
			chartTypeArray[i].removeLegend();
			
			JPanel panelChart = new JPanel(new BorderLayout());
			panelChart.add(new ChartPanel(chartTypeArray[i]), BorderLayout.CENTER);
			
			JPanel panelTable = new JPanel(new BorderLayout());
			modelTypeArray[i] = new OeeTupleTypeTableModel();
			JTable table = new JTable(modelTypeArray[i]);
			table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(modelTypeArray[i]));
			
			panelTable.add(new JScrollPane(table));
			
			JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, panelChart, panelTable);
			split.setDividerLocation(500);
			
		}
		
		// Fills all charts and tables with the current result data, now that every plot and model
		// exists.
		updateForm();
	}
	
	
	/**
	 * Each table model gets new values and then fireTableDataChanged, so its JTable re-reads the
	 * rows. Each plot redraws when its dataset is replaced.
	 */
	private void updateForm() {
		
		OeeResultData resultData = fmmodel.getResultData();
		
		modelKPI.setValues(resultData);
		modelKPI.fireTableDataChanged();
		
		plotFPN.setDataset(getFPNDataset(resultData));
		modelFPN.setValues(resultData);
		modelFPN.fireTableDataChanged();
		
		plotOEE.setDataset(getOEEDataset(resultData));
		modelOEE.setValues(resultData);
		modelOEE.fireTableDataChanged();
		
		// This array is indexed in step with ttValues, so it must hold at least ttValues.length
		// entries or the loop throws.
		OeeLossData[] lossDataArray = resultData.getLossDataArray();
		
		int n = ttValues.length;
		for(int i = 0; i < n; i++){
			
			OeeLossData lossData = lossDataArray[i];
			
			DefaultCategoryDataset typeDataset = getTypeDataset(lossData);
			
			plotTypeArray[i].setDataset(typeDataset);
			
			modelTypeArray[i].setValues(lossData);
			modelTypeArray[i].fireTableDataChanged();
		}
		
	}
	
	
	/**
	 * Builds a waterfall from calendar time down to production time. The bars are calendar time,
	 * then each enabled loss for tuple types 0 to 7, then quality (flag 8) and performance (flag
	 * 9) if enabled, then the closing total.
	 */
	private DefaultCategoryDataset getFPNDataset(OeeResultData resultData){
		
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		
		// get data
		double tiempoCalendario = resultData.getTotalTime();
		
		resultData.getTupleLoss(0);
		resultData.getTupleLoss(1);
		double basicLoss = resultData.getBasicLoss();
		
		double tiempoPosible = tiempoCalendario - basicLoss;
		
		double extraLoss = resultData.getExtraLoss();
		
		double qualityLoss = resultData.getQualityLoss();
		double performanceLoss = resultData.getPerformanceLoss();
		
		boolean visibleTiempoEquivalente = false;
		
		double tiempoEfectivo = tiempoPosible - extraLoss;
		
		// Example: a total of 720, basic loss 120 and extra loss 50 give a possible time of 600
		// and an effective time of 550. With quality 10 and performance 20 both enabled, the
		// closing bar is 520.
		double tiempoEquivalente = tiempoEfectivo;
		
		// generate dataset
		dataset.setValue(tiempoCalendario, Keys.get("Total"), Keys.get("Tiempo_Calendario"));
		
		
		// Losses are negated so the waterfall renderer draws them as drops. Each category is named
		// by its tuple type's text.
		for(int param = 0; param <= 7; param++){
			
			if(fmmodel.isUse(param)){
				double loss = resultData.getTupleLoss(param);
				dataset.setValue(-loss, Keys.get("Total"), OeeTupleType.getTupleType(param).toString());
			}
		}
		
		if(fmmodel.isUse(8)){
			tiempoEquivalente -= qualityLoss;
			dataset.setValue(-qualityLoss, Keys.get("Total"), Keys.get("Calidad"));
			visibleTiempoEquivalente = true;
		}
		
		if(fmmodel.isUse(9)){
			tiempoEquivalente -= performanceLoss;
			dataset.setValue(-performanceLoss, Keys.get("Total"), Keys.get("Rendimiento_OEE"));
			visibleTiempoEquivalente = true;
		}
		
		// The label reads equivalent production time only when quality or performance was
		// subtracted; otherwise the closing bar equals effective time.
		String totalTitle = (visibleTiempoEquivalente) ? Keys.get("Tiempo_Equivalente_Produccion") : Keys.get("Tiempo_Efectivo_Produccion");
		dataset.setValue(tiempoEquivalente, Keys.get("Total"), totalTitle);
		
		return dataset;
		
	}
	
	/**
	 * Builds the same structure as getFPNDataset, but starts at possible time rather than calendar
	 * time and lists only tuple types 3 to 7. The closing value is computed the same way.
	 */
	private DefaultCategoryDataset getOEEDataset(OeeResultData resultData){

		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		
		// get data
		double tiempoCalendario = resultData.getTotalTime();
		
		double basicLoss = resultData.getBasicLoss();
		
		double tiempoPosible = tiempoCalendario - basicLoss;
		
		double extraLoss = resultData.getExtraLoss();
		
		double qualityLoss = resultData.getQualityLoss();
		double performanceLoss = resultData.getPerformanceLoss();
		
		boolean visibleTiempoEquivalente = false;
		
		double tiempoEfectivo = tiempoPosible - extraLoss;
		
		double tiempoEquivalente = tiempoEfectivo;

		// generate dataset
		dataset.setValue(tiempoPosible, Keys.get("Total"), Keys.get("Tiempo_Posible"));
		
		
		for(int param = 3; param <= 7; param++){
			
			if(fmmodel.isUse(param)){
				double loss = resultData.getTupleLoss(param);
				dataset.setValue(-loss, Keys.get("Total"), OeeTupleType.getTupleType(param).toString());
			}
		}
		
		if(fmmodel.isUse(8)){
			tiempoEquivalente -= qualityLoss;
			dataset.setValue(-qualityLoss, Keys.get("Total"), Keys.get("Calidad"));
			visibleTiempoEquivalente = true;
		}
		
		if(fmmodel.isUse(9)){
			tiempoEquivalente -= performanceLoss;
			dataset.setValue(-performanceLoss, Keys.get("Total"), Keys.get("Rendimiento_OEE"));
			visibleTiempoEquivalente = true;
		}
		
		String totalTitle = (visibleTiempoEquivalente) ? Keys.get("Tiempo_Equivalente_Produccion") : Keys.get("Tiempo_Efectivo_Produccion");
		dataset.setValue(tiempoEquivalente, Keys.get("Total"), totalTitle);
		
		dataset.setValue(tiempoEquivalente, Keys.get("Total"), totalTitle);
		
		
		return dataset;
		
	}
	
	
	/**
	 * Builds one bar for each failure mode of one tuple type, in list order, followed by a Total
	 * bar holding their sum. The shared renderer draws that Total bar as the last bar.
	 */
	private DefaultCategoryDataset getTypeDataset(OeeLossData lossData) {
		
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		
		// get data
		List<OeeFailureMode> fmodeList = lossData.getFmodeList();
		
		Map<OeeFailureMode, Double> map = lossData.getFmodeToHours();
		
		double sum = 0;
		
		for (OeeFailureMode fmode : fmodeList) {
			
			// Unboxing here requires every failure mode in the list to have an hours entry in the
			// map.
			double value = map.get(fmode);
			
			dataset.setValue(value, "", fmode.getName());
			
			sum += value;
			
		}
		
		// Example: modes with 2 and 3 hours give a Total bar of 5.
		dataset.setValue(sum, "", "Total");
		
		return dataset;
		
	}
	
	
	/**
	 * Returns the FPN table and chart followed by the OEE table and chart, with each chart
	 * rendered at 500 by 400. The KPI and per-type views are not included in the export.
	 */
	public List<IExportableObject> getExportebleObjects() {
		
		List<IExportableObject> list = new ArrayList<IExportableObject>();
		
		list.add(ExportableTableCreator.create(Keys.get("FPN") + ": " + Keys.get("Factor_Produccion_Nominal"), modelFPN));
		list.add(ExportableImageCreator.create(chartFPN, 500, 400));
		
		list.add(ExportableTableCreator.create(Keys.get("OEE") + ": " + Keys.get("Overall_Equipment_Effectiveness"), modelOEE));
		list.add(ExportableImageCreator.create(chartOEE, 500, 400));
		
		return list;
		
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
    private void initComponents() {

        // Must run before initValues, which adds every tab to this pane.
        panelCenter = new JPanel();
        tabbed = new JTabbedPane();

        setLayout(new BorderLayout());

        panelCenter.setLayout(new BorderLayout());

        panelCenter.add(tabbed, BorderLayout.CENTER);

        add(panelCenter, BorderLayout.CENTER);

    }
}
