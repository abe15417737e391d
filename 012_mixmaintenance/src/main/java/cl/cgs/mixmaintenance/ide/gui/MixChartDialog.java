/*
 * Shows a modal dialog with two mix charts and their tables for subsystems from the parent
 * dialog's tree model. Each chart and table comes in two variants, one labelled by names and one
 * by nicknames, and each variant sits on its own card in a CardLayout that the radio buttons
 * switch. Each constructor takes the date range and model from the parent and builds the Swing
 * tree in initComponents. It then replaces the placeholder table models with mix models over that
 * tree model and drops each MixChart's panels into the matching card. The export button turns the
 * chart panel and both tables of the visible card into an HTML or Excel report.
 */
package cl.cgs.mixmaintenance.ide.gui;

import cl.cgs.mixmaintenance.ide.chart.MixChart;
import cl.cgs.mixmaintenance.ide.models.MMTableCellRenderer;
import cl.cgs.mixmaintenance.ide.models.MixHoursTableModel;
import cl.cgs.mixmaintenance.ide.models.MixNumbersTableModel;
import cl.cgs.mixmaintenance.ide.models.MixTableExportLayer;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.ExportableTableCreator;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;
import cl.cgs.rmes.utilities.table.DefaultTableCellRenderer;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.AbstractTableModel;

/**
 * Both constructors must call initComponents before touching any table or chart panel, because
 * every component field stays null until it runs.
 */
public class MixChartDialog extends JDialog {

    private static final transient PluginLogger logger = PluginServices.getLogger(MixChartDialog.class);
    /**
     * Start of the period written into the exported report; never read by the on-screen charts or
     * tables.
     */
    private Date from;
    private Date to;
    /**
     * Model obtained from the parent's getModel; the constructors build all four table models and
     * both charts over it, so whatever it has selected decides what they show.
     */
    private TTSsModel treeModel;
    /**
     * Supplies the panels for the two chart containers whose names end in NumberChartPanel, one
     * for the names card and one for the nicknames card.
     */
    private MixChart chartMixNumber;
    /**
     * Supplies the panels for the two containers whose names end in HoursChartPanel.
     */
    private MixChart chartMixHours;
    private JPanel buttonPanel;
    private JScrollPane chartScrollPanel;
    private JButton closeButton;
    private JButton exportButton;
    private JLabel jLabel1;
    private JPanel mainPanel;
    private JPanel panelButtons;
    private JPanel panelCardNames;
    private JPanel panelCardNicks;
    private JPanel panelCards;
    private JPanel panelNamesHoursChartPanel;
    private JPanel panelNamesMainChartPanel;
    private JPanel panelNamesNumberChartPanel;
    private JScrollPane panelNamesScrollHours;
    private JScrollPane panelNamesScrollNumbers;
    private JTable panelNamesTableHours;
    private JTable panelNamesTableNumbers;
    private JPanel panelNamesTablePanels;
    private JPanel panelNicksHoursChartPanel;
    private JPanel panelNicksMainChartPanel;
    private JPanel panelNicksNumberChartPanel;
    private JScrollPane panelNicksScrollHours;
    private JScrollPane panelNicksScrollNumbers;
    private JTable panelNicksTableHours;
    private JTable panelNicksTableNumbers;
    private JPanel panelNicksTablePanels;
    private JPanel panelRadioButtons;
    private ButtonGroup radioGroup;
    private JRadioButton radioNames;
    private JRadioButton radioNicks;

    /**
     * Builds the dialog for an explicit list of subsystems, marking them selected in the tree
     * model before any table model or chart is created from it.
     */
    public MixChartDialog(MixMaintDialog parent, List<Subsystem> list) {
        super(parent,
                Utilities.getString("Grafico_de_Mix_MC_v/s_MP"),
                true);
        // The date range is the parent's last calculated one, read once when the dialog is built.
        // Export uses these values, so later changes to the parent's calendar are not reflected.
        from = parent.getFrom();
        to = parent.getTo();
        treeModel = parent.getModel();
        // Selecting here, before the models below are built, means the tables and charts are
        // constructed over the requested subsystems.
        treeModel.select(list);
        initComponents();
        // Registers the dialog's close key through the project listener, so the keyboard can close
        // it as well as the close button.
        ListenerDialogCloseAction dialogCloseActionListener = new ListenerDialogCloseAction(this);
        dialogCloseActionListener.registerCloseKey();
        //Datos con nombres
        MixHoursTableModel mixHoursTableModel = new MixHoursTableModel(treeModel, true);
        MixNumbersTableModel mixNumbersTableModel = new MixNumbersTableModel(treeModel, true);
        panelNamesTableHours.setModel(mixHoursTableModel);
        panelNamesTableNumbers.setModel(mixNumbersTableModel);
        panelNamesTableHours.setDefaultRenderer(String.class, new DefaultTableCellRenderer(mixHoursTableModel));
        panelNamesTableNumbers.setDefaultRenderer(String.class, new DefaultTableCellRenderer(mixNumbersTableModel));
        panelNamesTableHours.setDefaultRenderer(Double.class, new DefaultTableCellRenderer(mixHoursTableModel));
        panelNamesTableNumbers.setDefaultRenderer(Double.class, new DefaultTableCellRenderer(mixNumbersTableModel));
        // Must follow setModel: setting a model rebuilds the column model, which would discard
        // widths applied to the four placeholder columns.
        setColumnsWidth(panelNamesTableHours);
        setColumnsWidth(panelNamesTableNumbers);
        //Datos con nicks
        MixHoursTableModel mixHoursNicksTableModel = new MixHoursTableModel(treeModel, false);
        MixNumbersTableModel mixNumbersNicksTableModel = new MixNumbersTableModel(treeModel, false);
        panelNicksTableHours.setModel(mixHoursNicksTableModel);
        panelNicksTableNumbers.setModel(mixNumbersNicksTableModel);
        panelNicksTableHours.setDefaultRenderer(String.class, new DefaultTableCellRenderer(mixHoursNicksTableModel));
        panelNicksTableNumbers.setDefaultRenderer(String.class, new DefaultTableCellRenderer(mixNumbersNicksTableModel));
        panelNicksTableHours.setDefaultRenderer(Double.class, new DefaultTableCellRenderer(mixHoursNicksTableModel));
        panelNicksTableNumbers.setDefaultRenderer(Double.class, new DefaultTableCellRenderer(mixNumbersNicksTableModel));
        // Grouping the radios makes them mutually exclusive, so exactly one of the two state
        // handlers reports a selected button at a time.
        radioGroup.add(radioNames);
        radioGroup.add(radioNicks);
        setColumnsWidth(panelNicksTableHours);
        setColumnsWidth(panelNicksTableNumbers);
        //Grafico
        chartMixNumber = new MixChart(treeModel, 0);
        chartMixHours = new MixChart(treeModel, 1);
        //Nombres
        panelNamesHoursChartPanel.add(chartMixHours.getNamesRealChartPanel());
        panelNamesNumberChartPanel.add(chartMixNumber.getNamesRealChartPanel());
        //Nicks
        panelNicksHoursChartPanel.add(chartMixHours.getNicksRealChartPanel());
        panelNicksNumberChartPanel.add(chartMixNumber.getNicksRealChartPanel());
    }
    
    /**
     * Hides the radio buttons and the export and close buttons together; the card on show then
     * cannot be switched, and the names card, shown first by default, stays visible.
     */
    public void hideButtonPanel() {
        buttonPanel.setVisible(false);
    }

    /**
     * Builds the dialog without changing the tree model's selection, so the tables and charts show
     * whatever the parent model already has selected.
     */
    public MixChartDialog(MixMaintDialog parent) {
        super(parent,
                Utilities.getString("Grafico_de_Mix_MC_v/s_MP"),
                true);
        from = parent.getFrom();
        to = parent.getTo();
        treeModel = parent.getModel();
        initComponents();
        ListenerDialogCloseAction dialogCloseActionListener = new ListenerDialogCloseAction(this);
        dialogCloseActionListener.registerCloseKey();
        //Datos con nombres
        panelNamesTableHours.setModel(new MixHoursTableModel(treeModel, true));
        panelNamesTableNumbers.setModel(new MixNumbersTableModel(treeModel, true));
        // Only Double columns get a custom renderer here, the MMTableCellRenderer; String columns
        // keep JTable's default rendering.
        panelNamesTableHours.setDefaultRenderer(Double.class, new MMTableCellRenderer());
        panelNamesTableNumbers.setDefaultRenderer(Double.class, new MMTableCellRenderer());
        setColumnsWidth(panelNamesTableHours);
        setColumnsWidth(panelNamesTableNumbers);
        //Datos con nicks
        panelNicksTableHours.setModel(new MixHoursTableModel(treeModel, false));
        panelNicksTableNumbers.setModel(new MixNumbersTableModel(treeModel, false));
        panelNicksTableHours.setDefaultRenderer(Double.class, new MMTableCellRenderer());
        panelNicksTableNumbers.setDefaultRenderer(Double.class, new MMTableCellRenderer());
        setColumnsWidth(panelNicksTableHours);
        setColumnsWidth(panelNicksTableNumbers);
        //Grafico
        chartMixNumber = new MixChart(treeModel, 0);
        chartMixHours = new MixChart(treeModel, 1);
        //Nombres
        panelNamesHoursChartPanel.add(chartMixHours.getNamesRealChartPanel());
        panelNamesNumberChartPanel.add(chartMixNumber.getNamesRealChartPanel());
        //Nicks
        panelNicksHoursChartPanel.add(chartMixHours.getNicksRealChartPanel());
        panelNicksNumberChartPanel.add(chartMixNumber.getNicksRealChartPanel());
        //otros
        radioGroup.add(radioNames);
        radioGroup.add(radioNicks);
    }

    /**
     * Packs again so the chart panels added after initComponents count toward the size, then
     * centers on screen; because the dialog is modal, setVisible blocks the caller until it
     * closes.
     */
    public void showMe() {
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Returns mainPanel, which holds both the card panel and the button row, not panelCards
     * itself.
     */
    public JPanel getPanelCards() {
        return mainPanel;
    }

    /**
     * Only changes the tree model's selection; tables and charts already built from the model are
     * not rebuilt here.
     */
    public void setDataIntreeModel(List<Subsystem> list) {
        treeModel.select(list);
    }

    /**
     * Applies the fixed widths from getColumnWidth to every column the table currently has, so it
     * depends on the real model already being set.
     */
    private void setColumnsWidth(JTable table) {
        for (int i = 0; i < table.getColumnCount(); i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(getColumnWidth(i));
        }
    }

    /**
     * First column gets 96, second 90, all others 45; for example, a five-column table ends up
     * with preferred widths 96, 90, 45, 45, 45.
     */
    private int getColumnWidth(int column) {
        switch (column) {
            case 0:
                return 96;
            case 1:
                return 90;
        }
        return 45;
    }

    /**
     * Lays out the whole dialog: content pane, then mainPanel with the card panel in the center
     * and the button rows in the south.
     */
    private void initComponents() {
        chartScrollPanel = new JScrollPane();
        radioGroup = new javax.swing.ButtonGroup();
        mainPanel = new JPanel();
        panelCards = new JPanel();
        panelCardNames = new JPanel();
        panelNamesMainChartPanel = new JPanel();
        panelNamesHoursChartPanel = new JPanel();
        panelNamesNumberChartPanel = new JPanel();
        panelNamesTablePanels = new JPanel();
        panelNamesScrollHours = new JScrollPane();
        panelNamesTableHours = new JTable();
        panelNamesScrollNumbers = new JScrollPane();
        panelNamesTableNumbers = new JTable();
        panelCardNicks = new JPanel();
        panelNicksMainChartPanel = new JPanel();
        panelNicksHoursChartPanel = new JPanel();
        panelNicksNumberChartPanel = new JPanel();
        panelNicksTablePanels = new JPanel();
        panelNicksScrollHours = new JScrollPane();
        panelNicksTableHours = new JTable();
        panelNicksScrollNumbers = new JScrollPane();
        panelNicksTableNumbers = new JTable();
        buttonPanel = new JPanel();
        panelRadioButtons = new JPanel();
        jLabel1 = new JLabel();
        radioNicks = new JRadioButton();
        radioNames = new JRadioButton();
        panelButtons = new JPanel();
        exportButton = new JButton();
        closeButton = new JButton();

        // Disposing on close matches the close button, which also calls dispose.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.LINE_AXIS));

        mainPanel.setMinimumSize(new java.awt.Dimension(605, 305));
        mainPanel.setPreferredSize(new java.awt.Dimension(1000, 600));
        mainPanel.setLayout(new java.awt.BorderLayout());

        // A zero minimum lets the card area shrink below its children's minimum sizes when the
        // window is made small.
        panelCards.setMinimumSize(new java.awt.Dimension(0, 0));
        panelCards.setPreferredSize(new java.awt.Dimension(1000, 480));
        panelCards.setLayout(new java.awt.CardLayout());

        // The component name doubles as the CardLayout key: the radio handlers call getName to
        // pick the card, so it must equal the string passed to panelCards.add.
        panelCardNames.setName("panelCardNames"); // NOI18N
        panelCardNames.setLayout(new java.awt.BorderLayout());

        panelNamesMainChartPanel.setLayout(new javax.swing.BoxLayout(panelNamesMainChartPanel, javax.swing.BoxLayout.LINE_AXIS));

        panelNamesHoursChartPanel.setMinimumSize(new java.awt.Dimension(400, 400));
        panelNamesHoursChartPanel.setPreferredSize(new java.awt.Dimension(400, 400));
        panelNamesHoursChartPanel.setLayout(new javax.swing.BoxLayout(panelNamesHoursChartPanel, javax.swing.BoxLayout.LINE_AXIS));
        // The hours chart container goes in first, so it appears to the left of the number chart
        // in the LINE_AXIS box.
        panelNamesMainChartPanel.add(panelNamesHoursChartPanel);

        panelNamesNumberChartPanel.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1), null));
        panelNamesNumberChartPanel.setMinimumSize(new java.awt.Dimension(400, 400));
        panelNamesNumberChartPanel.setPreferredSize(new java.awt.Dimension(400, 400));
        panelNamesNumberChartPanel.setLayout(new javax.swing.BoxLayout(panelNamesNumberChartPanel, javax.swing.BoxLayout.LINE_AXIS));
        panelNamesMainChartPanel.add(panelNamesNumberChartPanel);

        panelCardNames.add(panelNamesMainChartPanel, java.awt.BorderLayout.CENTER);

        panelNamesTablePanels.setMinimumSize(new java.awt.Dimension(800, 150));
        panelNamesTablePanels.setPreferredSize(new java.awt.Dimension(800, 150));
        panelNamesTablePanels.setRequestFocusEnabled(false);
        panelNamesTablePanels.setLayout(new javax.swing.BoxLayout(panelNamesTablePanels, javax.swing.BoxLayout.LINE_AXIS));

        // Placeholder 4x4 model with empty cells; both constructors replace it with a mix table
        // model before the dialog is shown.
        panelNamesTableHours.setModel(new javax.swing.table.DefaultTableModel(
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
        panelNamesScrollHours.setViewportView(panelNamesTableHours);

        panelNamesTablePanels.add(panelNamesScrollHours);

        panelNamesTableNumbers.setModel(new javax.swing.table.DefaultTableModel(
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
        panelNamesScrollNumbers.setViewportView(panelNamesTableNumbers);

        panelNamesTablePanels.add(panelNamesScrollNumbers);

        panelCardNames.add(panelNamesTablePanels, java.awt.BorderLayout.SOUTH);

        // Added first, so CardLayout shows the names card at startup, which matches radioNames
        // being preselected further down.
        panelCards.add(panelCardNames, "panelCardNames");

        panelCardNicks.setName("panelCardNicks"); // NOI18N
        panelCardNicks.setLayout(new java.awt.BorderLayout());

        // Only the nicknames chart row sets a preferred size of 800x400; the names row takes its
        // size from its two 400x400 children.
        panelNicksMainChartPanel.setPreferredSize(new java.awt.Dimension(800, 400));
        panelNicksMainChartPanel.setLayout(new javax.swing.BoxLayout(panelNicksMainChartPanel, javax.swing.BoxLayout.LINE_AXIS));

        panelNicksHoursChartPanel.setMinimumSize(new java.awt.Dimension(400, 400));
        panelNicksHoursChartPanel.setPreferredSize(new java.awt.Dimension(400, 400));
        panelNicksHoursChartPanel.setLayout(new javax.swing.BoxLayout(panelNicksHoursChartPanel, javax.swing.BoxLayout.LINE_AXIS));
        panelNicksMainChartPanel.add(panelNicksHoursChartPanel);

        panelNicksNumberChartPanel.setMinimumSize(new java.awt.Dimension(400, 400));
        panelNicksNumberChartPanel.setPreferredSize(new java.awt.Dimension(400, 400));
        panelNicksNumberChartPanel.setLayout(new javax.swing.BoxLayout(panelNicksNumberChartPanel, javax.swing.BoxLayout.LINE_AXIS));
        panelNicksMainChartPanel.add(panelNicksNumberChartPanel);

        panelCardNicks.add(panelNicksMainChartPanel, java.awt.BorderLayout.CENTER);

        panelNicksTablePanels.setMinimumSize(new java.awt.Dimension(800, 150));
        panelNicksTablePanels.setPreferredSize(new java.awt.Dimension(800, 150));
        panelNicksTablePanels.setRequestFocusEnabled(false);
        panelNicksTablePanels.setLayout(new javax.swing.BoxLayout(panelNicksTablePanels, javax.swing.BoxLayout.LINE_AXIS));

        panelNicksTableHours.setModel(new javax.swing.table.DefaultTableModel(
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
        panelNicksScrollHours.setViewportView(panelNicksTableHours);

        panelNicksTablePanels.add(panelNicksScrollHours);

        panelNicksTableNumbers.setModel(new javax.swing.table.DefaultTableModel(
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
        panelNicksScrollNumbers.setViewportView(panelNicksTableNumbers);

        panelNicksTablePanels.add(panelNicksScrollNumbers);

        panelCardNicks.add(panelNicksTablePanels, java.awt.BorderLayout.SOUTH);

        // Both cards now sit in panelCards under keys equal to their component names.
        panelCards.add(panelCardNicks, "panelCardNicks");

        mainPanel.add(panelCards, java.awt.BorderLayout.CENTER);

        // Preferred height 70 leaves room for the radio row stacked on the button row in the
        // Y_AXIS box.
        buttonPanel.setPreferredSize(new java.awt.Dimension(1000, 70));
        buttonPanel.setLayout(new javax.swing.BoxLayout(buttonPanel, javax.swing.BoxLayout.Y_AXIS));

        panelRadioButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        jLabel1.setText("Graficar usando:");
        panelRadioButtons.add(jLabel1);

        radioNicks.setText("Nicknames");
        // ChangeListener fires on any model change, such as rollover and press, not only on
        // selection, so the handler checks isSelected before switching cards.
        radioNicks.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                radioNicksStateChanged(evt);
            }
        });
        panelRadioButtons.add(radioNicks);

        // Preselected so the initial radio state agrees with the card CardLayout shows first.
        radioNames.setSelected(true);
        radioNames.setText("Nombres");
        radioNames.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                radioNamesStateChanged(evt);
            }
        });
        panelRadioButtons.add(radioNames);

        buttonPanel.add(panelRadioButtons);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        exportButton.setText("Exportar");
        exportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exportButtonActionPerformed(evt);
            }
        });
        panelButtons.add(exportButton);

        closeButton.setText("Cerrar");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        panelButtons.add(closeButton);

        buttonPanel.add(panelButtons);

        mainPanel.add(buttonPanel, java.awt.BorderLayout.SOUTH);

        getContentPane().add(mainPanel);

        // This early pack runs before the constructors add chart panels; showMe packs again later.
        pack();
    }

    /**
     * Disposes the window, releasing its resources and ending the modal wait in showMe.
     */
    private void closeButtonActionPerformed(ActionEvent evt) {
        this.dispose();
    }

    /**
     * Builds an ExportableReport from whichever card is selected and writes it in the format and
     * file the user chooses. Any exception after the file choice is logged and reported in an
     * error dialog. The wait cursor is always reset, whether or not the export succeeds.
     */
    private void exportButtonActionPerformed(ActionEvent evt) {
        // Adds the HTML and Excel constants so the save chooser offers both formats.
        int options = MesExporterSaveFileChooser.HTML+ MesExporterSaveFileChooser.EXCEL;
        MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this, options);
        MesDataFileChooser data = fc.getData();
        // A null result from the chooser ends the method before the cursor changes or anything is
        // written.
        if (data == null) {
            return;
        } else {
            try {
                // The wait cursor is set both application-wide and on this dialog, because the
                // modal dialog sits over the main window; the finally block undoes both.
                MainSystem.getInstance().waitCursorMode();
                setCursor(MainSystem.cursorWait);
                ExportableReport eReport = new ExportableReport();
                eReport.setHeader(Utilities.getString("Grafico_de_Mix_MC_v/s_MP"));
                eReport.setTitle(Utilities.getString("Grafico_de_Mix_MC_v/s_MP"));
                eReport.setSubtitle(Utilities.getString("Grafico_de_Mix_MC_v/s_MP"));
                // Uses the dates captured at construction, not the parent's current values.
                eReport.setFrom(from);
                eReport.setTo(to);
                JPanel exportPanelChart;
                JTable exportTableHours;
                JTable exportTableNumbers;
                // Exports whatever the radio buttons show: the nicknames card when that radio is
                // selected, otherwise the names card.
                if (radioNicks.isSelected()) {
                    exportPanelChart = panelNicksMainChartPanel;
                    exportTableHours = panelNicksTableHours;
                    exportTableNumbers = panelNicksTableNumbers;
                } else {
                    exportPanelChart = panelNamesMainChartPanel;
                    exportTableHours = panelNamesTableHours;
                    exportTableNumbers = panelNamesTableNumbers;
                }
                new ExportableImageCreator();
                // The image comes from the main chart row, so both charts are captured side by
                // side in one picture.
                eReport.addExportableObject(ExportableImageCreator.create(exportPanelChart));
                // A single export layer instance is shared by both tables.
                MixTableExportLayer exportLayer = new MixTableExportLayer();
                // The cast requires the table model to be an AbstractTableModel; if it is not, the
                // ClassCastException lands in the catch below like any other failure.
                eReport.addExportableObject(ExportableTableCreator.create(Utilities.getString("Horas"),
                        (AbstractTableModel) exportTableHours.getModel(),
                        exportLayer));
                eReport.addExportableObject(ExportableTableCreator.create(Utilities.getString("Cantidad"),
                        (AbstractTableModel) exportTableNumbers.getModel(),
                        exportLayer));
                // The factory picks the exporter from the chooser's filter, so the format follows
                // what the user selected.
                IExporter exporter = ExporterFactory.create(data.getFilter(), eReport, data.getFile());
                exporter.export(data.getFile());
                Utilities.showInfo(this, Utilities.getString("Archivo_exportado_exitosamente"));
            } catch (Exception ex) {
                logger.error("Error", ex);
                Utilities.showError(this, Utilities.getString("Error_de_exportacion")
                        + ". " + Utilities.getString("Para_mas_informacion_favor_de_revisar_el_log"));
            } finally {
                // Runs on success and failure alike, undoing both cursor changes in reverse order.
                setCursor(MainSystem.cursorDefault);
                MainSystem.getInstance().defaultCursorMode();
            }
        }
    }

    /**
     * Shows the nicknames card by its name only while that radio is selected; the deselection
     * event for the other button changes nothing.
     */
    private void radioNicksStateChanged(ChangeEvent evt) {
        if (radioNicks.isSelected()) {
            ((CardLayout) panelCards.getLayout()).show(panelCards, panelCardNicks.getName());
        }
    }

    /**
     * Mirror of the nicknames handler; because the card key comes from getName, renaming either
     * card panel stays consistent as long as add uses the same string.
     */
    private void radioNamesStateChanged(ChangeEvent evt) {
        if (radioNames.isSelected()) {
            ((CardLayout) panelCards.getLayout()).show(panelCards, panelCardNames.getName());
        }
    }
}
