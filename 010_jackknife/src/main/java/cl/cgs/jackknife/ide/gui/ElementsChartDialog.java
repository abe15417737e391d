/*
 * Shows a modal dialog with a chart of the given subsystems over a date range. The chart itself is
 * drawn by ElementsChartPanel. The user picks label style, shape style and sorting, and can export
 * the chart image plus its data table to HTML or Excel. The constructor builds the widgets, stores
 * the range and subsystems, sets the translated texts, then fills the combos and draws the first
 * chart. Every later combo or checkbox action discards the chart panel and builds a new one
 * through update, with the creating flag suppressing rebuilds while the combos are being filled.
 * Export reads the current chart panel, which the constructor guarantees exists by calling update
 * once.
 */
package cl.cgs.jackknife.ide.gui;

import cl.cgs.jackknife.ide.models.LabelType;
import cl.cgs.jackknife.ide.models.ShapeType;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableModel;

public class ElementsChartDialog extends JDialog {

    /**
     * Identificador del logger (común)
     */
    private static transient final PluginLogger logger = PluginServices.getLogger(ElementsChartDialog.class);

    /**
     * Formats the info-bar dates as two-digit day, two-digit month and four-digit year separated
     * by slashes; used only for display, never for export.
     */
    private SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Chart panel currently on screen; update replaces it on every call, and export and
     * createExpTable read its chart and table, so exports always reflect the last selection.
     */
    private ElementsChartPanel ccPanel;

    /**
     * Adding items to a JComboBox and calling setSelectedItem fire action events; while this is
     * true the combo handlers skip update, so no chart is built from half-filled combos.
     */
    private boolean creating; //Indica si la ventana se está creando(Falso por defecto)

    private List<Subsystem> listSubsystems;

    private Date from; //Fecha desde

    private Date to; //Fecha hasta

    /**
     * Passed to each new ElementsChartPanel; it is true only for the first chart built in
     * initValues and is set to false afterwards, so every rebuild passes false.
     */
    private boolean showFailureModeListDialog = true;

    /**
     * The same list instance is handed to every chart panel built by update; it starts empty here
     * and is never reassigned.
     */
    private List<FailureMode> listFailureModes = new ArrayList<FailureMode>();

    private JButton buttonClose;

    private JButton buttonExport;

    private JCheckBox checkSort;

    private JComboBox comboLabelType;

    private JComboBox comboShapeType;

    private JPanel infoPanel;

    private JLabel labelKeyFrom;

    private JLabel labelKeyTo;

    private JLabel labelMonthClose;

    private JLabel labelMonthCloseFromValue;

    private JLabel labelMonthCloseToValue;

    private JLabel labelMonthToDay;

    private JLabel labelMonthToDayValue;

    private JLabel labelValueFrom;

    private JLabel labelValueTo;

    private JLabel labelYearClose;

    private JLabel labelYearCloseFromValue;

    private JLabel labelYearCloseToValue;

    private JLabel labelYearToDay;

    private JLabel labelYearToDayValue;

    private JPanel panelButtons;

    private JPanel panelCenter;

    private JPanel panelChart;

    private JPanel panelChoose;

    private JPanel panelDayToWeek;

    private JPanel panelMonthClosed;

    private JPanel panelMonthInfo;

    private JPanel panelMonthToDay;

    private JPanel panelWeekClosed;

    private JPanel panelWeekInfo;

    private JPanel panelYearClosed;

    private JPanel panelYearInfo;

    private JPanel panelYearToDay;

    public ElementsChartDialog(Window parent, Date from, Date to, List<Subsystem> listSubsystems) {
        // Application modal, so setVisible(true) in showMe blocks the caller until the dialog is
        // closed.
        super(parent, "Grafico Jack Knife Elementos", Dialog.ModalityType.APPLICATION_MODAL);

        // Must run first: every following step dereferences widgets that initComponents creates.
        initComponents();

        this.from = from;
        this.to = to;
        this.listSubsystems = listSubsystems;

        // Runs after the fields are stored because initValues formats from and to, and its call to
        // update uses listSubsystems.
        initI18NResources();
        initValues();

        ListenerDialogCloseAction listener = new ListenerDialogCloseAction(this);
        listener.registerCloseKey();
    }

    /**
     * Loads the internationalized resources
     */
    private void initI18NResources() {
        // JButtons
        buttonClose.setText(Utilities.getString("Cerrar"));
        // These translated texts replace the placeholder texts set in initComponents.
        buttonExport.setText(Utilities.getString("Exportar"));

        labelKeyFrom.setText(Utilities.getString("Desde") + ": ");
        labelKeyTo.setText(Utilities.getString("Hasta") + ": ");
    }

    private void initValues() {
        // Se muestran las fechas en la barra de info
        labelValueFrom.setText(df.format(from));
        // The shown end date is one day before to, while export passes to unchanged; for example,
        // a to value at the start of day 11 displays as day 10.
        labelValueTo.setText(df.format(adjustOnscreenToDayDate(to)));

        // Raised before the combos are cleared and refilled so their action events are ignored
        // until both selections are final.
        creating = true;

        comboLabelType.removeAllItems();
        comboLabelType.addItem(LabelType.NAME);
        comboLabelType.addItem(LabelType.NICK);
        // NICK is preselected as the default label type.
        comboLabelType.setSelectedItem(LabelType.NICK); //Por defecto

        comboShapeType.removeAllItems();
        comboShapeType.addItem(ShapeType.POINTS);
        comboShapeType.addItem(ShapeType.CIRCLES);
        comboShapeType.addItem(ShapeType.SHAPES);
        comboShapeType.addItem(ShapeType.NICK);
        // CIRCLES is preselected as the default shape type.
        comboShapeType.setSelectedItem(ShapeType.CIRCLES); //Por defecto

        creating = false;

        // The first chart is sorted, matching the sort checkbox that initComponents leaves
        // selected.
        update(true);

        // Cleared only after the first chart is built, so that one chart alone receives true.
        showFailureModeListDialog = false;
    }

    /**
     * Discards the current chart panel and builds a new one from the combo selections, the stored
     * range and subsystems, and the given sort flag. Wait cursors are set on the main form and on
     * this dialog. The finally block restores both cursors even if building the panel throws, and
     * the exception still reaches the caller.
     */
    public void update(boolean sortData) {
        try {
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorWait);
            this.setCursor(MainSystem.cursorWait);

            // Limpio el panel donde se pinta el grafico Jack Knife
            panelChart.removeAll();

            //Obtengo los valores para crear el grafico
            LabelType labelType = (LabelType) comboLabelType.getSelectedItem();
            ShapeType shapeType = (ShapeType) comboShapeType.getSelectedItem();

            // Every rebuild passes the same listFailureModes list and a final false argument; only
            // the sort flag and showFailureModeListDialog vary between calls.
            ccPanel = new ElementsChartPanel(this, listSubsystems, labelType, shapeType, from, to, sortData, showFailureModeListDialog, listFailureModes, false);
            panelChart.add(ccPanel);

            // updateUI reinstalls the panel's UI delegate, which also revalidates and repaints it,
            // so the newly added chart is laid out and shown.
            panelChart.updateUI();

        } finally {
            this.setCursor(MainSystem.cursorDefault);
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorDefault);
        }
    }

    /**
     * Fixed 800 by 700 size overrides the packed size, and a null reference centres the dialog on
     * screen.
     */
    public void showMe() {
        this.setSize(800, 700);
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /**
     * Subtracts one day from the date so that the range is shown correctly
     * on screen.
     */
    private Date adjustOnscreenToDayDate(Date date) {
        // Uses the default time zone and locale; subtracting from DAY_OF_YEAR rolls over month and
        // year boundaries, so the first day of a year becomes the last day of the previous year.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // resto un día para que en la pantalla se vea correctamente
        // el rango de fechas.
        calendar.add(Calendar.DAY_OF_YEAR, -1);

        return calendar.getTime();
    }

    /**
     * Exporta el gráfico a Html o Excel.
     */
    private void export() {
        // Combines the HTML and Excel flags into the set of formats the save chooser offers.
        int options = MesExporterSaveFileChooser.HTML + MesExporterSaveFileChooser.EXCEL;
        MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this, options);

        MesDataFileChooser data = fc.getData();

        // Nothing is exported unless the chooser returns data.
        if (data != null) {
            try {
                // Wait cursor on the main system and on this dialog while the report is built and
                // written; the finally block restores both on success and on failure.
                MainSystem.getInstance().waitCursorMode();
                this.setCursor(MainSystem.cursorWait);

                ExportableReport eReport = new ExportableReport();
                eReport.setHeader("Grafico Jack Knife Elementos");
                eReport.setTitle("Grafico Jack Knife Elementos");
                eReport.setSubtitle("");
                eReport.setFrom(from);
                eReport.setTo(to);

                new ExportableImageCreator();
                // The image is captured from the chart panel currently shown, so the exported
                // picture matches the on-screen label, shape and sort choices.
                ExportableImage imageExportable = ExportableImageCreator.create(ccPanel.getChartPanel());

                eReport.addExportableObject(imageExportable);

                // The data table is added after the image, from the same chart panel's table.
                eReport.addExportableObject(this.createExpTable());

                // The exporter is chosen from the filter selected in the chooser and writes to the
                // chosen file.
                IExporter exporter = ExporterFactory.create(data.getFilter(), eReport, data.getFile());

                exporter.export(data.getFile());

                String message = Utilities.getString("Archivo_exportado_exitosamente");
                Utilities.showInfo(this, message);

            } catch (Exception ex) {
                // Any failure while building or writing the report is logged with its stack trace
                // and shown to the user only as a generic error pointing to the log.
                logger.error("Error", ex);
                String message = Utilities.getString("Error_de_exportacion") + ". " + Utilities.getString("Para_mas_informacion_favor_de_revisar_el_log");
                Utilities.showError(this, message);
            } finally {
                this.setCursor(MainSystem.cursorDefault);
                MainSystem.getInstance().defaultCursorMode();
            }
        }
    }

    /**
     * Crea la tabla exportable
     */
    private ExportableTable createExpTable() {
        // Builds a header row with translated column names, then one row per model row, reading
        // columns 0 to 2 only, so the chart panel's table model must have at least three columns.
        JTable table = ccPanel.getTable();
        TableModel model = table.getModel();

        ExportableTable expTable = new ExportableTable("");

        int rowCount = model.getRowCount();

        // Column 0 is written as a string, and columns 1 and 2 as doubles, both using
        // DoubleCellManager with the same arguments.
        ICellManager[] colManagers = new ICellManager[3];
        colManagers[0] = new StringCellManager();
        colManagers[1] = new DoubleCellManager(3, false);
        colManagers[2] = new DoubleCellManager(3, false);

        String[] colNames = {Utilities.getString("Elemento"), Utilities.getString("ln(n)"), Utilities.getString("ln(mttr)")};

        // The header row uses its own StringCellManager whose formatter is flagged as header,
        // separate from colManagers[0], so the data strings are not formatted as headers.
        ExportableRow row = new ExportableRow("");
        StringCellManager strManager = new StringCellManager();
        strManager.getFormatter().setHeader(true);
        row.addExportableCell(new ExportableDataCell(colNames[0], strManager));
        row.addExportableCell(new ExportableDataCell(colNames[1], strManager));
        row.addExportableCell(new ExportableDataCell(colNames[2], strManager));
        expTable.addExportableRow(row);

        ExportableRow dataRow = new ExportableRow("");
        // Values come from the model, not the view, so the rows follow the model's order. For
        // example, a model with 5 rows gives a table of 6 rows including the header, and an empty
        // model gives the header alone.
        for (int i = 0; i < rowCount; i++) {
            dataRow = new ExportableRow("");

            for (int j = 0; j < colNames.length; j++) {
                Object value = model.getValueAt(i, j);
                ExportableDataCell cell = new ExportableDataCell(value, colManagers[j]);
                dataRow.addExportableCell(cell);
            }

            // Each row is added only after all three of its cells are filled.
            expTable.addExportableRow(dataRow);
        }

        return expTable;
    }

    /**
     * Reports whether the sort checkbox is currently selected; the action handlers pass this to
     * update.
     */
    private boolean checkSort() {
        if (checkSort.isSelected()) {
            return true;
        }
        return false;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Builds the widget tree. The centre holds the chart area with a right-aligned strip of
        // controls below it. The south holds a card panel of date labels followed by the Export
        // and Close buttons.
        panelCenter = new javax.swing.JPanel();
        panelChart = new javax.swing.JPanel();
        panelChoose = new javax.swing.JPanel();
        comboLabelType = new javax.swing.JComboBox();
        comboShapeType = new javax.swing.JComboBox();
        checkSort = new javax.swing.JCheckBox();
        panelButtons = new javax.swing.JPanel();
        infoPanel = new javax.swing.JPanel();
        panelWeekInfo = new javax.swing.JPanel();
        panelDayToWeek = new javax.swing.JPanel();
        labelKeyFrom = new javax.swing.JLabel();
        labelValueFrom = new javax.swing.JLabel();
        panelWeekClosed = new javax.swing.JPanel();
        labelKeyTo = new javax.swing.JLabel();
        labelValueTo = new javax.swing.JLabel();
        panelMonthInfo = new javax.swing.JPanel();
        panelMonthToDay = new javax.swing.JPanel();
        labelMonthToDay = new javax.swing.JLabel();
        labelMonthToDayValue = new javax.swing.JLabel();
        panelMonthClosed = new javax.swing.JPanel();
        labelMonthClose = new javax.swing.JLabel();
        labelMonthCloseFromValue = new javax.swing.JLabel();
        labelMonthCloseToValue = new javax.swing.JLabel();
        panelYearInfo = new javax.swing.JPanel();
        panelYearToDay = new javax.swing.JPanel();
        labelYearToDay = new javax.swing.JLabel();
        labelYearToDayValue = new javax.swing.JLabel();
        panelYearClosed = new javax.swing.JPanel();
        labelYearClose = new javax.swing.JLabel();
        labelYearCloseFromValue = new javax.swing.JLabel();
        labelYearCloseToValue = new javax.swing.JLabel();
        buttonExport = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog, the same as the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new java.awt.BorderLayout());

        // A line-axis BoxLayout lets the single chart panel added by update take the whole chart
        // area.
        panelChart.setLayout(new javax.swing.BoxLayout(panelChart, javax.swing.BoxLayout.LINE_AXIS));
        panelCenter.add(panelChart, java.awt.BorderLayout.CENTER);

        panelChoose.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        comboLabelType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboLabelTypeActionPerformed(evt);
            }
        });
        panelChoose.add(comboLabelType);

        comboShapeType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboShapeTypeActionPerformed(evt);
            }
        });
        panelChoose.add(comboShapeType);

        // Starts selected so that the first chart, drawn with update(true), agrees with the
        // checkbox.
        checkSort.setSelected(true);
        checkSort.setText("Ordenar");
        // Its handler does nothing. A ChangeListener also fires on rollover and press, so the
        // rebuild is driven by the action listener below, which fires once per click.
        checkSort.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                checkSortStateChanged(evt);
            }
        });
        checkSort.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkSortActionPerformed(evt);
            }
        });
        panelChoose.add(checkSort);

        panelCenter.add(panelChoose, java.awt.BorderLayout.SOUTH);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new javax.swing.BoxLayout(panelButtons, javax.swing.BoxLayout.LINE_AXIS));

        // A maximum height of 20 keeps the info strip short inside the buttons' line-axis
        // BoxLayout while letting it stretch horizontally.
        infoPanel.setMaximumSize(new java.awt.Dimension(32767, 20));
        // CardLayout shows only one card at a time, starting with the first added, "cardWeek",
        // which holds the from and to labels; no code here switches cards, so the month and year
        // cards keep their placeholder texts.
        infoPanel.setLayout(new java.awt.CardLayout());

        panelWeekInfo.setLayout(new java.awt.GridLayout(2, 0));

        panelDayToWeek.setMaximumSize(new java.awt.Dimension(32767, 20));
        panelDayToWeek.setLayout(new javax.swing.BoxLayout(panelDayToWeek, javax.swing.BoxLayout.LINE_AXIS));

        // Placeholder texts; initI18NResources and initValues overwrite the from and to key and
        // value labels.
        labelKeyFrom.setText("<Desde>");
        labelKeyFrom.setMaximumSize(new java.awt.Dimension(150, 15));
        labelKeyFrom.setMinimumSize(new java.awt.Dimension(150, 15));
        labelKeyFrom.setPreferredSize(new java.awt.Dimension(150, 15));
        panelDayToWeek.add(labelKeyFrom);

        labelValueFrom.setText("<From>");
        labelValueFrom.setMaximumSize(new java.awt.Dimension(150, 15));
        panelDayToWeek.add(labelValueFrom);

        panelWeekInfo.add(panelDayToWeek);

        panelWeekClosed.setMaximumSize(new java.awt.Dimension(32767, 20));
        panelWeekClosed.setLayout(new javax.swing.BoxLayout(panelWeekClosed, javax.swing.BoxLayout.LINE_AXIS));

        labelKeyTo.setText("<Hasta>");
        labelKeyTo.setMaximumSize(new java.awt.Dimension(150, 15));
        labelKeyTo.setMinimumSize(new java.awt.Dimension(150, 15));
        labelKeyTo.setPreferredSize(new java.awt.Dimension(150, 15));
        panelWeekClosed.add(labelKeyTo);

        labelValueTo.setText("<To>");
        labelValueTo.setMaximumSize(new java.awt.Dimension(150, 15));
        panelWeekClosed.add(labelValueTo);

        panelWeekInfo.add(panelWeekClosed);

        // Being the first card added, the week card is the one displayed.
        infoPanel.add(panelWeekInfo, "cardWeek");

        panelMonthInfo.setLayout(new java.awt.GridLayout(2, 0));

        panelMonthToDay.setMaximumSize(new java.awt.Dimension(100, 15));
        panelMonthToDay.setLayout(new javax.swing.BoxLayout(panelMonthToDay, javax.swing.BoxLayout.LINE_AXIS));

        labelMonthToDay.setMaximumSize(new java.awt.Dimension(150, 15));
        labelMonthToDay.setMinimumSize(new java.awt.Dimension(150, 15));
        labelMonthToDay.setPreferredSize(new java.awt.Dimension(150, 15));
        panelMonthToDay.add(labelMonthToDay);
        panelMonthToDay.add(labelMonthToDayValue);

        panelMonthInfo.add(panelMonthToDay);

        panelMonthClosed.setLayout(new javax.swing.BoxLayout(panelMonthClosed, javax.swing.BoxLayout.LINE_AXIS));

        labelMonthClose.setText("jLabel1");
        labelMonthClose.setMaximumSize(new java.awt.Dimension(150, 15));
        labelMonthClose.setMinimumSize(new java.awt.Dimension(150, 15));
        labelMonthClose.setPreferredSize(new java.awt.Dimension(150, 15));
        panelMonthClosed.add(labelMonthClose);

        labelMonthCloseFromValue.setText("jLabel2");
        labelMonthCloseFromValue.setMaximumSize(new java.awt.Dimension(100, 15));
        panelMonthClosed.add(labelMonthCloseFromValue);

        labelMonthCloseToValue.setText("jLabel3");
        labelMonthCloseToValue.setMaximumSize(new java.awt.Dimension(100, 15));
        panelMonthClosed.add(labelMonthCloseToValue);

        panelMonthInfo.add(panelMonthClosed);

        infoPanel.add(panelMonthInfo, "cardMonth");

        panelYearInfo.setLayout(new java.awt.GridLayout(2, 0));

        panelYearToDay.setLayout(new javax.swing.BoxLayout(panelYearToDay, javax.swing.BoxLayout.LINE_AXIS));

        labelYearToDay.setText("jLabel1");
        labelYearToDay.setMaximumSize(new java.awt.Dimension(150, 15));
        panelYearToDay.add(labelYearToDay);

        labelYearToDayValue.setText("jLabel2");
        labelYearToDayValue.setMaximumSize(new java.awt.Dimension(100, 15));
        panelYearToDay.add(labelYearToDayValue);

        panelYearInfo.add(panelYearToDay);

        panelYearClosed.setLayout(new javax.swing.BoxLayout(panelYearClosed, javax.swing.BoxLayout.LINE_AXIS));

        labelYearClose.setText("jLabel1");
        labelYearClose.setMaximumSize(new java.awt.Dimension(150, 15));
        panelYearClosed.add(labelYearClose);

        labelYearCloseFromValue.setText("jLabel2");
        labelYearCloseFromValue.setMaximumSize(new java.awt.Dimension(100, 15));
        panelYearClosed.add(labelYearCloseFromValue);

        labelYearCloseToValue.setText("jLabel3");
        labelYearCloseToValue.setMaximumSize(new java.awt.Dimension(100, 15));
        panelYearClosed.add(labelYearCloseToValue);

        panelYearInfo.add(panelYearClosed);

        infoPanel.add(panelYearInfo, "cardYear");

        panelButtons.add(infoPanel);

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

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        // Sizes the dialog to its preferred size; showMe later replaces this with a fixed size.
        pack();
    }

    private void buttonCloseActionPerformed(ActionEvent evt) {
        // Disposing releases the dialog; for a modal dialog this also returns control to the
        // caller of showMe.
        this.dispose();
    }

    private void buttonExportActionPerformed(ActionEvent evt) {
        this.export();
    }

    /**
     * After construction, a label type change rebuilds the chart with the current sort setting;
     * during initValues it is ignored.
     */
    private void comboLabelTypeActionPerformed(ActionEvent evt) {
        if (!creating) {
            update(this.checkSort());
        }
    }

    /**
     * Same rule as the label combo: a shape change rebuilds only when creating is false.
     */
    private void comboShapeTypeActionPerformed(ActionEvent evt) {
        if (!creating) {
            update(this.checkSort());
        }
    }

    /**
     * Deliberately empty, so the state changes from hovering or pressing do not rebuild the chart.
     */
    private void checkSortStateChanged(ChangeEvent evt) {
    }

    /**
     * A click on the sort checkbox rebuilds the chart, sorted or not according to its new state.
     */
    private void checkSortActionPerformed(ActionEvent evt) {
        if (!creating) {
            update(this.checkSort());
        }
    }
}
