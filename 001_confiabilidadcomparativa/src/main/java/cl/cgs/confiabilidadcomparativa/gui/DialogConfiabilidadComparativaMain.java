/*
 * Shows a modal dialog that compares reliability indicators for one chosen list of subsystems over
 * the period set in a calendar panel, and exports the result as an Excel or HTML report. Choosing
 * a list or pressing update runs a background calculation into period data held in a field, then
 * rebuilds two time-series charts and two KPI tables inside the scrolling data panel. The charts
 * and table models built there are kept in fields, and the export step reads them back to assemble
 * the report. Export therefore only works after at least one list has been shown.
 */
package cl.cgs.confiabilidadcomparativa.gui;

import cl.cgs.confiabilidadcomparativa.gui.chart.TimeSeriesChartDataAvailEffUsage;
import cl.cgs.confiabilidadcomparativa.gui.chart.TimeSeriesChartDataMtbfMttr;
import cl.cgs.confiabilidadcomparativa.gui.table.TableModelAcumKpi;
import cl.cgs.confiabilidadcomparativa.gui.table.TableModelLastKpi;
import cl.cgs.rmes.calculators.confiabiolidadcomparativa.ConfiabilidadComparativaIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.ide.listReportSelector.models.MesListCellRenderer;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.timeseries.DefaultTimeSeriesChartData;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;
import cl.cgs.rmes.utilities.table.DefaultTableCellRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import org.jfree.chart.ChartPanel;

public class DialogConfiabilidadComparativaMain extends JDialog {

    /**
     * One logger shared by all instances; calculation, calendar and export errors are logged here
     * rather than thrown.
     */
    private static final transient PluginLogger log = PluginServices.getLogger(DialogConfiabilidadComparativaMain.class);
    private HistoricCalendarPanel calendarPanel;
    /**
     * Shared indicator definitions; the charts pick their indicators from it by position.
     */
    private ConfiabilidadComparativaIndicators confComparativa = ConfiabilidadComparativaIndicators.getInstance();
    private Chain chain;
    /**
     * Result of the last calculation, null until calculate first succeeds; both the charts and the
     * tables read from it.
     */
    private PluginCalculatorPeriodData pgCalcPeriodData;
    /**
     * Set on every rebuild of the data panel and read by the export step, so a non-null value
     * means charts have been drawn.
     */
    private MesChartPanel mesChartPanelAvailUsage;
    private MesChartPanel mesChartPanelMtbfMttr;
    /**
     * Table models from the last rebuild, kept so the export step can copy their cells into report
     * tables.
     */
    private TableModelAcumKpi modelAkumKpi;
    private TableModelLastKpi modelLastKpi;
    /**
     * Passed to both chart builders as the background flag; fixed at false here.
     */
    private final boolean logoBackground = false;
    private JButton buttonClose;
    private JButton buttonExport;
    private JButton buttonUpdate;
    private JPanel jPanel1;
    private JList list1;
    private JPanel panelButtons;
    private JPanel panelCalendar;
    private JPanel panelData;
    private JPanel panelList;
    private JPanel panelMain;
    private JPanel panelSouth;
    private JPanel panelTextArea;
    private JScrollPane scrollPanelData;
    private JScrollPane scrollPanelLista;
    private JScrollPane scrollTextArea;
    private JTextArea textComentarios;

    /**
     * Modal dialog owned by the host's main form. The widgets must be created first, since the
     * later steps fill the list and put the calendar into panels that initComponents creates.
     */
    public DialogConfiabilidadComparativaMain(PluginContext pc) {
        super(pc.getMainForm(), Utilities.getString("Confiabilidad_Comparativa"), true);
        try {
            this.initComponents();
            // Replaces the placeholder button texts set in initComponents, so it must run after
            // it.
            i18n();
            chain = pc.getSelectedChain();
            ListenerDialogCloseAction close = new ListenerDialogCloseAction(this);
            close.registerCloseKey();

            // Subsystem lists come from the selected workspace's chain; when there are none the
            // list stays empty and the user is told.
            List<ListOfSubsystems> sourceListData = pc.getSelectedWorkspace().getChain().getListOfSubsystems();
            if (sourceListData != null) {
                list1.setListData(sourceListData.toArray());
                list1.setCellRenderer(new MesListCellRenderer());
            } else {
                Utilities.showInfo(null, "Sin listas disponibles");
            }
            // The calendar decides the period and the interval cuts used by every later
            // calculation and table.
            calendarPanel = new HistoricCalendarPanel(pc.getSelectedWorkspace());
            panelCalendar.add(calendarPanel);
        } catch (PluginContextException ex) {
            log.error("Error de contexto ", ex);
        }
    }

    private void i18n() {
        buttonClose.setText(Keys.Cerrar);
        buttonExport.setText(Keys.Exportar);
        buttonUpdate.setText(Keys.Actualizar);
    }

    /**
     * Sizes the dialog relative to the screen (0.6 and 0.8), centres it, and shows it; being
     * modal, setVisible blocks until the dialog is closed.
     */
    public void showMe() {
        Dimension dimension = Utilities.getRelativeSizeFromScreen(0.6, 0.8);
        this.setSize(dimension);
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /**
     * Builds the widget tree: a vertical box with the main panel (list, scrolling data area,
     * observations) above a south panel (calendar, then right-aligned buttons). The data area
     * starts empty and is filled by upadateValues.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        panelMain = new JPanel();
        panelList = new JPanel();
        scrollPanelLista = new JScrollPane();
        list1 = new JList<>();
        scrollPanelData = new JScrollPane();
        panelData = new JPanel();
        panelTextArea = new JPanel();
        scrollTextArea = new JScrollPane();
        textComentarios = new JTextArea();
        panelSouth = new JPanel();
        panelCalendar = new JPanel();
        panelButtons = new JPanel();
        buttonExport = new JButton();
        buttonUpdate = new JButton();
        buttonClose = new JButton();

        // Closing the window from its frame goes through the same hide-and-dispose path as the
        // close button.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });
        jPanel1.setMinimumSize(new Dimension(1000, 800));
        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.Y_AXIS));

        panelMain.setLayout(new BoxLayout(panelMain, BoxLayout.Y_AXIS));

        panelList.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Listas")));
        // Width is effectively unbounded while height is capped, so the list stays a short strip
        // and the data area gets the extra space.
        panelList.setMaximumSize(new Dimension(32767, 100));
        panelList.setLayout(new BorderLayout());

        // Shows four rows before the list scrolls.
        list1.setVisibleRowCount(4);
        list1.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent evt) {
                list1ValueChanged(evt);
            }
        });
        scrollPanelLista.setViewportView(list1);

        panelList.add(scrollPanelLista, BorderLayout.CENTER);

        panelMain.add(panelList);
        

        // Charts and tables are stacked vertically here and scroll together.
        panelData.setLayout(new BoxLayout(panelData, BoxLayout.Y_AXIS));
        scrollPanelData.setViewportView(panelData);
        panelMain.add(scrollPanelData);

        panelTextArea.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Observaciones")));
        // Observation text is later copied into the exported report as its last table.
        panelTextArea.setMaximumSize(new Dimension(900, 150));
        panelTextArea.setMinimumSize(new Dimension(32, 150));
        panelTextArea.setLayout(new BoxLayout(panelTextArea, BoxLayout.LINE_AXIS));

        textComentarios.setColumns(20);
        textComentarios.setRows(5);
        scrollTextArea.setViewportView(textComentarios);
        
        panelTextArea.add(scrollTextArea);

        panelMain.add(panelTextArea);
                
        jPanel1.add(panelMain);

        // Preferred and minimum height are equal, so the calendar plus button strip keeps a fixed
        // height when the dialog is resized.
        panelSouth.setMinimumSize(new Dimension(100, 140));
        panelSouth.setPreferredSize(new Dimension(100, 140));
        panelSouth.setLayout(new BoxLayout(panelSouth, BoxLayout.Y_AXIS));

        panelCalendar.setMaximumSize(new Dimension(1000000, 100));
        panelCalendar.setMinimumSize(new Dimension(100, 100));
        panelCalendar.setPreferredSize(new Dimension(800, 100));
        panelCalendar.setLayout(new BorderLayout());
        panelSouth.add(panelCalendar);

        panelButtons.setMaximumSize(new Dimension(32767, 40));
        panelButtons.setMinimumSize(new Dimension(94, 40));
        panelButtons.setPreferredSize(new Dimension(100, 40));
        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // Placeholder text only; i18n sets the real labels right after construction.
        buttonExport.setText("<Exportar>");
        buttonExport.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExport);

        buttonUpdate.setText("<Actualizar>");
        buttonUpdate.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonUpdateActionPerformed(evt);
            }
        });
        panelButtons.add(buttonUpdate);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        panelSouth.add(panelButtons);

        jPanel1.add(panelSouth);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        // Sizes the dialog to its contents; showMe later overrides this size.
        pack();
    }

    /**
     * Same effect as the close button: hide, then free the window's resources.
     */
    private void closeDialog(WindowEvent evt) {
        setVisible(false);
        dispose();
    }

    /**
     * Selection events fire repeatedly while the user is still choosing; waiting for the final one
     * rebuilds the charts only once per choice.
     */
    private void list1ValueChanged(ListSelectionEvent evt) {

        if (!evt.getValueIsAdjusting()) {
            ListOfSubsystems sel = (ListOfSubsystems) list1.getSelectedValue();
            upadateValues(panelData, sel);
        }
    }

    /**
     * Rebuilds the data panel for one subsystem list. Data is calculated only when none exists
     * yet, so changing the list reuses the last result until update is pressed. Two chart data
     * sets are built from the same period data: one for the indicators at positions 0 and 3, one
     * for positions 1 and 2, each limited to the chosen subsystems. Each chart panel shows chart 1
     * of its builder. Old contents are removed before the new report panel and table panel are
     * added.
     */
    private void upadateValues(JPanel panel, ListOfSubsystems listOfSubsystems) {

        if (pgCalcPeriodData == null) {
            this.calculate();
        }

        JPanel panelReporteConfiabilidadComparativa = new PanelReporteConfiabilidadComparativa();
        // The calendar's time metric name is handed to both chart builders.
        String metricName = calendarPanel.getTimeMetricName();

        //-----------------------------------------------------------
        // AVAILABILITY Y EFFECTIVE USAGE
        //-----------------------------------------------------------
        //el chart mas general
        DefaultTimeSeriesChartData availTimeSeriesChartData
                = new DefaultTimeSeriesChartData(pgCalcPeriodData, confComparativa);
        PluginIndicator pluginIndicatorAvail = confComparativa.getPluginIndicator(0);
        PluginIndicator pluginIndicatorEffUsage = confComparativa.getPluginIndicator(3);
        // Both indicators on this chart are restricted to the same subsystem list.
        availTimeSeriesChartData.setSubsystemsFor(pluginIndicatorEffUsage, listOfSubsystems);
        availTimeSeriesChartData.setSubsystemsFor(pluginIndicatorAvail, listOfSubsystems);

        JPanel availPanel = new JPanel();
        TimeSeriesChartDataAvailEffUsage chardDataAvail
                = new TimeSeriesChartDataAvailEffUsage(availTimeSeriesChartData, logoBackground, metricName);
        BoxLayout boxLayoutAvailPanel = new BoxLayout(availPanel, BoxLayout.LINE_AXIS);
        availPanel.setLayout(boxLayoutAvailPanel);

        // Replacing this field is what makes the newest chart the one that gets exported.
        mesChartPanelAvailUsage = new MesChartPanel(this, chardDataAvail.getMesChartAt(1));
        availPanel.add(mesChartPanelAvailUsage);

        //- EN ESTA PARTE SE INSERTAN LOS RESULTADOS DEL BMTBF Y EL MTTR------
        //-----------------------------------------------------------
        // MTBF Y MTTR
        //-----------------------------------------------------------
        //el chart mas general
        DefaultTimeSeriesChartData mtbfMttrTimeSeriesChartData
                = new DefaultTimeSeriesChartData(pgCalcPeriodData, confComparativa);
        PluginIndicator pluginIndicatorMtbf = confComparativa.getPluginIndicator(1);
        PluginIndicator pluginIndicatorMttr = confComparativa.getPluginIndicator(2);
        mtbfMttrTimeSeriesChartData.setSubsystemsFor(pluginIndicatorMtbf, listOfSubsystems);
        mtbfMttrTimeSeriesChartData.setSubsystemsFor(pluginIndicatorMttr, listOfSubsystems);

        JPanel effUsagePanel = new JPanel();
        TimeSeriesChartDataMtbfMttr chardEffectiveUsage
                = new TimeSeriesChartDataMtbfMttr(mtbfMttrTimeSeriesChartData, logoBackground, metricName);
        BoxLayout boxLayoutEffeUsagePanel = new BoxLayout(effUsagePanel, BoxLayout.LINE_AXIS);
        effUsagePanel.setLayout(boxLayoutEffeUsagePanel);

        mesChartPanelMtbfMttr = new MesChartPanel(this, chardEffectiveUsage.getMesChartAt(1));
        effUsagePanel.add(mesChartPanelMtbfMttr);
        // Clearing here, after the new charts exist, leaves the old view in place until its
        // replacement is ready.
        panel.removeAll();

        panelReporteConfiabilidadComparativa.add(availPanel);
        panelReporteConfiabilidadComparativa.add(effUsagePanel);
        // Also replaces the two table model fields that the export step reads.
        JPanel panelTableKpi = getTablesPanel(pgCalcPeriodData, listOfSubsystems);
        panel.add(panelReporteConfiabilidadComparativa);
        panel.add(panelTableKpi);

        // Forces the panel to relayout and repaint with the new children.
        panel.updateUI();

    }

    /**
     * Unlike a list change, this always recalculates, picking up a changed calendar period, and
     * then redraws with the current selection.
     */
    private void buttonUpdateActionPerformed(ActionEvent evt) {
        this.calculate();
        ListOfSubsystems data1 = (ListOfSubsystems) list1.getSelectedValue();
        this.upadateValues(panelData, data1);
    }

    /**
     * Runs the history task for the selected chain with the calendar's interval cutter while an
     * indeterminate progress indicator is shown, then takes its data. If the calendar cannot
     * supply a cutter, the error is logged and the previous period data stays in place.
     */
    private void calculate() {
        try {
            IIntervalCutter intervalCutter = calendarPanel.getIntervalCutter();
            ConfiabilidadComparativaHistTask task = new ConfiabilidadComparativaHistTask(this, chain, intervalCutter);
            Utilities.runIndeterminateTask(this, task);
            pgCalcPeriodData = task.getData();
        } catch (CalendarException ex) {
            log.error("Error de calendarios al actualizar datos", ex);
        }
    }

    private void buttonCloseActionPerformed(ActionEvent evt) {
        setVisible(false);
        dispose();
    }

    private void buttonExportActionPerformed(ActionEvent evt) {
        // Requires a selected list and a drawn chart, because the report is built from the chart
        // panels and table models of the last rebuild.
        if (list1.getSelectedValue() == null || mesChartPanelMtbfMttr == null) {
            Utilities.showInfo(this, Utilities.getString("Seleccione_una_lista"));
            return;
        }
        // The two format flags are added together to offer both Excel and HTML in one chooser.
        MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this,
                MesExporterSaveFileChooser.EXCEL + MesExporterSaveFileChooser.HTML);
        MesDataFileChooser data = fc.getData();
        // No data from the chooser means nothing is exported.
        if (data != null) {
            try {
                ExportableReport eReport = this.getExportableReport();
                // The filter chosen in the dialog decides which exporter the factory builds for
                // the target file.
                IExporter exporter = ExporterFactory.create(data.getFilter(), eReport, data.getFile());
                exporter.export(data.getFile());
                Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
            } catch (ExporterException ex) {
                log.error("Error de exportacion", ex);
                Utilities.showError(this, Utilities.getString("Error_de_exportacion"));
            }
        }
    }

    /**
     * Builds two tables side by side: KPIs over the whole calendar period, and KPIs over the last
     * cut interval only. Each model gets the duration in hours of its own interval, so a 30-day
     * full period passes 720.0 while a last interval of one day passes 24.0.
     */
    private JPanel getTablesPanel(PluginCalculatorPeriodData calculatorPeriodData,
            ListOfSubsystems listOfSubsystems) {

        JPanel panel = new JPanel();

        JPanel panelTable1 = new JPanel();
        JPanel panelTable2 = new JPanel();
        try {
            // Full interval of the calendar's cutter; the same interval is used again below for
            // the title dates.
            double durInHours = this.calendarPanel.getIntervalCutter().getFullInterval().getDurInHours();

            //Model para periodo acumulado.
            modelAkumKpi = new TableModelAcumKpi(listOfSubsystems, calculatorPeriodData, durInHours);
            JTable table;
            table = new JTable(modelAkumKpi);
            // The renderer is built with the model, so cells are drawn according to that model.
            table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(modelAkumKpi));
            BorderLayout layoutPanelTable1 = new BorderLayout();
            panelTable1.setLayout(layoutPanelTable1);
            panelTable1.add(new JScrollPane(table));

            // The interval count comes from the period data field, while the models use the
            // parameter; upadateValues passes that same field.
            int size = pgCalcPeriodData.getOrdererIntervals().size();

            IInterval fullInterval = this.calendarPanel.getIntervalCutter().getFullInterval();

            String formatFrom = DateFormatRmes.getInstance().formatOnlyDateFormatB(fullInterval.getFromAsDate());
            String formatTo = DateFormatRmes.getInstance().formatOnlyDateFormatB(fullInterval.getToAsDate());

            // Builds the range label shown in the accumulated table's border.
            String intervalo = Keys.Desde + ": " + formatFrom + " " + Keys.Hasta + ":  " + formatTo;
            panelTable1.setBorder(BorderFactory.createTitledBorder(Keys.Periodo + " " + Keys.Acumulado + " " + intervalo));

            //Model para último periodo.
            // Requerimientos para el último periodo.
            IInterval intervalLast = (IInterval) pgCalcPeriodData.getOrdererIntervals().get(size - 1);
            double durInHoursLastPeriod = intervalLast.getDurInHours();
            modelLastKpi = new TableModelLastKpi(listOfSubsystems, calculatorPeriodData,
                    durInHoursLastPeriod);

            JTable table2;
            table2 = new JTable(modelLastKpi);

            table2.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(modelLastKpi));
            BorderLayout layoutPanelTable2 = new BorderLayout();
            panelTable2.setLayout(layoutPanelTable2);
            panelTable2.add(new JScrollPane(table2));

            String formatFromLastPeriod = DateFormatRmes.getInstance().formatOnlyDateFormatB(intervalLast.getFromAsDate());
            String formatToLastPeriod = DateFormatRmes.getInstance().formatOnlyDateFormatB(intervalLast.getToAsDate());
            String intervaloLastPeriod = Keys.Desde + ": " + formatFromLastPeriod + " " + Keys.Hasta + ":  " + formatToLastPeriod;

            BoxLayout layout = new BoxLayout(panel, BoxLayout.X_AXIS);
            panel.setLayout(layout);
            // Border text combines a fixed heading with the last interval's range.
            panelTable2.setBorder(BorderFactory.createTitledBorder("Último período: " + intervaloLastPeriod));

            panel.add(panelTable1);
            panel.add(panelTable2);
        } catch (CalendarException ex) {
            log.error("Error de calendario ", ex);
        }
        return panel;
    }

    /**
     * Assembles the report in a fixed order: header texts and calendar dates, the availability and
     * usage chart image, the MTBF and MTTR chart image, the accumulated KPI table, the last-period
     * KPI table, and one table holding the observation text. Returns null if the calendar cannot
     * provide its interval cutter.
     */
    private ExportableReport getExportableReport() {
        String subtitle1 = "Superintendence Analysis & Improvement CH";
        String subtitle2 = "Manager Maintenance Concentrate Handling";
        ExportableReport eReport = new ExportableReport();
        ListOfSubsystems sel = (ListOfSubsystems) list1.getSelectedValue();
        // The chosen list's name is added to the title; the export button has already checked that
        // a list is selected.
        String title = Utilities.getString("Reporte_de_Confiabilidad") + " - " + sel.getNameOfList();

        eReport.setHeader(title);
        eReport.setTitle(title);
        eReport.setSubtitle(subtitle1);
        eReport.setSubtitle2(subtitle2);
        eReport.setFrom(calendarPanel.getFromDate());
        eReport.setTo(calendarPanel.getToDate());

        ChartPanel availUsageChartPanel = mesChartPanelAvailUsage.getChartPanel();
        // Images are taken from the chart panels last built by upadateValues, not rebuilt for
        // export.
        ExportableImage imageAvailUsage = ExportableImageCreator.create(availUsageChartPanel);
        // Each chart image is set to 70% width in the exported document.
        imageAvailUsage.setWidth("70%");
        eReport.addExportableObject(imageAvailUsage);

        ChartPanel mtbfMttrChartPanel = mesChartPanelMtbfMttr.getChartPanel();
        ExportableImage imageMtbfMttr = ExportableImageCreator.create(mtbfMttrChartPanel);
        imageMtbfMttr.setWidth("70%");
        eReport.addExportableObject(imageMtbfMttr);

        // Same interval count used for the last-period table in getTablesPanel, so both refer to
        // the same last interval.
        int size = pgCalcPeriodData.getOrdererIntervals().size();

        ExportableTable exportableTableAcumKpi = null;
        try {
            IInterval fullInterval = this.calendarPanel.getIntervalCutter().getFullInterval();

            String formatFrom = DateFormatRmes.getInstance().formatOnlyDateFormatB(fullInterval.getFromAsDate());
            String formatTo = DateFormatRmes.getInstance().formatOnlyDateFormatB(fullInterval.getToAsDate());

            // Dates go in brackets after the table name, as in "(from - to)".
            String acumDates = "(" + formatFrom + " - " + formatTo + ")";
            // Copies the cells of the accumulated model kept from the last rebuild.
            exportableTableAcumKpi = createExportableTable("Tabla de valores acumulados " + acumDates, modelAkumKpi);
            eReport.addExportableObject(exportableTableAcumKpi);

            //Model para último periodo.
            // Requerimientos para el último periodo.
            
            IInterval intervalLast = (IInterval) pgCalcPeriodData.getOrdererIntervals().get(size - 1);
           
            String formatFromLastPeriod = DateFormatRmes.getInstance().formatOnlyDateFormatB(intervalLast.getFromAsDate());
            String formatToLastPeriod = DateFormatRmes.getInstance().formatOnlyDateFormatB(intervalLast.getToAsDate());

            String lastDates = "(" + formatFromLastPeriod + " - " + formatToLastPeriod + ")";
            eReport.addExportableObject(createExportableTable("Tabla de valores de último período " + lastDates, modelLastKpi));

            // Observations are exported as a one-row, one-cell table so they follow the same
            // layout rules as the KPI tables.
            ExportableTable exportableTable = new ExportableTable("Observaciones");
            ExportableDataCell cell = new ExportableDataCell(textComentarios.getText(), 
                  new StringCellManager());
            ExportableRow exportableRow = new ExportableRow("");
            exportableRow.addExportableCell(cell);

            exportableTable.addExportableRow(exportableRow);
            exportableTable.addWidth("100%");
            eReport.addExportableObject(exportableTable);

            return eReport;
        } catch (CalendarException ex) {
            log.error("", ex);
            return null;
        }

    }

    /**
     * Copies a Swing table model into an exportable table: a header row from the column names,
     * then one row per model row. Formatting is chosen by column position, not by value type.
     */
    private ExportableTable createExportableTable(String name, TableModel model) {

        ExportableTable exportableTable = new ExportableTable(name);

        ExportableRow eh = new ExportableRow("Header");
        StringCellManager stringCellManagerHeader = new StringCellManager();
        // Header cells use a string manager flagged as header so the exporter can style them apart
        // from data rows.
        stringCellManagerHeader.getFormatter().setHeader(true);

        // One manager per format is shared by all cells of that format; both use 2 as first
        // argument, and the flag separates the one named percentual from the numeric one.
        DoubleCellManager doubleCellManagerPercentual = new DoubleCellManager(2, true);
        DoubleCellManager doubleCellManagerNumeric = new DoubleCellManager(2, false);

        for (int i = 0; i < model.getColumnCount(); i++) {
            Object cellObjectHeader = model.getColumnName(i);
            eh.addExportableCell(new ExportableDataCell(cellObjectHeader, stringCellManagerHeader));
        }
        exportableTable.addExportableRow(eh);

        StringCellManager stringCellManagerRow = new StringCellManager();
        for (int i = 0; i < model.getRowCount(); i++) {
            ExportableRow exportableRow = new ExportableRow("");
            for (int j = 0; j < model.getColumnCount(); j++) {
                Object cellObject = model.getValueAt(i, j);
                 // Column 0 is text, columns 1 and 2 use the percentual manager, and every later
                 // column the numeric one; a five-column model gives text, two percentual columns,
                 // then two numeric ones.
                 switch (j) {
                    case 0:
                        exportableRow.addExportableCell(new ExportableDataCell(cellObject, stringCellManagerRow));
                        break;
                    case 1:
                        exportableRow.addExportableCell(new ExportableDataCell(cellObject, doubleCellManagerPercentual));
                        break;
                    case 2:
                        exportableRow.addExportableCell(new ExportableDataCell(cellObject, doubleCellManagerPercentual));
                        break;
                    default:
                        exportableRow.addExportableCell(new ExportableDataCell(cellObject, doubleCellManagerNumeric));
                        break;
                }
            }
            exportableTable.addExportableRow(exportableRow);
        }
        // The table spans the full page width.
        exportableTable.addWidth("100%");
        return exportableTable;
    }
}
