/*
 * Shows a modal dialog that draws a chart from a JackKnifeDispData and lets the user rebuild it by
 * label type, shape type, sort order, log scaling and four category checkboxes, and then export
 * it. Every control change ends in update, which throws away the current JackKnifeCustomChartPanel
 * and builds a new one from the combo selections, the sort and log checkboxes and a visibility map
 * from getVisibles. The creating flag keeps the combo handlers from rebuilding while initValues
 * fills the combos. Export reads whatever panel ccPanel holds at that moment: its chart becomes an
 * image and its table model becomes a three-column table, written to a file in the format picked
 * in a chooser that offers HTML and Excel.
 */
package cl.cgs.jackknife.ide.gui;

import cl.cgs.jackknife.ide.models.LabelType;
import cl.cgs.jackknife.ide.models.ShapeType;
import cl.cgs.rmes.calculators.jackknife.JackKnifeDispData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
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
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Keeps the data, the values forwarded unchanged to every chart panel, and the most recent chart
 * panel. The Swing fields at the end are created by initComponents, and they must exist before
 * initI18NResources and initValues touch them.
 */
public class JackKnifeCustomChartDialog extends javax.swing.JDialog {

    /**
     * Logger de la clase
     */
    private static final transient PluginLogger logger = PluginServices.getLogger(JackKnifeCustomChartDialog.class);

    /**
     * Used by initValues to format the from and to dates for the two value labels, as
     * day/month/year with a four-digit year.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Datos de Jack-Knife
     */
    private JackKnifeDispData dataJackKnife;
    /**
     * Chart Custom Panel
     */
    private JackKnifeCustomChartPanel ccPanel;
    /**
     * Handle de creacion
     */
    private boolean creating;

    /**
     * Passed unchanged to every JackKnifeCustomChartPanel that update builds.
     */
    private Workspace ws;

    /**
     * The short constructor passes -1. The value is handed as it is to each chart panel, and this
     * class never reads it.
     */
    private int limitSsShow = -1;
    /**
     * May be null, because the short constructor passes null. It is only forwarded to the chart
     * panels.
     */
    private List<Subsystem> listSsTopCriticals;
    /**
     * Only decides the sort order of the first chart and the starting state of checkSort. Every
     * later rebuild reads the checkbox instead.
     */
    private boolean sortData = true;

    /**
     * Crea el dialogo del grafico Jack-Knife
     */
    public JackKnifeCustomChartDialog(java.awt.Window parent, JackKnifeDispData gdd, Workspace ws) {
        // Delegates with limit -1, no list of subsystems and sorting turned on.
        this(parent, gdd, ws, -1, null, true);
    }

    /**
     * Crea el dialogo del grafico Jack-Knife
     */
    public JackKnifeCustomChartDialog(java.awt.Window parent, JackKnifeDispData gdd, Workspace ws, int limitSsShow, List<Subsystem> listSsTopCriticals, boolean sortData) {
        // APPLICATION_MODAL makes setVisible(true) in showMe block the caller until the dialog is
        // closed.
        super(parent, Keys.Grafico_Jack_Knife, java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        this.dataJackKnife = gdd;
        this.limitSsShow = limitSsShow;
        this.listSsTopCriticals = listSsTopCriticals;
        this.sortData = sortData;
        this.ws = ws;

        // The order matters. initComponents creates the widgets and wires their listeners, and
        // initI18NResources replaces their placeholder texts. initValues fills the combos and
        // builds the first chart, so it needs both steps done first.
        initComponents();
        initI18NResources();
        initValues();

        //Registra la tecla de salida
        ListenerDialogCloseAction listener = new ListenerDialogCloseAction(this);
        // Binds a close key to this dialog through ListenerDialogCloseAction, alongside the Close
        // button and the window's close box.
        listener.registerCloseKey();
    }

    /**
     * Replaces the placeholder texts set in initComponents with strings looked up through
     * Utilities.getString.
     */
    private void initI18NResources() {
        this.buttonClose.setText(Utilities.getString("Cerrar"));
        this.buttonExport.setText(Utilities.getString("Exportar"));
        this.labelKeyFrom.setText(Utilities.getString("Desde") + ": ");
        this.labelKeyTo.setText(Utilities.getString("Hasta") + ": ");

        // These captions do not affect the visibility map. getVisibles pairs each checkbox with
        // its key by field, not by text.
        this.checkAgudo.setText(Utilities.getString("Agudo"));
        this.checkCronicoAgudo.setText(Utilities.getString("Agudo_Cronico"));
        this.checkBajoControl.setText(Utilities.getString("Bajo_Control"));
        this.checkCronico.setText(Utilities.getString("Cronico"));
        this.checkSort.setText(Utilities.getString("Ordenar"));
        this.checkDiseabledLogn.setText(Utilities.getString("Sin_logn"));

    }

    /**
     * Inicializa los valores de la ventana
     */
    private void initValues() {
        //Fechas
        this.labelValueFrom.setText(dateFormat.format(dataJackKnife.getFrom()));
        // The to-date is shown one day earlier than the value stored in the data. For example, the
        // first of a month is shown as the last day of the month before. The export writes the
        // stored value without this shift.
        this.labelValueTo.setText(dateFormat.format(adjustOnscreenToDayDate(dataJackKnife.getTo())));

        //Tipo de labels
        this.creating = true;
        this.comboLabelType.removeAllItems();
        this.comboLabelType.addItem(LabelType.NAME);
        this.comboLabelType.addItem(LabelType.NICK);
        this.comboLabelType.setSelectedItem(LabelType.NAME);

        //Tipo de formas
        this.comboShapeType.removeAllItems();
        this.comboShapeType.addItem(ShapeType.POINTS);
        this.comboShapeType.addItem(ShapeType.CIRCLES);
        this.comboShapeType.addItem(ShapeType.SHAPES);
        this.comboShapeType.addItem(ShapeType.NICK);
        // CIRCLES is the starting shape and NAME the starting label type, and the first chart is
        // built with these.
        this.comboShapeType.setSelectedItem(ShapeType.CIRCLES);
        // Cleared before the first update so that later user changes to the combos rebuild the
        // chart.
        this.creating = false;

        // The first chart uses the constructor's sortData and a null visibility map. checkSort
        // is set to sortData first, since every later rebuild reads the checkbox.
        checkSort.setSelected(sortData);
        update(sortData, null);


        // The four category checkboxes pass the current visibility map. The combo, sort and log
        // handlers below pass it as well.
        checkAgudo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                update(checkSort(), getVisibles());
            }
        });

        checkCronicoAgudo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                update(checkSort(), getVisibles());
            }
        });

        checkBajoControl.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                update(checkSort(), getVisibles());
            }
        });

        checkCronico.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                update(checkSort(), getVisibles());
            }
        });
    }

    /**
     * Visibilidad por categoria: 1 cronico-agudo, 2 agudo, 3 cronico, 4 bajo control
     */
    private HashMap<Integer, Boolean> getVisibles() {
        // A new map is built on each call, so every chart panel receives its own snapshot, and all
        // four keys are always present. For example, with only the Agudo box cleared the map is
        // {1=true, 2=false, 3=true, 4=true}.
        HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
        map.put(1, checkCronicoAgudo.isSelected());
        map.put(2, checkAgudo.isSelected());
        map.put(3, checkCronico.isSelected());
        map.put(4, checkBajoControl.isSelected());
        return map;
    }

    /**
     * Actualiza la grafica segun el tipo de label seleccionado y el tipo de forma
     *
     * @param sortData
     */
    public void update(boolean sortData, HashMap<Integer, Boolean> map) {
        // The old chart panel is removed before its replacement is added, so panelChart never
        // holds more than one chart.
        this.panelChart.removeAll();
        LabelType labelType = (LabelType) this.comboLabelType.getSelectedItem();
        ShapeType shapeType = (ShapeType) this.comboShapeType.getSelectedItem();

        // The log checkbox state goes both to the data object and to the panel constructor below.
        dataJackKnife.setDisableUseLn(checkDiseabledLogn.isSelected());

        // ccPanel is replaced here, so getChartPanel and export always use the chart from the
        // latest rebuild. map is null only for the first build from initValues.
        ccPanel = new JackKnifeCustomChartPanel(this, dataJackKnife, labelType, shapeType, sortData, checkDiseabledLogn.isSelected(), map, ws, true, limitSsShow, listSsTopCriticals);
        this.panelChart.add(ccPanel);
        // Refreshes panelChart so the replacement panel appears without the user resizing the
        // dialog.
        this.panelChart.updateUI();
    }

    /**
     * Muestra la ventana
     */
    public void showMe() {
        // Packing here sizes the dialog to the chart built in initValues.
        // setLocationRelativeTo(null) centres it on the screen, and because the dialog is modal,
        // setVisible blocks until it closes.
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Retorna el chart panel
     */
    public JPanel getChartPanel() {
        // ccPanel is never null after construction, because initValues always calls update once.
        return ccPanel.getChartPanel();
    }

    /**
     * Ajusta la fecha hasta para mostrarla en pantalla, restando un dia
     *
     * @param date Date
     * @return Date
     */
    private Date adjustOnscreenToDayDate(Date date) {
        // Uses the default time zone and locale. Adding -1 to DAY_OF_YEAR carries across month and
        // year boundaries, so the first of January becomes the previous year's 31 December.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        return calendar.getTime();
    }

    /**
     * Exporta la información mostrada a un archivo
     */
    private void export() {
        // The chooser offers only the HTML and Excel formats. The format the user picks comes back
        // as the filter in the chooser's data.
        int options = MesExporterSaveFileChooser.HTML + MesExporterSaveFileChooser.EXCEL;
        MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this, options);
        // getData returning null means no file was chosen, and the method returns before the
        // cursor is changed.
        MesDataFileChooser data = fc.getData();

        //Verifica si no se selecciono un archivo
        if (data == null) {
            return;
        }

        //Se intentan exportar los datos
        try {

            // The wait cursor is set both for the whole application and for this dialog. The
            // finally block restores both, on success and on failure.
            MainSystem.getInstance().waitCursorMode();
            this.setCursor(MainSystem.cursorWait);

            ExportableReport eReport = new ExportableReport();
            eReport.setHeader(Keys.Grafico_Jack_Knife);
            eReport.setTitle(Keys.Grafico_Jack_Knife);
            eReport.setSubtitle("");
            // The report carries the stored to-date, not the value shifted one day earlier that
            // the dialog shows on screen.
            eReport.setFrom(dataJackKnife.getFrom());
            eReport.setTo(dataJackKnife.getTo());

            //Chart
            ExportableImageCreator eic = new ExportableImageCreator();
            // The image is taken from the current panel, so it matches the chart as last rebuilt,
            // with its label, shape, sort, log and visibility choices.
            ExportableImage imageExportable = eic.create(ccPanel.getChartPanel());
            eReport.addExportableObject(imageExportable);

            //Tabla
            eReport.addExportableObject(createExpTable());
            // The filter the user picked decides which exporter the factory builds. The file is
            // then passed both to the factory and to export.
            IExporter exporter = ExporterFactory.create(data.getFilter(), eReport, data.getFile());
            exporter.export(data.getFile());

            //Despliega mensaje de exito
            String message = Utilities.getString("Archivo_exportado_exitosamente");
            Utilities.showInfo(this, message);
        } catch (Exception ex) {
            logger.error("Error", ex);
            String message = Utilities.getString("Error_de_exportacion") + ". " + Utilities.getString("Para_mas_informacion_favor_de_revisar_el_log");
            Utilities.showError(this, message);
        } finally {
            this.setCursor(MainSystem.cursorDefault);
            MainSystem.getInstance().defaultCursorMode();
        }
    }

    /**
     * Builds the export table from the current panel's JTable model. It adds one header row, then
     * one row per model row using only the model's first three columns. Column 0 goes through a
     * StringCellManager, and columns 1 and 2 go through DoubleCellManager(3, false). Clicking the
     * log checkbox always triggers a rebuild, so the header labels chosen here match the values in
     * that panel's table. An empty model gives a table with only the header row.
     */
    private ExportableTable createExpTable() {
        JTable table = ccPanel.getTable();
        TableModel model = table.getModel();
        ExportableTable expTable = new ExportableTable("");

        int rowCount = model.getRowCount();
        // Indexed by column, so its length must stay equal to colNames.length, which the inner
        // loop uses as its bound.
        ICellManager[] colManagers = new ICellManager[]{new StringCellManager(), new DoubleCellManager(3, false), new DoubleCellManager(3, false)};

        String[] colNames = new String[3];
        // When the box is checked the plain n and mttr labels are used. When it is clear the ln
        // labels are used.
        if (checkDiseabledLogn.isSelected()) {
            colNames[0] = Utilities.getString("Subsistema");
            colNames[1] = Utilities.getString("n");
            colNames[2] = Utilities.getString("mttr");
        } else {
            colNames[0] = Utilities.getString("Subsistema");
            colNames[1] = Utilities.getString("ln(n)");
            colNames[2] = Utilities.getString("ln(mttr)");
        }

        //Construye Header
        ExportableRow row = new ExportableRow("");
        StringCellManager strManager = new StringCellManager();
        // A single manager with the header flag set formats all three header cells.
        strManager.getFormatter().setHeader(true);
        row.addExportableCell(new ExportableDataCell(colNames[0], strManager));
        row.addExportableCell(new ExportableDataCell(colNames[1], strManager));
        row.addExportableCell(new ExportableDataCell(colNames[2], strManager));
        expTable.addExportableRow(row);

        //Constuye filas
        ExportableRow dataRow = new ExportableRow("");
        for (int i = 0; i < rowCount; i++) {
            dataRow = new ExportableRow("");
            for (int j = 0; j < colNames.length; j++) {
                // Reads columns 0 to 2 of the model. A model with fewer columns would throw here,
                // and export catches that as an export error.
                Object value = model.getValueAt(i, j);
                ExportableDataCell cell = new ExportableDataCell(value, colManagers[j]);
                dataRow.addExportableCell(cell);
            }
            expTable.addExportableRow(dataRow);
        }

        return expTable;
    }

    /**
     * Returns the checkbox's current selection state.
     */
    private boolean checkSort() {
        if (checkSort.isSelected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every component, lays out the panels and wires the handlers. No chart exists
        // yet, so panelChart stays empty until initValues calls update.
        panelCenter = new javax.swing.JPanel();
        panelChart = new javax.swing.JPanel();
        panelChoose = new javax.swing.JPanel();
        comboLabelType = new javax.swing.JComboBox<>();
        comboShapeType = new javax.swing.JComboBox<>();
        checkSort = new javax.swing.JCheckBox();
        checkDiseabledLogn = new javax.swing.JCheckBox();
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
        checkAgudo = new javax.swing.JCheckBox();
        checkCronicoAgudo = new javax.swing.JCheckBox();
        checkBajoControl = new javax.swing.JCheckBox();
        checkCronico = new javax.swing.JCheckBox();
        jSeparator1 = new javax.swing.JSeparator();
        buttonExport = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        // Closing the window disposes the dialog, the same as the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new java.awt.BorderLayout());

        // The single chart panel added by update fills this line-axis box.
        panelChart.setLayout(new javax.swing.BoxLayout(panelChart, javax.swing.BoxLayout.LINE_AXIS));
        panelCenter.add(panelChart, java.awt.BorderLayout.CENTER);

        panelChoose.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // These handlers also fire while initValues fills the combos, which is why they check
        // creating.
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

        // This starting state is overwritten by initValues with the constructor's sortData.
        checkSort.setSelected(true);
        checkSort.setText("<Ordenar>");
        // The change handler has an empty body, so sort rebuilds come only from the action
        // listener below.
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

        checkDiseabledLogn.setText("<Sin Logn>");
        // Its handler rebuilds without checking creating. initValues never changes this box, so it
        // rebuilds only on user clicks.
        checkDiseabledLogn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkDiseabledLognActionPerformed(evt);
            }
        });
        panelChoose.add(checkDiseabledLogn);

        panelCenter.add(panelChoose, java.awt.BorderLayout.SOUTH);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new javax.swing.BoxLayout(panelButtons, javax.swing.BoxLayout.LINE_AXIS));

        // CardLayout shows the first card added, cardWeek, which holds the from and to labels
        // filled in by initValues.
        infoPanel.setMaximumSize(new java.awt.Dimension(32767, 20));
        infoPanel.setLayout(new java.awt.CardLayout());

        // GridLayout(2, 0) gives two rows with as many columns as needed, one row each for the
        // from and to lines.
        panelWeekInfo.setLayout(new java.awt.GridLayout(2, 0));

        panelDayToWeek.setMaximumSize(new java.awt.Dimension(32767, 20));
        panelDayToWeek.setLayout(new javax.swing.BoxLayout(panelDayToWeek, javax.swing.BoxLayout.LINE_AXIS));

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

        // All four category boxes start selected. The first chart still gets a null map rather
        // than this state, and the checkboxes only take effect from the first rebuild onward.
        checkAgudo.setSelected(true);
        checkAgudo.setText("Agudo");
        panelButtons.add(checkAgudo);

        checkCronicoAgudo.setSelected(true);
        checkCronicoAgudo.setText("Cronico_Agudo");
        panelButtons.add(checkCronicoAgudo);

        checkBajoControl.setSelected(true);
        checkBajoControl.setText("Bajo_Control");
        panelButtons.add(checkBajoControl);

        checkCronico.setSelected(true);
        checkCronico.setText("Cronico");
        panelButtons.add(checkCronico);

        jSeparator1.setEnabled(false);
        jSeparator1.setMaximumSize(new java.awt.Dimension(20, 10));
        jSeparator1.setMinimumSize(new java.awt.Dimension(20, 10));
        jSeparator1.setPreferredSize(new java.awt.Dimension(20, 10));
        panelButtons.add(jSeparator1);

        // This text and the Close button's text below are replaced by initI18NResources.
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

        // This pack runs before any chart exists. showMe packs again once the chart is in place.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        // Disposes the dialog, which also ends the modal block in showMe.
        this.dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void buttonExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed
        // Export reads the chart panel that is current when the button is pressed.
        this.export();
    }//GEN-LAST:event_buttonExportActionPerformed

    private void comboLabelTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_comboLabelTypeActionPerformed
        // Skipped while initValues is filling the combos.
        if (!this.creating) {
            this.update(checkSort(), getVisibles());
        }
    }//GEN-LAST:event_comboLabelTypeActionPerformed

    private void comboShapeTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_comboShapeTypeActionPerformed
        // Same guard as the label combo. Both combos are filled while creating is true.
        if (!this.creating) {
            this.update(checkSort(), getVisibles());
        }
    }//GEN-LAST:event_comboShapeTypeActionPerformed

    /**
     * Left empty. Sort changes are handled by checkSortActionPerformed.
     */
    private void checkSortStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_checkSortStateChanged

    }//GEN-LAST:event_checkSortStateChanged

    private void checkSortActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_checkSortActionPerformed
        // Rebuilds with the new sort state and the current visibility map.
        if (!this.creating) {
            this.update(checkSort(), getVisibles());
        }
    }//GEN-LAST:event_checkSortActionPerformed

    private void checkDiseabledLognActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_checkDiseabledLognActionPerformed
        // Rebuilds so that the data flag, the chart and the export header labels all follow the
        // new log setting.
        this.update(checkSort(), getVisibles());

    }//GEN-LAST:event_checkDiseabledLognActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonExport;
    private javax.swing.JCheckBox checkAgudo;
    private javax.swing.JCheckBox checkBajoControl;
    private javax.swing.JCheckBox checkCronico;
    private javax.swing.JCheckBox checkCronicoAgudo;
    private javax.swing.JCheckBox checkDiseabledLogn;
    private javax.swing.JCheckBox checkSort;
    /**
     * Raw type. update casts its selected item to LabelType, so only LabelType values may be
     * added.
     */
    private javax.swing.JComboBox comboLabelType;
    /**
     * update casts its selected item to ShapeType, so only ShapeType values may be added.
     */
    private javax.swing.JComboBox comboShapeType;
    /**
     * Holds the week, month and year cards. Only the week card's labels are filled in by this
     * class.
     */
    private javax.swing.JPanel infoPanel;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel labelKeyFrom;
    private javax.swing.JLabel labelKeyTo;
    private javax.swing.JLabel labelMonthClose;
    private javax.swing.JLabel labelMonthCloseFromValue;
    private javax.swing.JLabel labelMonthCloseToValue;
    private javax.swing.JLabel labelMonthToDay;
    private javax.swing.JLabel labelMonthToDayValue;
    private javax.swing.JLabel labelValueFrom;
    private javax.swing.JLabel labelValueTo;
    private javax.swing.JLabel labelYearClose;
    private javax.swing.JLabel labelYearCloseFromValue;
    private javax.swing.JLabel labelYearCloseToValue;
    private javax.swing.JLabel labelYearToDay;
    private javax.swing.JLabel labelYearToDayValue;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCenter;
    /**
     * Holds the current JackKnifeCustomChartPanel, which update replaces on every rebuild.
     */
    private javax.swing.JPanel panelChart;
    private javax.swing.JPanel panelChoose;
    private javax.swing.JPanel panelDayToWeek;
    private javax.swing.JPanel panelMonthClosed;
    private javax.swing.JPanel panelMonthInfo;
    private javax.swing.JPanel panelMonthToDay;
    private javax.swing.JPanel panelWeekClosed;
    private javax.swing.JPanel panelWeekInfo;
    private javax.swing.JPanel panelYearClosed;
    private javax.swing.JPanel panelYearInfo;
    private javax.swing.JPanel panelYearToDay;
    // End of variables declaration//GEN-END:variables
}
