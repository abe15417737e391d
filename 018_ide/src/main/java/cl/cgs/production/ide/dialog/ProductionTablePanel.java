/*
 * Shows one report tab: a chart above a table of production per calendar period, plus Export and
 * Close buttons. The constructor runs a fixed sequence. It builds the widgets, localizes the
 * buttons, stores the parent, then initValues reads the production maps and period list from the
 * parent dialog and installs an empty ProductionModel. Next, calculateAndDisplay fills that model
 * with production rows and with availability and usage rows computed after propagating over the
 * chain's root subsystem. Last, generateChart draws the chart from the filled model. Export writes
 * a snapshot of the chart and the same model and layer as an HTML or Excel report.
 */
package cl.cgs.production.ide.dialog;

import cl.cgs.production.ide.calculate.ProductionRowDataCalculator;
import cl.cgs.production.ide.calculate.availability.PeriodicRowDataCalculator;
import cl.cgs.production.ide.chart.ProductionChart;
import cl.cgs.production.ide.ex.ProductionException;
import cl.cgs.production.ide.model.rowData.ARowData;
import cl.cgs.production.ide.model.rowData.IRowData;
import cl.cgs.production.ide.model.rowData.ProductionModel;
import cl.cgs.production.ide.model.rowLayer.ProductionLayer;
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
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.table.DefaultTableCellRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ProductionTablePanel extends JPanel {

    /**
     * Static and shared by every instance; export failures are logged here before the error dialog
     * is shown.
     */
    protected static transient PluginLogger logger = PluginServices.getLogger(
            ProductionTablePanel.class.getName());
    private ProductionDialog parent;
    private Map<Date, Double> realProduction;
    private Map<Date, Double> metaProduction;
    private ProductionModel productionModel;
    private ProductionLayer productionLayer;
    private ProductionChart chart;
    private Date from;
    private Date to;
    private JDialog parentWindow;
    private JButton buttonClose;
    private JButton buttonExport;
    private JScrollPane jScrollPane1;
    private JPanel panelButtons;
    private JPanel panelChart;
    private JPanel panelMain;
    private JPanel panelTable;
    private JTable table;

    /**
     * Creates new form ProductionTablePanel
     */
    public ProductionTablePanel(ProductionDialog parent,
            JDialog parentWindow) throws ProductionException {
        // Order matters here. parent must be assigned before initValues, which reads from it, and
        // generateChart must follow calculateAndDisplay so the chart sees a filled model. The
        // three checked calculation exceptions are wrapped in ProductionException, while unchecked
        // ones pass through unwrapped.
        try {
            initComponents();
            initInternationalization();
            this.parent = parent;
            this.parentWindow = parentWindow;

            initValues();
            calculateAndDisplay();
            generateChart();
        } catch (CalendarException ex) {
            throw new ProductionException(ex);
        } catch (PropagationException ex) {
            throw new ProductionException(ex);
        } catch (AllMetricCalculateException ex) {
            throw new ProductionException(ex);
        }
    }

    private void initInternationalization() {
        buttonExport.setText(Utilities.getString("Exportar"));
        buttonClose.setText(Utilities.getString("Cerrar"));
    }

    /**
     * The model is sized by the number of calendar periods, with one name per period, and replaces
     * the placeholder model set in initComponents. The renderer shares productionLayer, which
     * export also uses, so the exported table follows the same formatting. from and to are the
     * calendar's overall interval, used for propagation and the report header.
     */
    private void initValues() throws CalendarException {
        realProduction = parent.getRealProduction();
        metaProduction = parent.getMetaProduction();

        HistoricCalendarPanel calendarPanel = parent.getCalendarPanel();
        List<HistoricPeriodData> listData =
                calendarPanel.createPeriodsDataList();
        String[] periodNames = getPeriodNames(listData);

        productionModel = new ProductionModel(listData.size(), periodNames);

        table.setModel(productionModel);

        productionLayer = new ProductionLayer();
        table.setDefaultRenderer(
                Object.class, new DefaultTableCellRenderer(productionLayer));

        from = parent.getCalendarPanel().getSimpleInterval().getFromAsDate();
        to = parent.getCalendarPanel().getSimpleInterval().getToAsDate();
    }

    /**
     * Fills productionModel in three stages: production rows from the real and goal maps, then
     * availability, then usage. The propagator must run over the root subsystem for the from/to
     * interval before the indicator calculations, because each calculation receives that
     * propagator. Each indicator call fills one map of per-period rows and one of accumulated
     * rows, both keyed by subsystem.
     */
    private void calculateAndDisplay() throws PropagationException,
            AllMetricCalculateException, CalendarException {
        HistoricCalendarPanel calendarPanel = parent.getCalendarPanel();
        ProductionRowDataCalculator calculator =
                ProductionRowDataCalculator.getInstance();
        calculator.calculate(
                calendarPanel, productionModel, realProduction, metaProduction);
        PeriodicRowDataCalculator availabilityCalculator =
                PeriodicRowDataCalculator.getInstance();
        Chain chain = MainSystem.getInstance().getActiveWorkspace().getChain();
        ISsPropagator propagator = PropagatorFactory.getPropagator();
        propagator.propagate(chain.getRootSubsystem(), from, to);
        Map<Subsystem, IRowData> availHash = new HashMap<Subsystem,
                IRowData>();
        Map<Subsystem, IRowData> accumulatedAvailHash =
                new HashMap<Subsystem, IRowData>();
        availabilityCalculator.calculate(propagator, calendarPanel, 
                Avail.getInstance(), 
                accumulatedAvailHash, availHash);
        // Only the value of the first entry is used. An empty map makes next() throw
        // NoSuchElementException, and the cast throws ClassCastException if the row is not an
        // ARowData; neither is wrapped by the constructor.
        IRowData availRow = (ARowData) availHash.values().iterator().next();
        productionModel.setAvailData(availRow);
        IRowData accumulatedAvailRow = (ARowData) accumulatedAvailHash.values()
                .iterator().next();
        productionModel.setAccumulatedAvailValue(accumulatedAvailRow);
        Map<Subsystem, IRowData> usageHash = new HashMap<Subsystem,
                IRowData>();
        Map<Subsystem, IRowData> accumulatedUsageHash =
                new HashMap<Subsystem, IRowData>();
        availabilityCalculator.calculate(propagator, calendarPanel, 
                Usage.getInstance(), 
                accumulatedUsageHash, usageHash);
        IRowData usageRow = usageHash.values().iterator().next();
        productionModel.setUsageData(usageRow);
        IRowData accumulatedUsageRow = accumulatedUsageHash.values().iterator()
                .next();
        productionModel.setAccumulatedUsageValue(accumulatedUsageRow);
        // Announcing a structure change makes the JTable rebuild its columns from the model, which
        // discards earlier widths. resizeColumns must therefore come after this call, not before.
        productionModel.fireTableStructureChanged();
        resizeColumns(table);
        Utilities.adjustTableHeight(table);
    }

    /**
     * Resize columns of the table.
     */
    private void resizeColumns(JTable table) {
        TableColumnModel columnModel = table.getColumnModel();
        int size = columnModel.getColumnCount();

        for (int i = 0; i < size; i++) {
            TableColumn column = columnModel.getColumn(i);
            column.setPreferredWidth(
                    ((ProductionModel) table.getModel()).getColumnWidth(i));
        }
    }

    /**
     * The chart reads productionModel, so it reflects the values computed in calculateAndDisplay.
     * Its panel is fixed at 1024 by 500 and becomes the component that export snapshots as an
     * image.
     */
    private void generateChart() {
        chart = new ProductionChart(productionModel);
        MesChartPanel chartPanel = new MesChartPanel(parentWindow, 
                chart.getChart());
        chartPanel.setChartPanelSize(new Dimension(1024, 500));
        panelChart.add(chartPanel);
    }

    /**
     * Copies period names in list order, so name i labels period i in the model; an empty list
     * yields an empty array.
     */
    private String[] getPeriodNames(List<HistoricPeriodData> listData) {
        int totalPeriods = listData.size();
        String[] periodNames = new String[totalPeriods];

        for (int i = 0; i < totalPeriods; i++) {
            periodNames[i] = listData.get(i).getName();
        }

        return periodNames;
    }

    /**
     * Layout: inside panelMain the chart fills the center and the table sits below it, and the
     * buttons sit below panelMain. The 4 by 4 model with "Title" headers is only a placeholder
     * until initValues installs the ProductionModel.
     */
    private void initComponents() {
        panelMain = new JPanel();
        panelChart = new JPanel();
        panelTable = new JPanel();
        jScrollPane1 = new JScrollPane();
        table = new JTable();
        panelButtons = new JPanel();
        buttonExport = new JButton();
        buttonClose = new JButton();

        setLayout(new BorderLayout());

        panelMain.setLayout(new BorderLayout());

        panelChart.setLayout(new BoxLayout(panelChart, BoxLayout.Y_AXIS));
        panelMain.add(panelChart, BorderLayout.CENTER);

        panelTable.setLayout(new BoxLayout(panelTable, BoxLayout.LINE_AXIS));

        table.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        // With auto-resize off, columns keep the widths from resizeColumns and the scroll pane
        // scrolls horizontally when they exceed the visible width.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(table);

        panelTable.add(jScrollPane1);

        panelMain.add(panelTable, BorderLayout.SOUTH);

        add(panelMain, BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // Both button labels set here are overwritten with localized text by
        // initInternationalization.
        buttonExport.setText("Exportar");
        buttonExport.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExport);

        buttonClose.setText("Cerrar");
        buttonClose.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        add(panelButtons, BorderLayout.SOUTH);
    }

    /**
     * Disposes the window passed to the constructor, which for the report dialog closes every tab,
     * not just this one.
     */
    private void buttonCloseActionPerformed(ActionEvent evt) {
        parentWindow.dispose();
    }

    private void buttonExportActionPerformed(ActionEvent evt) {
        export();
    }

    private void export() {
        // Offers only HTML and Excel as formats, combining the chooser's two option constants by
        // addition.
        int options = MesExporterSaveFileChooser.HTML
                + MesExporterSaveFileChooser.EXCEL;
        MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this,
                options);
        MesDataFileChooser data = fc.getData();
        // A null result means no file was chosen, so nothing is exported and no message is shown.
        if (data != null) {
            try {
                ExportableReport eReport = new ExportableReport();
                ExportableTableCreatorDefault tableExportable 
                        = new ExportableTableCreatorDefault();
                eReport.setHeader(Utilities.getString("Cumplimiento_de_Plan"));
                eReport.setTitle(Utilities.getString(
                        "Reporte_de_Cumplimiento_de_Plan"));
                eReport.setSubtitle("");
                eReport.setFrom(from);
                eReport.setTo(to);

                // Snapshots the whole chart panel as an image placed left-aligned at half the page
                // width.
                ExportableImage image = ExportableImageCreator.create(
                        panelChart);
                image.setWidth("50%");
                image.setAlighnmentHorizontalHtml(
                        IExportableObject.AlignMentHorizontalHTML.LEFT);
                eReport.addExportableObject(image);

                // Column 0 is the only column marked as not wrapping.
                int[] colsNoWrap = new int[1];
                colsNoWrap[0] = 0;

                // Built from the same model and layer shown on screen, so the exported values and
                // formatting match the table; the cast assumes the creator returns an
                // ExportableTable.
                ExportableTable exportableTable = (ExportableTable) 
                        tableExportable.create(Utilities.getString(
                        "Tabla_de_Cumplimiento_de_Plan"), productionModel,
                        productionLayer,
                        colsNoWrap);
                exportableTable.setAlign(ExportableTable.TableAligment.CENTER);
                exportableTable.addWidth("300px");
                eReport.addExportableObject(exportableTable);
                // The exporter type follows the filter the user picked in the chooser, and it
                // writes to the chosen file.
                IExporter exporter = ExporterFactory.create(data.getFilter(),
                        eReport, data.getFile());
                exporter.export(data.getFile());
                JOptionPane.showMessageDialog(
                        MainSystem.getInstance().getMainForm(),
                        Utilities.getString("Archivo_exportado_exitosamente"),
                        Utilities.getString("Exportacion_exitosa"),
                        JOptionPane.INFORMATION_MESSAGE);
            } catch (Exception ex) {
                // Any failure during export is logged with its stack trace and reported in an
                // error dialog owned by the main form; nothing is rethrown, so the report stays
                // open.
                logger.error("Error", ex);
                JOptionPane.showMessageDialog(
                        MainSystem.getInstance().getMainForm(),
                        Utilities.getString("Error_de_exportacion") + ". "
                        + Utilities.getString(
                        "Para_mas_informacion_favor_de_revisar_el_log"),
                        Utilities.getString("Error"),
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
