/*
 * Builds a panel comparing real production with goal production for each calendar period, as a
 * table and a chart, with export to HTML or Excel. The constructor creates the widgets and sets
 * translated labels. It then reads real and goal production, the periods and the interval from the
 * parent ProductionDialog, and fills a RealProductionVsGoalProductionModel. Next it propagates the
 * active chain over the interval, refreshes the table, and builds the chart from the model. One
 * model and layer back the table, the chart and the export. Any exception during construction
 * reaches the caller wrapped in a ProductionException.
 */
package cl.cgs.production.ide.dialog;

import cl.cgs.production.ide.calculate.RealProductionVsGoalProductionRowDataCalculator;
import cl.cgs.production.ide.chart.RealProductionVsGoalProductionChart;
import cl.cgs.production.ide.ex.ProductionException;
import cl.cgs.production.ide.model.rowData.RealProductionVsGoalProductionModel;
import cl.cgs.production.ide.model.rowLayer.RealProductionVsGoalProductionLayer;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.ExportableTableCreatorDefault;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.table.DefaultTableCellRenderer;

import java.awt.Dimension;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 
 * Interface de tabla de
 * resultados de producción real
 * vs producción esperada.
 *
 */
public class RealVsGoalProductionTablePanel extends javax.swing.JPanel {

	/**
	 * Shared by every instance; receives export failures.
	 */
	protected transient static PluginLogger logger = PluginServices.getLogger(RealVsGoalProductionTablePanel.class.getName());
	
    /**
     * Source of production data and of the calendar panel; it must be set before initValues.
     */
    private ProductionDialog parent;

    private Map<Date, Double> realProduction;
    /**
     * Goal production values keyed by date, passed to the calculator together with realProduction.
     */
    private Map<Date, Double> metaProduction;

    /**
     * Table model with one column per period; the chart and the export read the same instance.
     */
    private RealProductionVsGoalProductionModel model;
    /**
     * Shared by the cell renderer and the exporter.
     */
    private RealProductionVsGoalProductionLayer layer;
    private RealProductionVsGoalProductionChart chart;

    /**
     * Bounds of the calendar's simple interval, used for propagation and for the report.
     */
    private Date from;
    private Date to;

    /**
     * Owner of the chart panel; the close button disposes it.
     */
    private JDialog parentWindow;

    /**
     * Creates new form RealVsGoalProductionTablePanel
     */
    public RealVsGoalProductionTablePanel(ProductionDialog parent, JDialog parentWindow) throws ProductionException {
    	
    	// The order matters: widgets first, then parent, then the model, then the calculation,
    	// then the chart. Every exception, including CalendarException, PropagationException and
    	// runtime ones, is wrapped, so the caller never receives a half-built panel.
    	try {
			initComponents();
	        initInternationalization();
	        this.parent = parent;
	        this.parentWindow = parentWindow;
	        initValues();
	        calculateAndDisplay();
	        generateChart();
		} catch (Exception ex) {
			throw new ProductionException(ex);
		}       
    }

    /**
     * Overwrites the bracketed placeholder labels set in initComponents.
     */
    private void initInternationalization() {
        this.buttonExport.setText(Utilities.getString("Exportar"));
        this.buttonClose.setText(Utilities.getString("Cerrar"));
    }

    /**
     * Lets a CalendarException reach the constructor instead of logging it.
     */
    private void initValues()  throws CalendarException {
        realProduction = parent.getRealProduction();
        metaProduction = parent.getMetaProduction();
        HistoricCalendarPanel calendarPanel = parent.getCalendarPanel();
        List<HistoricPeriodData> listData = calendarPanel.createPeriodsDataList();
        String[] periodNames = getPeriodNames(listData);
        // Sized by the period list; for example, two periods named A and B give a model built with
        // 2 and {"A", "B"}.
        model = new RealProductionVsGoalProductionModel(listData.size(), periodNames);
        table.setModel(model);
        layer = new RealProductionVsGoalProductionLayer();
        // Registered for Object, so every cell is drawn through the layer.
        table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(layer));
        this.from = this.parent.getCalendarPanel().getSimpleInterval().getFromAsDate();
    	this.to = this.parent.getCalendarPanel().getSimpleInterval().getToAsDate();
    }

    /**
     * Fills the model from real and goal production, then propagates the root subsystem over
     * [from, to], then refreshes the table. A PropagationException goes to the constructor.
     */
    private void calculateAndDisplay() throws PropagationException {

        HistoricCalendarPanel calendarPanel = parent.getCalendarPanel();
        RealProductionVsGoalProductionRowDataCalculator calculator = RealProductionVsGoalProductionRowDataCalculator.getInstance();
        calculator.calculate(calendarPanel, model, realProduction, metaProduction);
        
        //Propagando Modelo
		Chain chain = MainSystem.getInstance().getActiveWorkspace().getChain();
		ISsPropagator hm = PropagatorFactory.getPropagator();
		hm.propagate(chain.getRootSubsystem(), this.from, this.to);

        // Rebuilding the column structure discards widths, so resizeColumns must follow.
        model.fireTableStructureChanged();
        resizeColumns(table);
        Utilities.adjustTableHeight(table);
    }

    /**
     * Gives column i the width the model reports for i; the cast requires the
     * RealProductionVsGoalProductionModel set in initValues.
     */
    private void resizeColumns(JTable table) {
        TableColumnModel columnModel = table.getColumnModel();
        int size = columnModel.getColumnCount();
        for(int i = 0; i < size; i++) {
            TableColumn column = columnModel.getColumn(i);
            column.setPreferredWidth(((RealProductionVsGoalProductionModel)table.getModel()).getColumnWidth(i));
        }
    }

    /**
     * Builds the chart from the filled model and shows it in a MesChartPanel owned by
     * parentWindow, sized 1024 by 500.
     */
    private void generateChart() {
            chart = new RealProductionVsGoalProductionChart(model);
            MesChartPanel chartPanel = new MesChartPanel(parentWindow, chart.getChart());
            chartPanel.setChartPanelSize(new Dimension(1024, 500));
            panelChart.add(chartPanel);
    }

    /**
     * Copies the period names in list order; an empty list gives an empty array.
     */
    private String[] getPeriodNames(List<HistoricPeriodData> listData) {
        int totalPeriods = listData.size();
        String[] periodNames = new String[totalPeriods];
        for(int i = 0; i < totalPeriods; i++) {
            periodNames[i] = listData.get(i).getName();
        }
        return periodNames;
    }

    /**
     * Builds a report with a header, a title, the interval, the chart image (half width, left
     * aligned) and the table, writes it in the chosen format, and reports the outcome over the
     * main form.
     */
    private void export() {
        // Adding the two constants makes the chooser offer both HTML and Excel.
        int options = MesExporterSaveFileChooser.HTML + MesExporterSaveFileChooser.EXCEL;
        MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this, options);
        MesDataFileChooser data = fc.getData();
        // When no data comes back from the chooser, the method does nothing.
        if(data != null) {
            try {
                ExportableReport eReport = new ExportableReport();
                ExportableTableCreatorDefault tableExportable = new ExportableTableCreatorDefault();
                eReport.setHeader(Utilities.getString("Tasa_de_Produccion"));
                eReport.setTitle(Utilities.getString("Tasa_de_Produccion"));
                eReport.setSubtitle("");
                eReport.setFrom(this.from);
                eReport.setTo(this.to);

                // Captured from panelChart, so it holds the chart added by generateChart.
                ExportableImage image = ExportableImageCreator.create(panelChart);
                image.setWidth("50%");
                image.setAlighnmentHorizontalHtml(IExportableObject.AlignMentHorizontalHTML.LEFT);
                eReport.addExportableObject(image);

                // Column index 0 is exempt from wrapping.
                int [] colsNoWrap = {0};
                // Same model and layer as on screen, so the exported table matches the visible
                // one.
                ExportableTable exportableTable = (ExportableTable) tableExportable.create(Utilities.getString("Tabla_de_Tasa_de_Produccion"), model, layer, colsNoWrap);
                exportableTable.setAlign(ExportableTable.TableAligment.CENTER);
                exportableTable.addWidth("300px");
                eReport.addExportableObject(exportableTable);

                // The exporter is picked by the chosen filter and writes to the chosen file.
                IExporter exporter = ExporterFactory.create(data.getFilter(), eReport, data.getFile());
                exporter.export(data.getFile());

                JOptionPane.showMessageDialog(MainSystem.getInstance().getMainForm(), Utilities.getString("Archivo_exportado_exitosamente"), Utilities.getString("Exportacion_exitosa"), JOptionPane.INFORMATION_MESSAGE);
            } catch (Exception ex) {
                logger.error("Error", ex);
                JOptionPane.showMessageDialog(MainSystem.getInstance().getMainForm(), Utilities.getString("Error_de_exportacion") + ". " + Utilities.getString("Para_mas_informacion_favor_de_revisar_el_log"), Utilities.getString("Error"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    private void initComponents() {

        panelMain = new javax.swing.JPanel();
        panelChart = new javax.swing.JPanel();
        panelTable = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        panelButtons = new javax.swing.JPanel();
        buttonExport = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        panelMain.setLayout(new java.awt.BorderLayout());

        // Lays the chart panel out left to right.
        panelChart.setLayout(new javax.swing.BoxLayout(panelChart, javax.swing.BoxLayout.LINE_AXIS));
        panelMain.add(panelChart, java.awt.BorderLayout.CENTER);

        panelTable.setLayout(new javax.swing.BoxLayout(panelTable, javax.swing.BoxLayout.LINE_AXIS));

        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Keeps the widths from resizeColumns; wide tables scroll horizontally.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(table);

        panelTable.add(jScrollPane1);

        panelMain.add(panelTable, java.awt.BorderLayout.SOUTH);

        add(panelMain, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // This placeholder is replaced by initInternationalization, which runs right after
        // initComponents.
        buttonExport.setText("<Exportar>");
        buttonExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExport);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        add(panelButtons, java.awt.BorderLayout.SOUTH);
    }//GEN-END:initComponents

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        // Disposes the hosting dialog, closing the whole window.
        parentWindow.dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void buttonExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed
        export();
    }//GEN-LAST:event_buttonExportActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonExport;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelChart;
    private javax.swing.JPanel panelMain;
    private javax.swing.JPanel panelTable;
    private javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables
    
}
