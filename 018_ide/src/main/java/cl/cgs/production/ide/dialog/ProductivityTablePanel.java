/*
 * Builds a panel that shows availability, usage and productivity for each calendar period as a
 * table and a chart, and exports both to an HTML or Excel file. The constructor runs a fixed chain
 * of steps. It creates the widgets and sets translated button labels. It then reads real
 * production, the periods and the date interval from the parent ProductionDialog, and fills a
 * ProductivityModel from propagated availability and usage rows plus the real production. Last, it
 * builds the chart from that filled model. The model and its layer are shared by the table
 * renderer, the chart and the export, and calendar, propagation and metric errors are logged
 * rather than thrown.
 */
package cl.cgs.production.ide.dialog;

import cl.cgs.production.ide.calculate.ProductivityRowDataCalculator;
import cl.cgs.production.ide.calculate.availability.PeriodicRowDataCalculator;
import cl.cgs.production.ide.chart.ProductivityChart;
import cl.cgs.production.ide.ex.ProductionException;
import cl.cgs.production.ide.model.rowData.ARowData;
import cl.cgs.production.ide.model.rowData.IRowData;
import cl.cgs.production.ide.model.rowData.ProductivityModel;
import cl.cgs.production.ide.model.rowLayer.ProductivityLayer;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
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
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.Usage;
import cl.cgs.rmes.historicCoreImpl.metric.ex.AllMetricCalculateException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.DefaultTableCellRenderer;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jfree.chart.ChartPanel;

/**
 * 
 * Interface para panel de tabla
 * de productividad
 * 
 *
 */
public class ProductivityTablePanel extends javax.swing.JPanel {

	/**
	 * Shared by every instance; receives the calculation and export failures caught below.
	 */
	protected transient static PluginLogger logger = PluginServices.getLogger(ProductivityTablePanel.class.getName());

	/**
	 * Source of real production and of the calendar panel; it must be assigned before initValues
	 * reads it.
	 */
	private ProductionDialog parent;
    /**
     * The dialog that hosts this panel; the close button disposes it.
     */
    private JDialog parentWindow;

    /**
     * Real production values keyed by date, taken from the parent and handed to the productivity
     * calculator.
     */
    private Map<Date, Double> realProduction;
    /**
     * Table model with one column per period; the chart and the export read the same instance.
     */
    private ProductivityModel productivityModel;
    private ProductivityChart chart;
    /**
     * Given both to the cell renderer and to the exporter, so the screen and the exported table
     * use the same layer.
     */
    private ProductivityLayer productivityLayer;

    /**
     * Start and end of the calendar's simple interval; they bound the propagation and are written
     * into the report. They stay null if a CalendarException is thrown before they are read.
     */
    private Date from;
	private Date to;

    /** Creates new form ProductivityTablePanel */
    public ProductivityTablePanel(ProductionDialog parent, JDialog parentWindow) throws ProductionException {
        // Must run first, because every later step uses the table, the buttons or panelChart that
        // it creates.
        initComponents();
        initInternationalization();
        // Assigned before initValues, which reads from parent and parentWindow.
        this.parent = parent;
        this.parentWindow = parentWindow;
        initValues();
        // The calculation needs the model and from/to set by initValues, and the chart is built
        // afterwards so that it reads an already filled model.
        calculateAndDisplay();
        generateChart();
    }

    private void initInternationalization() {
        // Replaces the fixed labels set in initComponents with the text looked up for each key.
        this.buttonExport.setText(Utilities.getString("Exportar"));
        this.buttonClose.setText(Utilities.getString("Cerrar"));
    }

    private void initValues() {
    	try {
            realProduction = parent.getRealProduction();
            HistoricCalendarPanel calendarPanel = parent.getCalendarPanel();
            // The period list decides the model's size: for example, three periods named A, B and
            // C give a model built with 3 and {"A", "B", "C"}.
            List<HistoricPeriodData> listData = calendarPanel.createPeriodsDataList();
            String[] periodNames = getPeriodNames(listData);
            productivityModel = new ProductivityModel(listData.size(), periodNames);
            // Replaces the 4x4 placeholder model created in initComponents.
            table.setModel(productivityModel);
            productivityLayer = new ProductivityLayer();
            // Registered for Object, so every cell is drawn through productivityLayer.
            table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(productivityLayer));
            
			this.from = this.parent.getCalendarPanel().getSimpleInterval().getFromAsDate();
			this.to = this.parent.getCalendarPanel().getSimpleInterval().getToAsDate();
		} catch (CalendarException ex) {
			logger.error("Error", ex);
		}
    }

    /**
     * Propagates the active chain over [from, to] and computes availability and usage with the
     * periodic calculator. It stores each per-period and accumulated row in the model, and then
     * lets the productivity calculator combine them with real production before the table is
     * refreshed.
     */
    private void calculateAndDisplay(){

		try {
			HistoricCalendarPanel calendarPanel = parent.getCalendarPanel();

			PeriodicRowDataCalculator availabilityCalculator = PeriodicRowDataCalculator.getInstance();

			//Disponibilidad
			Chain chain = MainSystem.getInstance().getActiveWorkspace().getChain();
			ISsPropagator hm = PropagatorFactory.getPropagator();
			// The propagator has to be run over the interval before the calculator reads from it;
			// the same propagator serves both metrics, so propagation happens once.
			hm.propagate(chain.getRootSubsystem(), this.from, this.to);

			Map<Subsystem, IRowData> availHash = new HashMap<Subsystem, IRowData>();
			Map<Subsystem, IRowData> accumulatedAvailHash = new HashMap<Subsystem, IRowData>();

			// Fills both maps keyed by subsystem; the values are read back below, in the order the
			// maps were passed.
			availabilityCalculator.calculate(hm, calendarPanel, Avail.getInstance(), accumulatedAvailHash, availHash);
			// Only the first map value is used, and with several subsystems HashMap iteration
			// order decides which one. An empty map throws NoSuchElementException, and a row that
			// is not an ARowData throws ClassCastException; neither is caught here, so they leave
			// the constructor.
			IRowData availRow = (ARowData) availHash.values().iterator().next();
			productivityModel.setAvailData(availRow);
			
			IRowData accumulatedAvailRow = (ARowData) accumulatedAvailHash.values().iterator().next();
			productivityModel.setAccumulatedAvailValue(accumulatedAvailRow);
			
			//Utilización
			Map<Subsystem, IRowData> usageHash = new HashMap<Subsystem, IRowData>();
			Map<Subsystem, IRowData> accumulatedUsageHash = new HashMap<Subsystem, IRowData>();

			// Same calculation as for availability, but with the Usage indicator.
			availabilityCalculator.calculate(hm, calendarPanel, Usage.getInstance(), accumulatedUsageHash, usageHash);
			IRowData usageRow = usageHash.values().iterator().next();
			productivityModel.setUsageData(usageRow);
			
			IRowData accumulatedUsageRow = accumulatedUsageHash.values().iterator().next();
			productivityModel.setAccumulatedUsageValue(accumulatedUsageRow);
			
			ProductivityRowDataCalculator calculator = ProductivityRowDataCalculator.getInstance();
			// Runs after the four setters, so the model already holds the availability and usage
			// rows it combines with realProduction.
			calculator.calculate(calendarPanel, productivityModel, realProduction);

			// A structure change makes the JTable rebuild its columns and drop their widths, which
			// is why resizeColumns must come after it.
			productivityModel.fireTableStructureChanged();
			resizeColumns(table);
			// Adjusts the table height to match the model's rows.
			Utilities.adjustTableHeight(table);
		} catch (AllMetricCalculateException ex) {
			logger.error("Error", ex);
		} catch (CalendarException ex) {
			logger.error("Error", ex);
		} catch (PropagationException ex){
			logger.error("Error", ex);
		}
    }

    /**
     * Gives column i the width that the model reports for i. The cast requires the table's model
     * to be a ProductivityModel, so this only works once initValues has set it.
     */
    private void resizeColumns(JTable table) {
        TableColumnModel columnModel = table.getColumnModel();
        int size = columnModel.getColumnCount();
        for(int i = 0; i < size; i++) {
            TableColumn column = columnModel.getColumn(i);
            column.setPreferredWidth(((ProductivityModel)table.getModel()).getColumnWidth(i));
        }
    }

    /**
     * Wraps the JFreeChart in a ChartPanel and adds it to panelChart, which stacks children
     * vertically; a second call would add a second chart.
     */
    private void generateChart() {
         chart = new ProductivityChart(productivityModel);
         panelChart.add(new ChartPanel(chart.getChart()));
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

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new javax.swing.JPanel();
        panelChart = new javax.swing.JPanel();
        panelTable = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        panelButtons = new javax.swing.JPanel();
        buttonExport = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        jPanel1.setLayout(new java.awt.BorderLayout());

        panelChart.setLayout(new javax.swing.BoxLayout(panelChart, javax.swing.BoxLayout.Y_AXIS));

        jPanel1.add(panelChart, java.awt.BorderLayout.CENTER);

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
        // With auto-resize off, columns keep the widths set by resizeColumns and the scroll pane
        // scrolls horizontally.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(table);

        panelTable.add(jScrollPane1);

        jPanel1.add(panelTable, java.awt.BorderLayout.SOUTH);

        add(jPanel1, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonExport.setText("Exportar");
        buttonExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });

        panelButtons.add(buttonExport);

        buttonClose.setText("Cerrar");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });

        panelButtons.add(buttonClose);

        add(panelButtons, java.awt.BorderLayout.SOUTH);

    }//GEN-END:initComponents

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_buttonCloseActionPerformed
    {//GEN-HEADEREND:event_buttonCloseActionPerformed
        // Disposes the whole hosting dialog, not just this panel.
        parentWindow.dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void buttonExportActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_buttonExportActionPerformed
    {//GEN-HEADEREND:event_buttonExportActionPerformed
        export();
    }//GEN-LAST:event_buttonExportActionPerformed

    /**
     * Builds a report with a header, a title, the interval, the chart image (half width, left
     * aligned) and the table, and writes it in the chosen format. The outcome is reported in a
     * dialog over the main form.
     */
    private void export() {
        // The two format constants are added so that the chooser offers both HTML and Excel.
        int options = MesExporterSaveFileChooser.HTML + MesExporterSaveFileChooser.EXCEL;
        MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this, options);
        MesDataFileChooser data = fc.getData();
        // When no data comes back from the chooser, nothing is exported and no message is shown.
        if(data != null) {
            try {
                ExportableReport eReport = new ExportableReport();
                ExportableTableCreatorDefault tableExportable = new ExportableTableCreatorDefault();
                eReport.setHeader(Utilities.getString("Productividad"));
                eReport.setTitle(Utilities.getString("Productividad"));
                eReport.setSubtitle("");
                eReport.setFrom(this.from);
                eReport.setTo(this.to);
                
                // The image is taken from panelChart, so it holds whatever chart generateChart
                // added.
                ExportableImage image = ExportableImageCreator.create(panelChart);
                image.setWidth("50%");
                image.setAlighnmentHorizontalHtml(IExportableObject.AlignMentHorizontalHTML.LEFT);
                eReport.addExportableObject(image);
                
                // Column index 0 is exempt from wrapping in the exported table.
                int [] colsNoWrap = {0};
                // Uses the same model and layer as the screen, so the exported values and styling
                // match what is shown.
                ExportableTable exportableTable = (ExportableTable) tableExportable.create(Utilities.getString(Keys.Tabla_de_Disponibilidad_Utilizacion_Total_y_Productividad_de_Planta), productivityModel, productivityLayer, colsNoWrap);
                exportableTable.setAlign(ExportableTable.TableAligment.CENTER);
                exportableTable.addWidth("300px");
                eReport.addExportableObject(exportableTable);
                
                // The exporter is chosen by the selected filter; the file is passed to both the
                // factory and export.
                IExporter exporter = ExporterFactory.create(data.getFilter(), eReport, data.getFile());
                exporter.export(data.getFile());
                
                JOptionPane.showMessageDialog(MainSystem.getInstance().getMainForm(), Utilities.getString("Archivo_exportado_exitosamente"), Utilities.getString("Exportacion_exitosa"), JOptionPane.INFORMATION_MESSAGE);
            } catch (Exception ex) {
                logger.error("Error", ex);
                JOptionPane.showMessageDialog(MainSystem.getInstance().getMainForm(), Utilities.getString("Error_de_exportacion") + ". " + Utilities.getString("Para_mas_informacion_favor_de_revisar_el_log"), Utilities.getString("Error"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonExport;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelChart;
    private javax.swing.JPanel panelTable;
    private javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables

}
