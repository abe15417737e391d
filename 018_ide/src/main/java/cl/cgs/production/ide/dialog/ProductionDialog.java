/*
 * Lets the user view real production imported from a CSV file and assign target (meta) production
 * values to calendar days. Each kind is kept as a map from date to quantity and shown in its own
 * tree-table tab. The constructor builds the widgets, restores both maps from the plugin data
 * stored under "mes.production" on the active workspace's root subsystem, and then shows the
 * dialog modally. Importing, assigning and exporting all read or replace the two map fields, and
 * each table is rebuilt from its map after every change. Generating a report normalizes both maps'
 * date keys and hands this dialog to the report dialog, and closing the window writes both maps
 * back under the same plugin key.
 */
package cl.cgs.production.ide.dialog;

import cl.cgs.production.ide.model.treeTableModel.AbstractTreeModel;
import cl.cgs.production.ide.model.treeTableModel.JTreeTable;
import cl.cgs.production.ide.model.treeTableModel.ProductionNode;
import cl.cgs.production.ide.model.treeTableModel.ProductionNodeTreeTableModel;
import cl.cgs.production.main.database.RealProductionReader;
import cl.cgs.production.plugin.ProductionData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesSaveCSVFileChooser;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.main.ExtensionFilter;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.WorkingDayUtilities;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;
import cl.cgs.rmes.utilities.listeners.textfield.ListenerTextFieldDoubleOnly;

import com.imagine.component.calendar.CalendarComponent;
import com.imagine.component.calendar.DateListener;
import com.imagine.component.calendar.selection.CalendarSelectionModelMultipleIntervalSelection;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;

public class ProductionDialog extends javax.swing.JDialog {

    /**
     * Plugin logger used for input-handling warnings and for the null-pointer case in readData; a
     * PluginException there goes to java.util.logging instead.
     */
    private transient PluginLogger logger = PluginServices.getLogger(ProductionDialog.class.getName());
    private HistoricCalendarPanel calendarPanel;
    /**
     * Static, so the report interval is shared by every instance of this dialog. Only the first
     * dialog takes these dates from the calendar panel, and later dialogs reuse them, since this
     * class assigns them nowhere else.
     */
    private static Date from, to;
    /**
     * Static cache of the last folder. It is read lazily from Configuration and then holds
     * whatever setLastFolder stored last, which is a full file path.
     */
    private static transient String lastFolder;
    private static final transient String csvExtension = "csv";
    private static final transient String csvDescription = Utilities.getString("Archivos_separados_por_comas");
    private CalendarComponent calendarComponent;
    /**
     * Real quantities keyed by date. The field is replaced as a whole by readData, by a CSV import
     * and by normalizeProductionDates, and it stays null if none of these has assigned it.
     */
    private Map<Date, Double> realProduction;
    private ProductionNode rootRealProduction;
    private ProductionNodeTreeTableModel tableModelRealProduction;
    private JTreeTable treetableRealProduction;
    private JScrollPane scrollTableRealProduction;
    /**
     * Starts as an empty map, so the calendar listener can look up dates before anything is
     * loaded; readData may then replace it with the stored map.
     */
    private Map<Date, Double> metaProduction = new HashMap<Date, Double>();

    private JScrollPane scrollTableMetaProduction;
    private ProductionNode rootMetaProduction;
    private ProductionNodeTreeTableModel tableModelMetaProduction;
    private JTreeTable treetableMetaProduction;

    /**
     * Locale for the calendar, built from two resource strings.
     */
    private Locale userLocale = new Locale(Utilities.getString("es"), Utilities.getString("ES"));
    private Workspace ws;

    /**
     * Builds the widgets first, because init and its helpers configure and fill the panels that
     * initComponents creates. The dialog is application modal and init ends with setVisible(true),
     * so the constructor returns only once the dialog is hidden or disposed.
     */
    public ProductionDialog(PluginContext context) {
        super(context.getMainForm(), Utilities.getString("Produccion"), Dialog.ModalityType.APPLICATION_MODAL);
        ws =  context.getSelectedWorkspace();
        initComponents();
        init();
    }



    /**
     * Order matters here. Translation overrides the fixed texts set in initComponents, and both
     * scroll panes must exist before readData, because filling a table puts its view into them.
     * The dialog is centred and packed before it is shown.
     */
    private void init() {
        new ListenerDialogCloseAction(this).registerCloseKey();
        initInternationalization();
        initTreeTableRealProduction();
        initTreeTableMetaProduction();
        initCalendarPanel();
        initCalendar();
        readData();
        addInputListeners();
        PluginServices.getInstance().centerOnScreen(this);
        pack();
        setVisible(true);
    }

    /**
     * Tab indexes 0 and 1 follow the addTab order in initComponents, real first and meta second;
     * export uses the same indexes to pick which map to write.
     */
    private void initInternationalization() {
        buttonExport.setText(Utilities.getString("Exportar"));
        buttonReport.setText(Utilities.getString("Generar_Reporte"));
        buttonClose.setText(Utilities.getString("Cerrar"));
        tabs.setTitleAt(0, Utilities.getString("Produccion_Real"));
        tabs.setTitleAt(1, Utilities.getString("Produccion_Meta"));

        panelImportHeader.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Base_de_datos_de_produccion")));
        buttonImport.setText(Utilities.getString("Importar"));

        panelUp.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Intervalo_del_reporte")));
        panelCalendar.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Seleccione_la_fecha")));
        panelAssign.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Asignar_Produccion_Meta")));
        labelQuantity.setText(Utilities.getString("Cantidad"));
        buttonAssign.setText(Utilities.getString("Asignar"));
    }

    private void addInputListeners() {
        textFieldValue.addKeyListener(new ListenerTextFieldDoubleOnly());
    }

    /**
     * Reads the same plugin key that formWindowClosed writes. A table is filled only for a
     * non-empty map, so an empty or null map leaves its scroll pane blank. If the plugin data is
     * missing, the first getter call throws a NullPointerException, which is logged as an error
     * and leaves both fields as they were.
     */
    private void readData() {
        try {
            Chain chain = MainSystem.getInstance().getActiveWorkspace().getChain();
            ProductionData productionData = (ProductionData) chain.getRootSubsystem().getPluginData("mes.production");
            realProduction = productionData.getRealProduction();
            if (realProduction != null && !realProduction.isEmpty()) {
                fillTableRealProduction();
            }
            metaProduction = productionData.getMetaProduction();
            if (metaProduction != null && !metaProduction.isEmpty()) {
                fillTableMetaProduction(true);
            }
        } catch (PluginException ex) {
            Logger.getLogger(ProductionDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NullPointerException ex) {
            logger.error("Puntero nulo");
        }
    }

    /**
     * The panel is built for the workspace from the plugin context. The panel's own default dates
     * are read only to seed the static fields while they are still null; after that the stored
     * dates are pushed back into each new panel.
     */
    private void initCalendarPanel() {
        calendarPanel = new HistoricCalendarPanel(ws);
        if (from == null) {
            from = calendarPanel.getFromDate();
        }
        if (to == null) {
            to = calendarPanel.getToDate();
        }

        calendarPanel.setFromDate(from);
        calendarPanel.setToDate(to);

        panelDates.add(calendarPanel);
    }

    /**
     * Weeks start on Monday, and several date intervals can be selected at once;
     * asignMetaProduction reads every selected date from this selection model.
     */
    private void initCalendar() {
        calendarComponent = new CalendarComponent();
        calendarComponent.setCalendarProperty(CalendarComponent.FIRST_DAY_OF_WEEK, new Integer(Calendar.MONDAY));
        calendarComponent.setCalendarSelectionModel(new CalendarSelectionModelMultipleIntervalSelection());
        calendarComponent.setCalendarProperty(CalendarComponent.LOCALE, userLocale);
        calendarComponent.addDateListener(new DateListener() {

            @Override
            public void dateChanged(Date date) {
                // The clicked date is adjusted the same way as the keys written by
                // asignMetaProduction. A day that already has a target therefore shows its value
                // in the text field, and any other day clears the field.
                date = WorkingDayUtilities.adjustStartDate(date);
                if (metaProduction.get(date) != null) {
                    textFieldValue.setText(metaProduction.get(date).toString());
                } else {
                    textFieldValue.setText("");
                }
            }
        });
        panelCalendar.add(calendarComponent);
    }

    /**
     * Only an empty scroll pane is created here; fillTableRealProduction later sets a new tree
     * table as its viewport view.
     */
    private void initTreeTableRealProduction() {
        scrollTableRealProduction = new JScrollPane();
        scrollTableRealProduction.setPreferredSize(new Dimension(245, 330));
        panelTable.add(scrollTableRealProduction);
    }

    /**
     * As with the real tab, fillTableMetaProduction later sets the meta table into this pane.
     */
    private void initTreeTableMetaProduction() {
        scrollTableMetaProduction = new JScrollPane();
        scrollTableMetaProduction.setPreferredSize(new Dimension(245, 330));
        panelTableMeta.add(scrollTableMetaProduction);
    }

    /**
     * Takes each column's preferred width from the table's model, indexed by column position. The
     * cast requires that model to be an AbstractTreeModel.
     */
    private void resizeColumns(JTreeTable table) {
        int size = table.getColumnModel().getColumnCount();

        for (int i = 0; i < size; i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            column.setPreferredWidth(((AbstractTreeModel) table.getModel()).getColumnWidth(i));
        }
    }

    /**
     * Asks Configuration only while the cache is null; later calls return the static value
     * directly.
     */
    private String getLastFolder() {
        if (lastFolder == null) {
            lastFolder = Configuration.getInstance().getLastFolder();
        }
        return lastFolder;
    }

    /**
     * Updates the cache and asks Configuration to store its properties right away, not at dialog
     * close.
     */
    private void setLastFolder(String absPath) {
        lastFolder = absPath;
        Configuration.getInstance().setLastFolder(lastFolder);
        Configuration.getInstance().storeProperties();
    }

    /**
     * Only CSV files can be picked, because the accept-all filter is turned off. The remembered
     * path is a file path; JFileChooser opens in the parent folder when given a file that is not a
     * directory. On approval the path goes into the read-only field and becomes the remembered
     * path, and the import button, which starts disabled, is enabled. Cancelling changes nothing.
     */
    private void openFile() {
        JFileChooser fc = new JFileChooser();
        fc.setAcceptAllFileFilterUsed(false);
        fc.setFileFilter(new ExtensionFilter(csvExtension, csvDescription));
        if (getLastFolder() != null) {
            fc.setCurrentDirectory(new File(lastFolder));
        }

        int seleccion = fc.showOpenDialog(this);

        if (seleccion == JFileChooser.APPROVE_OPTION) {
            String filename = fc.getSelectedFile().getAbsolutePath();
            textFile.setText(filename);
            setLastFolder(filename);
            buttonImport.setEnabled(true);
        }
    }

    /**
     * Applies the quantity in the text field to every selected calendar date, adjusting each key
     * with WorkingDayUtilities so it matches the listener's lookups. With two days selected and
     * text that parses, both adjusted dates map to that same value, replacing any earlier value
     * for those days.
     */
    private boolean asignMetaProduction() {
        try {
            double metaProductionValue = RmesNumberFormat.parse(3, textFieldValue.getText());


            Date[] dates = calendarComponent.getCalendarSelectionModel().getSelectedDates();

            for (Date date : dates) {
                date = WorkingDayUtilities.adjustStartDate(date);
                metaProduction.put(date, metaProductionValue);
            }
        } catch (ParseException ex) {
            // Clearing the field and pressing assign deletes the targets of the selected dates.
            // Any other text that fails to parse leaves the map untouched.
            if (textFieldValue.getText().isEmpty()) {
                Date[] dates = calendarComponent.getCalendarSelectionModel().getSelectedDates();
                for (Date date : dates) {
                    date = WorkingDayUtilities.adjustStartDate(date);
                    metaProduction.remove(date);
                }
            }
        }

        // The result reflects the whole map, not this call. Deleting one date still returns true
        // while other dates keep targets, and it returns false only once the last target is gone.
        return !metaProduction.isEmpty();
    }

    /**
     * Exposes the panel that holds the report interval chosen in this dialog.
     */
    public HistoricCalendarPanel getCalendarPanel() {
        return calendarPanel;
    }

    /**
     * Rebuilds both maps with every key passed through adjustStartDate and swaps the new maps into
     * the fields. Both fields must be non-null; the report handler checks that before calling. If
     * two raw dates adjust to the same start date, only one value survives, and which one depends
     * on HashMap iteration order.
     */
    private void normalizeProductionDates() {
        Map<Date, Double> real = new HashMap<Date, Double>();
        for (Date date : realProduction.keySet()) {
            double value = realProduction.get(date).doubleValue();
            date = WorkingDayUtilities.adjustStartDate(date);
            real.put(date, value);
        }
        realProduction = real;

        Map<Date, Double> meta = new HashMap<Date, Double>();
        for (Date date : metaProduction.keySet()) {
            double value = metaProduction.get(date).doubleValue();
            date = WorkingDayUtilities.adjustStartDate(date);
            meta.put(date, value);
        }
        metaProduction = meta;

    }

    /**
     * Creates the widget tree. A BorderLayout panel holds the two production tabs at the top, the
     * report-interval panel in the centre and the action buttons at the bottom, and a GroupLayout
     * lets that panel fill the content pane. Texts set here are replaced later by
     * initInternationalization.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        tabs = new javax.swing.JTabbedPane();
        panelRealProduction = new javax.swing.JPanel();
        panelTable = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        panelImportHeader = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        textFile = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        buttonOpen = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        buttonImport = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        panelMetaProduction = new javax.swing.JPanel();
        panelTableMeta = new javax.swing.JPanel();
        panelPeriod = new javax.swing.JPanel();
        panelCalendar = new javax.swing.JPanel();
        panelAssign = new javax.swing.JPanel();
        panelValues = new javax.swing.JPanel();
        labelQuantity = new javax.swing.JLabel();
        textFieldValue = new javax.swing.JTextField();
        buttonAssign = new javax.swing.JButton();
        panelUp = new javax.swing.JPanel();
        panelDates = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        buttonExport = new javax.swing.JButton();
        buttonReport = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        // Disposing on close fires windowClosed, so formWindowClosed saves the data whether the
        // dialog is closed from its frame or through the Close button's dispose.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Utilities.getString("Produccion"));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        jPanel1.setPreferredSize(new java.awt.Dimension(530, 500));
        jPanel1.setLayout(new java.awt.BorderLayout());

        tabs.setMinimumSize(new java.awt.Dimension(530, 160));
        tabs.setPreferredSize(new java.awt.Dimension(530, 370));

        panelRealProduction.setPreferredSize(new java.awt.Dimension(530, 370));
        panelRealProduction.setLayout(new javax.swing.BoxLayout(panelRealProduction, javax.swing.BoxLayout.LINE_AXIS));

        panelTable.setPreferredSize(new java.awt.Dimension(255, 370));
        panelRealProduction.add(panelTable);

        jPanel2.setPreferredSize(new java.awt.Dimension(250, 370));

        panelImportHeader.setBorder(javax.swing.BorderFactory.createTitledBorder("Base de datos de producción"));
        panelImportHeader.setPreferredSize(new java.awt.Dimension(280, 49));
        panelImportHeader.setLayout(new javax.swing.BoxLayout(panelImportHeader, javax.swing.BoxLayout.LINE_AXIS));

        jLabel8.setText(" ");
        panelImportHeader.add(jLabel8);

        jLabel7.setText(" ");
        panelImportHeader.add(jLabel7);

        // The path cannot be typed; clicking either this field or the open button runs openFile.
        textFile.setEditable(false);
        textFile.setPreferredSize(new java.awt.Dimension(250, 19));
        textFile.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                textFileMouseClicked(evt);
            }
        });
        panelImportHeader.add(textFile);

        jLabel12.setText(" ");
        panelImportHeader.add(jLabel12);

        buttonOpen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/26x26/open.gif")));
        buttonOpen.setMaximumSize(new java.awt.Dimension(26, 26));
        buttonOpen.setMinimumSize(new java.awt.Dimension(26, 26));
        buttonOpen.setPreferredSize(new java.awt.Dimension(26, 26));
        buttonOpen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                buttonOpenMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                buttonOpenMouseExited(evt);
            }
        });
        buttonOpen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOpenActionPerformed(evt);
            }
        });
        panelImportHeader.add(buttonOpen);

        jLabel4.setText(" ");
        panelImportHeader.add(jLabel4);

        buttonImport.setText("Importar");
        // Stays disabled until openFile accepts a file, so an import runs only once a path is in
        // the field.
        buttonImport.setEnabled(false);
        buttonImport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonImportActionPerformed(evt);
            }
        });
        panelImportHeader.add(buttonImport);

        jLabel5.setText(" ");
        panelImportHeader.add(jLabel5);

        jPanel2.add(panelImportHeader);

        panelRealProduction.add(jPanel2);

        tabs.addTab("Producción Real", panelRealProduction);

        panelMetaProduction.setPreferredSize(new java.awt.Dimension(530, 370));
        panelMetaProduction.setLayout(new javax.swing.BoxLayout(panelMetaProduction, javax.swing.BoxLayout.LINE_AXIS));

        panelTableMeta.setPreferredSize(new java.awt.Dimension(255, 370));
        panelMetaProduction.add(panelTableMeta);

        panelPeriod.setPreferredSize(new java.awt.Dimension(230, 370));
        panelPeriod.setLayout(new javax.swing.BoxLayout(panelPeriod, javax.swing.BoxLayout.Y_AXIS));

        panelCalendar.setBorder(javax.swing.BorderFactory.createTitledBorder("Seleccione la fecha"));
        panelPeriod.add(panelCalendar);

        panelAssign.setBorder(javax.swing.BorderFactory.createTitledBorder("Asignar producción meta"));
        panelAssign.setPreferredSize(new java.awt.Dimension(290, 30));

        panelValues.setPreferredSize(new java.awt.Dimension(250, 59));
        panelValues.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelQuantity.setFont(new java.awt.Font("Dialog", 0, 12));
        labelQuantity.setText("Cantidad");
        panelValues.add(labelQuantity);

        textFieldValue.setColumns(5);
        // Starts at zero until a calendar click loads a stored value or clears the field.
        textFieldValue.setText("0");
        panelValues.add(textFieldValue);

        buttonAssign.setFont(new java.awt.Font("Dialog", 0, 12));
        buttonAssign.setText("Asignar");
        buttonAssign.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAssignActionPerformed(evt);
            }
        });
        panelValues.add(buttonAssign);

        panelAssign.add(panelValues);

        panelPeriod.add(panelAssign);

        panelMetaProduction.add(panelPeriod);

        tabs.addTab("Producción Meta", panelMetaProduction);

        jPanel1.add(tabs, java.awt.BorderLayout.NORTH);

        panelUp.setBorder(javax.swing.BorderFactory.createTitledBorder("Intervalo del reporte"));
        panelUp.setPreferredSize(new java.awt.Dimension(530, 80));
        panelUp.setLayout(new javax.swing.BoxLayout(panelUp, javax.swing.BoxLayout.Y_AXIS));

        // initCalendarPanel adds the report-interval panel into this container.
        panelDates.setPreferredSize(new java.awt.Dimension(628, 90));
        panelDates.setLayout(new javax.swing.BoxLayout(panelDates, javax.swing.BoxLayout.LINE_AXIS));
        panelUp.add(panelDates);

        jPanel1.add(panelUp, java.awt.BorderLayout.CENTER);

        panelButtons.setPreferredSize(new java.awt.Dimension(530, 35));
        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonExport.setText("Exportar");
        buttonExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExport);

        buttonReport.setText("Generar Reporte");
        buttonReport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonReportActionPerformed(evt);
            }
        });
        panelButtons.add(buttonReport);

        buttonClose.setText("Cerrar");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        jPanel1.add(panelButtons, java.awt.BorderLayout.SOUTH);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 590, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 569, Short.MAX_VALUE)
        );
        pack();
    }

    private void buttonOpenMouseEntered(java.awt.event.MouseEvent evt) {
    }

    private void buttonOpenMouseExited(java.awt.event.MouseEvent evt) {
    }

    private void buttonOpenActionPerformed(java.awt.event.ActionEvent evt) {
        openFile();
    }

    /**
     * Replaces the real map with whatever the reader returns for the chosen file, then rebuilds
     * the real table. The wait cursor is set on both the main form and this dialog, and the
     * finally block restores both even if reading throws.
     */
    private void buttonImportActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorWait);
            this.setCursor(MainSystem.cursorWait);
            RealProductionReader realProductionReader = new RealProductionReader(this);
            realProduction = realProductionReader.getRealProductionFromCSV(textFile.getText());
            fillTableRealProduction();
        } finally {
            this.setCursor(MainSystem.cursorDefault);
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorDefault);
        }
    }

    /**
     * Sets or removes targets for the selected dates, then rebuilds the meta table, hiding it once
     * no targets remain. A NumberFormatException is only logged as a warning, and both cursors are
     * restored in every case.
     */
    private void buttonAssignActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorWait);
            this.setCursor(MainSystem.cursorWait);
            fillTableMetaProduction(asignMetaProduction());
        } catch (NumberFormatException ex) {
            logger.warn(ex.toString());
        } finally {
            this.setCursor(MainSystem.cursorDefault);
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorDefault);
        }
    }

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * A report needs both maps non-empty. In that case the date keys are normalized, the report
     * dialog opens with this dialog as its source, and any exception is shown in an error box.
     * With real data but no targets, the message asks for targets; without real data, the message
     * asks for real production, whatever the target map holds.
     */
    private void buttonReportActionPerformed(java.awt.event.ActionEvent evt) {
        if (realProduction != null && !realProduction.isEmpty() && metaProduction != null && !metaProduction.isEmpty()) {
            try {
                MainSystem.getInstance().waitCursorMode();
                this.setCursor(MainSystem.cursorWait);
                normalizeProductionDates();
                new ProductionReportDialog((Frame) getParent(), this);
            } catch (Exception ex) {
                Utilities.showException(MainSystem.getInstance().getMainForm(), ex);
            } finally {
                this.setCursor(MainSystem.cursorDefault);
                MainSystem.getInstance().defaultCursorMode();
            }
        } else if (realProduction != null && !realProduction.isEmpty()) {
            if (metaProduction == null || metaProduction.isEmpty()) {
                JOptionPane.showMessageDialog(null, Utilities.getString("No_se_ha_definido_una_produccion_meta"));
            }
        } else {
            JOptionPane.showMessageDialog(null, Utilities.getString("No_se_ha_definido_una_produccion_real"));
        }
    }

    private void textFileMouseClicked(java.awt.event.MouseEvent evt) {
        openFile();
    }

    /**
     * Saves both maps as they stand at closing, null included, in a new ProductionData under the
     * key that readData loads, on the active workspace's root subsystem.
     */
    private void formWindowClosed(java.awt.event.WindowEvent evt) {
        Subsystem root = MainSystem.getInstance().getActiveWorkspace().getChain().getRootSubsystem();
        ProductionData productionData = new ProductionData(realProduction, metaProduction);
        root.putPluginData("mes.production", productionData);
    }

    /**
     * Exports the map of the visible tab. Only the real tab is checked for missing data, so
     * exporting the meta tab with an empty target map writes an empty file. A successful write and
     * a write error each show a message.
     */
    private void buttonExportActionPerformed(java.awt.event.ActionEvent evt) {
        if (tabs.getSelectedIndex() == 0 && (realProduction == null || realProduction.isEmpty())) {
            JOptionPane.showMessageDialog(null, Utilities.getString("No_se_ha_definido_una_produccion_real"));
        } else {
            // null: the chooser was cancelled and nothing was written, so nothing is reported.
            Boolean exported = export(tabs.getSelectedIndex());
            if (Boolean.TRUE.equals(exported)) {
                JOptionPane.showMessageDialog(null, Utilities.getString("Archivo_exportado_exitosamente"));
            } else if (Boolean.FALSE.equals(exported)) {
                JOptionPane.showMessageDialog(null, Utilities.getString("Error_de_exportacion. Verifique_que_la_carpeta_no_sea_de_solo_lectura."));
            }
        }
    }

    /**
     * The chosen file name is saved as the last folder before writing. An IOException while
     * writing reports failure; a cancelled chooser gives null.
     */
    private Boolean export(int selectedProduction) {
        MesSaveCSVFileChooser fc = new MesSaveCSVFileChooser(this);
        MesDataFileChooser fcData = fc.getData();
        if (fcData != null) {
            String filename = fcData.getExportableFileName();
            setLastFolder(filename);
            try {
                writeCSV(filename, selectedProduction);
                return true;
            } catch (IOException ex) {
                return false;
            }
        }
        return null;
    }

    /**
     * Writes one line per date: the date as dd-MM-yyyy, a semicolon and the value, followed by the
     * platform line separator. Because the Double is joined into the string, a value of 3 prints
     * as 3.0 and 12.5 prints as 12.5. Index 0 writes the real map and index 1 the meta map; any
     * other index keeps the fresh empty map and writes an empty file.
     */
    private void writeCSV(String filename, int selectedProduction) throws IOException {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        // Opening the file can itself throw an IOException, which export turns into a failure
        // result. Once the file is open, the finally block closes it even when a write fails.
        BufferedWriter out = new BufferedWriter(new FileWriter(filename));
        try {
        Map<Date, Double> production = new HashMap<Date, Double>();
        if (selectedProduction == 0) {
            production = realProduction;
        } else if (selectedProduction == 1) {
            production = metaProduction;
        }
        // Sorting a copy of the keys gives chronological output, since HashMap iteration order is
        // unspecified.
        List<Date> orderedDates = new ArrayList<Date>(production.keySet());
        Collections.sort(orderedDates);
        for (int i = 0; i < orderedDates.size(); i++) {
            Date date = orderedDates.get(i);
            out.write(formatter.format(date) + ";" + production.get(date) + System.getProperty("line.separator"));
        }

        } finally {
            out.close();
        }
    }

    /**
     * Builds a new node tree, model and tree table from the current map on every call rather than
     * updating the old ones, then shows the table in the real tab's scroll pane. The real tree
     * passes false to fillTreeNodes, where the meta tree passes true.
     */
    private void fillTableRealProduction() {
        rootRealProduction = new ProductionNode(realProduction);
        rootRealProduction.fillTreeNodes(false);
        tableModelRealProduction = new ProductionNodeTreeTableModel(rootRealProduction);
        treetableRealProduction = new JTreeTable(tableModelRealProduction, false);
        scrollTableRealProduction.setViewportView(treetableRealProduction);
        resizeColumns(treetableRealProduction);
    }

    /**
     * The tree and table are always rebuilt from metaProduction but shown only when dataExists is
     * true. With false, the scroll pane's viewport is removed, so the tab goes blank after the
     * last target is deleted.
     */
    private void fillTableMetaProduction(boolean dataExists) {
        rootMetaProduction = new ProductionNode(metaProduction);
        rootMetaProduction.fillTreeNodes(true);
        tableModelMetaProduction = new ProductionNodeTreeTableModel(rootMetaProduction);
        treetableMetaProduction = new JTreeTable(tableModelMetaProduction, false);

        if (dataExists) {
            scrollTableMetaProduction.setViewportView(treetableMetaProduction);
            resizeColumns(treetableMetaProduction);
        } else {
            scrollTableMetaProduction.setViewport(null);
        }

    }

    /**
     * Returns the field itself, not a copy. Because normalizeProductionDates swaps in a new map, a
     * caller holding an older reference does not see the normalized keys.
     */
    public Map<Date, Double> getMetaProduction() {
        return metaProduction;
    }

    public Map<Date, Double> getRealProduction() {
        return realProduction;
    }


    private javax.swing.JButton buttonAssign;
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonExport;
    private javax.swing.JButton buttonImport;
    private javax.swing.JButton buttonOpen;
    private javax.swing.JButton buttonReport;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JLabel labelQuantity;
    private javax.swing.JPanel panelAssign;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCalendar;
    private javax.swing.JPanel panelDates;
    private javax.swing.JPanel panelImportHeader;
    private javax.swing.JPanel panelMetaProduction;
    private javax.swing.JPanel panelPeriod;
    private javax.swing.JPanel panelRealProduction;
    private javax.swing.JPanel panelTable;
    private javax.swing.JPanel panelTableMeta;
    private javax.swing.JPanel panelUp;
    private javax.swing.JPanel panelValues;
    private javax.swing.JTabbedPane tabs;
    private javax.swing.JTextField textFieldValue;
    private javax.swing.JTextField textFile;

}
