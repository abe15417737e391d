/*
 * Builds a modal dialog with two tabs over the chain picked in the plugin context. The first tab
 * is a summary tree-table: at construction it gets one column per entry of the DataGridConstants
 * arrays, and each subsystem's tuple list supplies its total, its counts per tuple type and its
 * first and last dates. The second tab pairs a checkable subsystem tree with a flat table; Update
 * loads the tuples of the checked subsystems that fall in the calendar interval. The interval
 * lives in the static from/to fields, so every instance shares it and it outlives a single dialog.
 * The constructor must run initComponents before initValues, because initValues fills panels that
 * initComponents creates.
 */
package cl.cgs.datagrid.ide.ide.dialog;

import cl.cgs.datagrid.ide.ide.actions.DataGridTuplesDurationAction;
import cl.cgs.datagrid.ide.ide.actions.DataGridTuplesGraphAction;
import cl.cgs.datagrid.ide.model.DataGridExportLayer;
import cl.cgs.datagrid.ide.model.DataGridLocalTableModel;
import cl.cgs.datagrid.ide.model.DataGridLocalTableRenderer;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.ExporterReportData;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.ExportableTableCreatorDefault;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.common.calendar.HistoricIntervalCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.ide.treeTableRefactor.export.TTExportContainer;
import cl.cgs.rmes.ide.treeTableRefactor.export.TTExporterDialog;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.datagrid.DataGridFieldsFactory;
import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.imported.tupleManagment.RawMetric;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.historic.TupleUtilities;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Dialogo principal del modulo de DataGrid.
 * 
 */
public class DataGridMainDialog extends JDialog implements DataGridConstants {

    /**
     * Used by export to log failures and by Update to log its start, end and duration.
     */
    private transient PluginLogger logger = PluginServices
        .getLogger(DataGridMainDialog.class);

    /**
     * Tree on the grid tab; its checked subsystems are the input of getDataRows.
     */
    private TTSsModel               treeModel;
    /**
     * Rows of the grid tab. It starts empty and is refilled on each Update, and export reads
     * whatever it holds at that moment.
     */
    private DataGridLocalTableModel tableModel;
    /**
     * Model behind the summary tab. Its column index i matches COL_NAMES[i] and the
     * TUPLES_NUMBER..DATE_TO constants, and its cell values are set once in initValues.
     */
    private TTSsModel               summaryTreeTableModel;

    /**
     * Created in initValues, so export and getDataRows need initValues to have run first.
     */
    private HistoricIntervalCalendarPanel calendarPanel;
    /**
     * Static, so it is shared by all instances. initValues, export and getDataRows write it, and a
     * dialog opened later starts from the last value instead of the calendar default.
     */
    private static Date                   from;
    /**
     * Same sharing rules as from. It is the end of the interval.
     */
    private static Date                   to;

    /**
     * Selected chain. Its root subsystem backs both the grid tree and the summary tree.
     */
    private Chain       chain;
    /**
     * Summary tree-table. The Type and Interval buttons read it.
     */
    private TTObject    treeTable;

    private JButton buttonClose;
    private JButton buttonDataClose;
    private JButton buttonDataExport;
    private JButton buttonDuration;
    private JButton buttonExport;
    private JButton buttonInterval;
    private JButton buttonType;
    private JButton buttonUpdate;
    private JTabbedPane jTabbedPane1;
    private JPanel panelButtons;
    private JPanel panelButtonsEvents;
    private JPanel panelButtonsReport;
    private JPanel panelCalendar;
    private JPanel panelCenter;
    private JPanel panelData;
    private JPanel panelDataButtons;
    private JPanel panelDataGrid;
    private JSplitPane panelSplit;
    private JPanel panelSummary;
    private JPanel panelWest;
    private JScrollPane scrollTableGrid;
    private JTable tableGrid;

    /**
	 * Constructor que recibe contexto del Plugin.
	 * 
	 * @param context con el contexto del Plugin.
	 * @throws PluginContextException En caso de que el Concxto no sea valido.
	 */
    public DataGridMainDialog(PluginContext context)
        throws PluginContextException {
        // The main form is the owner and modality is true, so setVisible in showMe blocks until
        // the dialog is disposed.
        super(context.getMainForm(), Utilities
            .getString("Verificacion_y_control_de_datos"), true); //$NON-NLS-1$
        // Set before initValues, which reads the chain's root subsystem twice.
        chain = context.getSelectedChain();

        // The finally block restores the default cursor even if building the dialog throws.
        try {
            MainSystem.getInstance().waitCursorMode();

            // Order matters. initComponents creates every widget, initI18NResources replaces the
            // placeholder button texts, and initValues adds calendar, trees and models into panels
            // that must already exist.
            initComponents();
            initI18NResources();
            initValues();

            ListenerDialogCloseAction dialogCloseActionListener =
                new ListenerDialogCloseAction(this);
            // Registered only after the dialog's components are built.
            dialogCloseActionListener.registerCloseKey();
        } finally {
            MainSystem.getInstance()
                .defaultCursorMode();
        }
    }

    /**
	 * Metodo que inicia los recursos I18N del dialogo.
	 */
    private void initI18NResources() {
        // Both close buttons use the same key. These calls overwrite the "<...>" placeholder texts
        // set in initComponents.
        buttonClose.setText(Utilities.getString("Cerrar")); //$NON-NLS-1$
        buttonDataClose.setText(Utilities.getString("Cerrar")); //$NON-NLS-1$
        buttonUpdate.setText(Utilities.getString("Actualizar")); //$NON-NLS-1$
        buttonExport.setText(Utilities.getString("Exportar")); //$NON-NLS-1$
        buttonDataExport.setText(Utilities.getString("Exportar")); //$NON-NLS-1$
        buttonType.setText(Utilities.getString("Categoria")); //$NON-NLS-1$
        buttonDuration.setText(Utilities.getString("Duracion")); //$NON-NLS-1$
        buttonInterval.setText(Utilities.getString("Intervalo")); //$NON-NLS-1$
    }

    /**
	 * Inicia los valores del modulo.
	 */
    private void initValues() {
        // Created here instead of in initComponents, and added to panelCalendar, which
        // initComponents already built.
        calendarPanel = new HistoricIntervalCalendarPanel();
        // Only the first dialog opened while from is still null takes the calendar's default.
        // Example: a user updates with some interval, closes, and reopens; the new calendar shows
        // that same interval.
        from = from == null ? calendarPanel.getFrom() : from;
        to = to == null ? calendarPanel.getTo() : to;
        // Pushes the shared values back so the panel shows the interval actually in use.
        calendarPanel.setFrom(from);
        calendarPanel.setTo(to);
        panelCalendar.add(calendarPanel);

        // Arbol local
        treeModel = new TTSsModel(chain.getRootSubsystem());
        TTObject TT = new TTObject(treeModel, true);
        // The grid-tab tree goes into the left side of the split pane.
        panelWest.add(new TTPanel(this, TT));

        // Tabla local
        List<TupleField> fields = DataGridFieldsFactory.getAllFields();
        // The same fields list goes to the model and to the renderer so both describe the same
        // columns. The tuple list starts empty until the first Update.
        tableModel = new DataGridLocalTableModel(new ArrayList<Tuple>(), fields);
        tableGrid.setModel(tableModel);
        // Takes effect for columns whose class the model reports as Tuple.
        tableGrid.setDefaultRenderer(Tuple.class,
            new DataGridLocalTableRenderer(fields));
        // With auto-resize off, the widths set by resizeColumns are kept and the scroll pane
        // scrolls sideways instead of shrinking columns.
        tableGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableModel.resizeColumns(tableGrid);

        // Arbol global
        Subsystem ssRoot = chain.getRootSubsystem();
        // This model is separate from treeModel over the same root, so checks in one tree do not
        // affect the other.
        summaryTreeTableModel = new TTSsModel(ssRoot);
        // COL_WIDTHS and COL_MANAGERS are indexed by the same i, so all three arrays must keep the
        // same length and order, currently 15.
        int n = COL_NAMES.length;
        for (int i = 0; i < n; i++) {
            TTSsColumn column = new TTSsColumn();
            column.setName(COL_NAMES[i]);
            column.setWidth(COL_WIDTHS[i]);
            // Indexes 0 to 12 get an IntegerCellManager, and 13 and 14 (DATE_FROM, DATE_TO) get a
            // DateCellManager.
            column.setDefaultManager(COL_MANAGERS[i]);
            column.setModel(summaryTreeTableModel);
            summaryTreeTableModel.addColumn(column);
        }

        // Visits every subsystem under the root in pre-order and fills that subsystem's row. This
        // runs only here, so Update does not recompute the summary.
        ssRoot.preOrden(new ISubsystemVisitor() {

            @Override
            public void visit(Subsystem ss) {
                // Subsystems whose tuple list is null keep empty cells. A non-null empty list
                // still goes through RawMetric.
                List<Tuple> list = ss.getTuples();
                if (list != null) {
                    RawMetric rawMetric = new RawMetric(list);
                    // Each value below goes to the column whose constant names its index. Total
                    // tuples go to column 0.
                    summaryTreeTableModel.setModelValueAt(
                        rawMetric.getTotal(), ss, TUPLES_NUMBER);
                    // Column 1 holds getMcCount. Columns 2 to 8 hold the per-type corrective
                    // counts MCE, MCI, MCM, MCCTRL, MCL, MCH and MCV, in that order.
                    summaryTreeTableModel.setModelValueAt(
                        rawMetric.getMcCount(), ss, CORRECTIVE_NUMBER);
                    summaryTreeTableModel.setModelValueAt(
						rawMetric.getCount(TupleType.MCE), ss,
						CORRECTIVE_E_NUMBER);
                    summaryTreeTableModel.setModelValueAt(
						rawMetric.getCount(TupleType.MCI), ss,
						CORRECTIVE_I_NUMBER);
                    summaryTreeTableModel.setModelValueAt(
						rawMetric.getCount(TupleType.MCM), ss,
						CORRECTIVE_M_NUMBER);
                    summaryTreeTableModel.setModelValueAt(
						rawMetric.getCount(TupleType.MCCTRL), ss,
						CORRECTIVE_CTRL_NUMBER);
                    summaryTreeTableModel.setModelValueAt(
						rawMetric.getCount(TupleType.MCL), ss,
						CORRECTIVE_L_NUMBER);
                    summaryTreeTableModel.setModelValueAt(
						rawMetric.getCount(TupleType.MCH), ss,
						CORRECTIVE_H_NUMBER);
                    summaryTreeTableModel.setModelValueAt(
						rawMetric.getCount(TupleType.MCV), ss,
						CORRECTIVE_V_NUMBER);
                    // Preventive count (MP) goes to column 9, DO to 10 and DONP to 11.
                    summaryTreeTableModel.setModelValueAt(
						rawMetric.getCount(TupleType.MP), ss,
						PREVENTIVE_NUMBER);
                    summaryTreeTableModel.setModelValueAt(
						rawMetric.getCount(TupleType.DO), ss, DO_NUMBER);
                    summaryTreeTableModel.setModelValueAt(
						rawMetric.getCount(TupleType.DONP), ss, DONP_NUMBER);
                    // The AONP_NUMBER column (12) is filled from the TupleType.DDL count.
                    summaryTreeTableModel.setModelValueAt(
						rawMetric.getCount(TupleType.DDL), ss, AONP_NUMBER);
                    // Dates go to columns 13 and 14, which use the date cell managers.
                    summaryTreeTableModel.setModelValueAt(
                        rawMetric.getInitDate(), ss, DATE_FROM);
                    summaryTreeTableModel.setModelValueAt(
                        rawMetric.getEndDate(), ss, DATE_TO);
                }
            }
        });

        // Kept in the field because the Type and Interval buttons read this tree-table later.
        treeTable = new TTObject(summaryTreeTableModel, true);
        TTPanel ttPanel = new TTPanel(this, treeTable);
        ttPanel.setListsVisible(true);
        // Called after every column has been added to summaryTreeTableModel above.
        ttPanel.updateColumnWidths();
        ttPanel.setAdjust(false);
        panelData.add(ttPanel);
    }

    /**
	 * Metodo para mostrar el dialogo.
	 */
    public void showMe() {
        // A second pack sizes the dialog to the content initValues added. A null reference centers
        // it on the screen, and the call blocks because the dialog is modal.
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
	 * Metodo para exportar el reporte de calculo.
	 */
    private void export() {
        // Any exception from the calendar, the exporter or the file write ends in the single catch
        // below. The finally block resets the cursor on both the dialog and the main form.
        try {
            MainSystem.getInstance().getMainForm()
                .setCursor(MainSystem.cursorWait);
            setCursor(MainSystem.cursorWait);

            MesExporterSaveFileChooser fc =
                new MesExporterSaveFileChooser(this);
            // A null result means no file was chosen: nothing is exported and no message is shown.
            MesDataFileChooser data = fc.getData();
            if (data != null) {
                calendarPanel.getSimpleInterval();
                // Updates the shared interval, so a later dataExport or a newly opened dialog uses
                // these values.
                from = calendarPanel.getFrom();
                to = calendarPanel.getTo();

                String title = Utilities.getString("DataGrid"); //$NON-NLS-1$
                ExportableReport eReport = new ExportableReport();
                eReport.setHeader(title);
                eReport.setTitle(title);

                eReport.setFrom(from); // Inicio de Intervalo de Reporte
                eReport.setTo(to); // Fin de Intervalo de Reporte

                ExportableTableCreatorDefault creator =
                    new ExportableTableCreatorDefault();
                // Builds the exported table from tableModel. It holds the rows of the last Update,
                // or none if Update never ran.
                ExportableTable tableExportable =
                    (ExportableTable) creator.create(title, tableModel,
                        new DataGridExportLayer());
                tableExportable.setAlign(ExportableTable.TableAligment.CENTER);

                eReport.addExportableObject(tableExportable);
                // The exporter type follows the filter chosen in the file chooser.
                IExporter exporter =
                    ExporterFactory.create(data.getFilter(), eReport, data
                        .getFile());
                exporter.export(data.getFile());
                // Shown only after export returns without throwing.
                JOptionPane.showMessageDialog(this,
                    Utilities.getString("Archivo_exportado_exitosamente"), //$NON-NLS-1$
                    Utilities.getString("Exportacion_exitosa"), //$NON-NLS-1$
                    JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Exception ex) {
            // The full exception goes to the log, and the user only sees a generic message
            // pointing there.
            logger.error("Error", ex); //$NON-NLS-1$
            JOptionPane.showMessageDialog(this, Utilities
                .getString("Error_de_exportacion") + ". " + Utilities //$NON-NLS-1$  //$NON-NLS-2$
                .getString("Para_mas_informacion_favor_de_revisar_el_log"), //$NON-NLS-1$
                Utilities.getString("Error"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
        } finally {
            setCursor(MainSystem.cursorDefault);
            MainSystem.getInstance().getMainForm()
                .setCursor(MainSystem.cursorDefault);
        }
    }

    /**
	 * Exporta los datos al reporte.
	 */
    private void dataExport() {
        // Exports the summary tree-table, not the grid. The report interval comes from the static
        // from/to as last set, and the calendar is not read here.
        ExporterReportData reportData = new ExporterReportData();
        reportData.setReportHeader(Utilities.getString("Data"));
        reportData.setReportTitle(Utilities.getString("Data"));
        reportData.setReportSubtitle(Utilities.getString("Verificacion_y_Control_de_Datos"));

        reportData.setReportFrom(from);
        reportData.setReportTo(to);

        // A single container that wraps summaryTreeTableModel.
        TTExportContainer[] expContArray = new TTExportContainer[1];
        TTExportContainer expCont = new TTExportContainer();
        expCont.setName(Utilities.getString("Verificacion_y_Control_de_Datos"));
        expCont.setModel(summaryTreeTableModel);
        expContArray[0] = expCont;

        TTExporterDialog expDialog =
            new TTExporterDialog(this, reportData, expContArray);
        expDialog.showMe();
    }

    /**
	 * Recibe lista de subsistemas y deve lista de tuplas.
	 * 
	 * @param ssList <tt>List <Subsystem></tt> con la lista de subsistemas.
	 * @return <tt>List <Tuple></tt> con la lista de lineas.
	 * @throws CalendarException Si ocurre una excepcion en el calendario.
	 */
    private List<Tuple> getDataRows(List<Subsystem> ssList)
        throws CalendarException {
        // Reading the calendar may throw CalendarException, which goes to the caller. The chosen
        // interval also becomes the shared from/to.
        IInterval interval = calendarPanel.getSimpleInterval();
        from = interval.getFromAsDate();
        to = interval.getToAsDate();

        List<Tuple> data = new ArrayList<Tuple>();

        // Rows keep subsystem order, and within each subsystem the order getDataInRange returns.
        for (Subsystem ss : ssList) {
            IHistoricData historicData = ss.getImportedData();
            // Subsystems without imported data add no rows.
            if (historicData != null) {
                List<Tuple> iitList =
                    TupleUtilities.getDataInRange(historicData, from, to);
                for (Tuple iit : iitList) {
                    // Tags each tuple with its subsystem nickname so rows from different
                    // subsystems can be told apart in one table.
                    iit.setNickTuple(ss.getNickname());
                }
                data.addAll(iitList);
            }
        }
        // Empty when no checked subsystem has tuples in the interval.
        return data;
    }

    /**
	 * Inicia los componentes del dialogo.
	 */
    private void initComponents() {

        // Only builds and lays out widgets. Texts in "<...>" are placeholders that
        // initI18NResources replaces, and table and tree content come later in initValues.
        jTabbedPane1 = new JTabbedPane();
        panelSummary = new JPanel();
        panelData = new JPanel();
        panelDataButtons = new JPanel();
        panelButtonsEvents = new JPanel();
        buttonType = new JButton();
        buttonDuration = new JButton();
        buttonInterval = new JButton();
        panelButtonsReport = new JPanel();
        buttonDataExport = new JButton();
        buttonDataClose = new JButton();
        panelDataGrid = new JPanel();
        panelCenter = new JPanel();
        panelSplit = new JSplitPane();
        panelWest = new JPanel();
        scrollTableGrid = new JScrollPane();
        tableGrid = new JTable();
        panelCalendar = new JPanel();
        panelButtons = new JPanel();
        buttonUpdate = new JButton();
        buttonExport = new JButton();
        buttonClose = new JButton();

        // Closing the window disposes the dialog, the same as both close buttons.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Replaces the title passed to the superclass constructor.
        setTitle(Utilities.getString("Verificacion_y_Control_de_Datos"));
        getContentPane().setLayout(
            new javax.swing.BoxLayout(getContentPane(),
                javax.swing.BoxLayout.LINE_AXIS));

        panelSummary.setLayout(new java.awt.BorderLayout());

        panelData.setLayout(new javax.swing.BoxLayout(panelData,
            javax.swing.BoxLayout.LINE_AXIS));
        panelSummary.add(panelData, java.awt.BorderLayout.CENTER);

        panelDataButtons.setLayout(new java.awt.FlowLayout(
            java.awt.FlowLayout.RIGHT));

        // Holds the Type, Duration and Interval buttons of the summary tab.
        panelButtonsEvents
            .setBorder(BorderFactory.createTitledBorder(Utilities
                .getString("Detalle"))); //$NON-NLS-1$
        panelButtonsEvents.setLayout(new java.awt.FlowLayout(
            java.awt.FlowLayout.RIGHT));

        buttonType.setText("<Por Tipo>"); //$NON-NLS-1$
        buttonType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonTypeActionPerformed(evt);
            }
        });
        panelButtonsEvents.add(buttonType);

        buttonDuration.setText("<Por Duracion>"); //$NON-NLS-1$
        buttonDuration.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonDurationActionPerformed(evt);
            }
        });
        panelButtonsEvents.add(buttonDuration);

        buttonInterval.setText("<Por Intervalo>"); //$NON-NLS-1$
        buttonInterval.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonIntervalActionPerformed(evt);
            }
        });
        panelButtonsEvents.add(buttonInterval);

        panelDataButtons.add(panelButtonsEvents);

        panelButtonsReport
            .setBorder(javax.swing.BorderFactory.createTitledBorder(Utilities
                .getString("Reporte"))); //$NON-NLS-1$
        panelButtonsReport.setLayout(new java.awt.FlowLayout(
            java.awt.FlowLayout.RIGHT));

        buttonDataExport.setText("<Exportar>"); //$NON-NLS-1$
        buttonDataExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonDataExportActionPerformed(evt);
            }
        });
        panelButtonsReport.add(buttonDataExport);

        buttonDataClose.setText("<Cerrar>"); //$NON-NLS-1$
        buttonDataClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonDataCloseActionPerformed(evt);
            }
        });
        panelButtonsReport.add(buttonDataClose);

        panelDataButtons.add(panelButtonsReport);

        panelSummary.add(panelDataButtons, java.awt.BorderLayout.SOUTH);

        // First tab: summary tree-table with its button row below.
        jTabbedPane1.addTab(Utilities.getString("Verificacion_y_Control_de_Datos"), null, panelSummary);

        panelDataGrid.setLayout(new java.awt.BorderLayout());

        // The split pane puts the subsystem tree on the left, with the divider at 300 px, and the
        // grid on the right. The calendar sits below both.
        panelCenter.setPreferredSize(new java.awt.Dimension(1000, 500));
        panelCenter.setLayout(new java.awt.BorderLayout());

        panelSplit.setDividerLocation(300);
        panelSplit.setPreferredSize(new java.awt.Dimension(950, 402));

        panelWest.setLayout(new javax.swing.BoxLayout(panelWest,
            javax.swing.BoxLayout.LINE_AXIS));
        panelSplit.setLeftComponent(panelWest);

        // A 4x4 placeholder model, replaced by tableModel in initValues.
        tableGrid.setModel(new DefaultTableModel(new Object[][]{
            {null, null, null, null}, {null, null, null, null},
            {null, null, null, null}, {null, null, null, null}}, new String[]{
            "Title 1", "Title 2", "Title 3", "Title 4"}));
        scrollTableGrid.setViewportView(tableGrid);
        panelSplit.setRightComponent(scrollTableGrid);

        panelCenter.add(panelSplit, java.awt.BorderLayout.CENTER);
        panelCenter.add(panelCalendar, java.awt.BorderLayout.SOUTH);

        panelDataGrid.add(panelCenter, java.awt.BorderLayout.CENTER);

        // Update, Export and Close for the grid tab, aligned right.
        panelButtons.setPreferredSize(new java.awt.Dimension(1000, 33));
        panelButtons.setLayout(new java.awt.FlowLayout(
            java.awt.FlowLayout.RIGHT));

        buttonUpdate.setText("<Actualizar>"); //$NON-NLS-1$
        buttonUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonUpdateActionPerformed(evt);
            }
        });
        panelButtons.add(buttonUpdate);

        buttonExport.setText("<Exportar>"); //$NON-NLS-1$
        buttonExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExport);

        buttonClose.setText("<Cerrar>"); //$NON-NLS-1$
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        panelDataGrid.add(panelButtons, java.awt.BorderLayout.PAGE_END);

        // Second tab: the data grid.
        jTabbedPane1.addTab(Utilities.getString("Grilla_de_Datos"), null, panelDataGrid); //$NON-NLS-1$

        getContentPane().add(jTabbedPane1);

        // Sizes the dialog before any content is added. showMe packs again once initValues has
        // filled the panels.
        pack();
    }

    /**
     * Loads grid rows for the subsystems checked in the grid-tab tree and the current calendar
     * interval. With none checked it only shows a warning.
     */
    private void buttonUpdateActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            MainSystem.getInstance().waitCursorMode();
            setCursor(MainSystem.cursorWait);

            // Reads the grid-tab tree, not the summary tree.
            List<Subsystem> ssList = treeModel.getCheckedData();
            if (ssList != null && !ssList.isEmpty()) {

                // Start and end times are logged to measure the load. The duration is formatted as
                // hours, minutes and seconds.
                Date initDate = new Date();
                logger.info("Hora de inicio " + initDate); //$NON-NLS-1$

                List<Tuple> dataRows = getDataRows(ssList);
                // The tuples are set and the structure change is fired so the table rebuilds its
                // columns from the updated model, and the columns are resized last.
                tableModel.setTuples(dataRows);
                tableModel.fireTableStructureChanged();
                tableModel.resizeColumns(tableGrid);

                Date endDate = new Date();
                logger
                    .info("Hora de termino " + endDate + " - Duración: " + DurationUtil.getMillisToHoursMinutesSeconds(initDate, endDate)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

            } else {
                JOptionPane.showMessageDialog(this, Utilities
                    .getString("Debe_seleccionar_subsistemas"), //$NON-NLS-1$
                    Utilities.getString("Mensaje"), //$NON-NLS-1$
                    JOptionPane.WARNING_MESSAGE);
            }
        } catch (Exception ex) {
            // Covers calendar errors from getDataRows as well as any load failure. The finally
            // block restores both cursors.
            Utilities.showException(this, ex);
        } finally {
            setCursor(MainSystem.cursorDefault);
            MainSystem.getInstance().defaultCursorMode();
        }
    }

    /**
     * Disposing lets the blocked showMe call return.
     */
    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private void buttonExportActionPerformed(java.awt.event.ActionEvent evt) {
        export();
    }

    private void buttonDataExportActionPerformed(java.awt.event.ActionEvent evt) {
        dataExport();
    }

    private void buttonDataCloseActionPerformed(java.awt.event.ActionEvent evt) {
        // The summary tab's close button does the same as the grid tab's.
        buttonCloseActionPerformed(evt);
    }

    private void buttonTypeActionPerformed(java.awt.event.ActionEvent evt) {
        // The summary tree-table's model is summaryTreeTableModel. Its checked subsystems go to
        // the action without any check for an empty or null list.
        TTSsModel model = (TTSsModel) treeTable.getModel();
        List<Subsystem> listSubsystems = model.getCheckedData();

        DataGridTuplesGraphAction action =
            new DataGridTuplesGraphAction(listSubsystems);
        action.actionPerformed(evt);
    }

    private void buttonIntervalActionPerformed(java.awt.event.ActionEvent evt) {
        // Gets the whole summary tree-table instead of a list of subsystems.
        DataGridTuplesDurationAction action =
            new DataGridTuplesDurationAction(treeTable);
        action.actionPerformed(evt);
    }

    private void buttonDurationActionPerformed(java.awt.event.ActionEvent evt) {
        // Uses the summary tree's checks. With none checked it does nothing and shows no warning.
        List<Subsystem> selectedSubsystems = summaryTreeTableModel.getCheckedData();
        if (selectedSubsystems != null && !selectedSubsystems.isEmpty()) {
            // The dialog is created with no owner, and the reference is not kept.
            new DataGridTuplesDialog(null, true, selectedSubsystems);
        }
    }

}
