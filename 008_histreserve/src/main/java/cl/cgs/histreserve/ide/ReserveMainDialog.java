/*
 * Modal dialog that computes, for each equipment, two tuple lists over a chosen period (a "no
 * filter" set and a "filter" set), shows them in two tabbed grids and exports either set to CSV.
 * The constructor builds the Swing layout, applies the localized texts, then creates empty grid
 * models, the period panel and the subsystem tree. Pressing calculate runs a ReserveTask over the
 * selected chain and period and takes its two maps. Clicking a tree row then loads that
 * equipment's lists into both grids. The two maps are shared by calculate, updateForm and export,
 * and both export buttons stay disabled until a calculation finishes without a user stop.
 */
package cl.cgs.histreserve.ide;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesSaveCSVFileChooser;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.ide.common.calendar.IntervalPanel;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.datagrid.DataGridFieldsFactory;
import cl.cgs.rmes.imported.datagrid.DataGridTableModel;
import cl.cgs.rmes.imported.datagrid.DataGridTableRenderer;
import cl.cgs.rmes.imported.tupleIO.CsvExporterException;
import cl.cgs.rmes.imported.tupleIO.MultipleCsvExporter;
import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateUtilities;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class ReserveMainDialog extends JDialog {

    //Models
    /**
     * workspace selected
     */
    private Workspace ws;
    /**
     * chain selected
     */
    private Chain chain;
    //Calculate Fields
    private IntervalPanel periodPanel; //period date fields
    /**
     * Both maps are keyed by Equipment and start empty. A successful calculate replaces them with
     * the task's maps, so before that, selecting an equipment finds no entry.
     */
    private Map<Subsystem, List<Tuple>> eqToNoFilter; //no filter data for equipments
    private Map<Subsystem, List<Tuple>> eqToFilter; //filter data for equipments
    //UI fields
    private TTSsModel treeModel;
    private TTObject treeTable;
    private DataGridTableModel modelFilter;
    private DataGridTableModel modelNoFilter;
    private JButton buttonCalculate;
    private JButton buttonClose;
    private JButton buttonExportFilter;
    private JButton buttonExportNoFilter;
    private JPanel panelButtons;
    private JPanel panelCalendar;
    private JPanel panelCenter;
    private JPanel panelGrid;
    private JPanel panelLeft;
    private JPanel panelRight;
    private JScrollPane scrollFilter;
    private JScrollPane scrollNoFilter;
    private JSplitPane splitCenter;
    private JTabbedPane tabbed;
    private JTable tableFilter;
    private JTable tableNoFilter;
    // End of variables declaration                   

    public ReserveMainDialog(PluginContext context) throws PluginContextException {
        // The dialog is modal and owned by the plugin's main form, so it blocks that form while
        // open.
        super(context.getMainForm(), Utilities.getString("Reporte_Detenciones_en_Reserva"), true);
        this.ws = context.getSelectedWorkspace();
        this.chain = context.getSelectedChain();
        // initComponents must run first, because initI18NResources and initValues use the buttons,
        // tabs, tables and panels it creates.
        initComponents();
        initI18NResources();
        initValues();
        // The close-key handling is bound to this dialog only after all components exist.
        ListenerDialogCloseAction dialogCloseActionListener = new ListenerDialogCloseAction(this);
        dialogCloseActionListener.registerCloseKey();
    }

    private void initI18NResources() {
        buttonCalculate.setText(Keys.Calcular);
        buttonClose.setText(Keys.Cerrar);
        buttonExportNoFilter.setText(Utilities.getString("Exportar_No_Filtradas"));
        buttonExportFilter.setText(Utilities.getString("Exportar_Filtradas"));
        // Tab indices 0 and 1 follow the order of the addTab calls in initComponents: the
        // no-filter tab is added first and the filter tab second.
        tabbed.setTitleAt(0, Utilities.getString("No_Filtradas"));
        tabbed.setTitleAt(1, Utilities.getString("Filtradas"));
    }

    private void initValues() {
        //init data
        eqToNoFilter = new HashMap<Subsystem, List<Tuple>>();
        eqToFilter = new HashMap<Subsystem, List<Tuple>>();
        //get root subsystem
        Subsystem ssRoot = ws.getChain().getRootSubsystem();
        //Get limit date
        IInterval interval;
        // If the root subsystem gives no date limits, the period falls back to a one-second
        // interval starting now (for example 10:00:00 to 10:00:01), so the period panel always
        // gets an interval.
        Date[] range = DateUtilities.getLimitsDate(ssRoot);
        if (range != null) {
            interval = IntervalFactory.create(range);
        } else {
            Calendar calendar = Calendar.getInstance();
            Date from = calendar.getTime();
            calendar.add(Calendar.SECOND, 1);
            Date to = calendar.getTime();
            interval = IntervalFactory.create(from, to);
        }
        //Init Grids
        List<TupleField> fields = DataGridFieldsFactory.getDefault();
        //No Filter
        modelNoFilter = new DataGridTableModel(new ArrayList<Tuple>(), fields);
        tableNoFilter.setModel(modelNoFilter);
        tableNoFilter.setDefaultRenderer(Tuple.class, new DataGridTableRenderer(fields));
        //Filter
        modelFilter = new DataGridTableModel(new ArrayList<Tuple>(), fields);
        tableFilter.setModel(modelFilter);
        tableFilter.setDefaultRenderer(Tuple.class, new DataGridTableRenderer(fields));
        //Interval Panel
        periodPanel = new IntervalPanel(interval);
        panelCalendar.add(periodPanel);
        //Init Tree
        treeModel = new TTSsModel(ssRoot);
        treeTable = new TTObject(treeModel, false);
        // Each click reloads the grids for the node at the selected row. The cast to Subsystem
        // relies on the tree model having been built from the root subsystem.
        treeTable.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                int row = treeTable.getSelectedRow();
                Subsystem ss = (Subsystem) treeModel.getNodeAt(row);
                updateForm(ss);
            }
        });
        TTPanel treePanel = new TTPanel(this, treeTable);
        // The tree panel keeps its column widths fixed after this initial sizing instead of
        // adjusting them automatically.
        treePanel.setAdjust(false);
        treePanel.updateColumnWidths();
        panelLeft.add(treePanel);
        //Export
        buttonExportNoFilter.setEnabled(false);
        buttonExportFilter.setEnabled(false);
    }

    /**
     * This gives a fixed 900x600 size, overriding the packed size, and centres the dialog on
     * screen. Because the dialog is modal, setVisible blocks the caller until the dialog closes.
     */
    public void showMe() {
        setSize(900, 600);
        setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /**
     * The period is read from the panel at the moment calculate is pressed. The task runs through
     * runIndeterminateTask, and its maps are taken only if the user did not stop it. On a stop the
     * earlier maps and button states stay as they were. ReserveTask.run shows its own exceptions,
     * so this catch handles failures raised outside the task's run, such as reading the interval
     * or starting the task.
     */
    private void calculate() {
        try {
            IInterval intv = periodPanel.getInterval();
            ReserveTask task = new ReserveTask(this, chain, intv);
            Utilities.runIndeterminateTask(this, task);
            if (!task.isUserStop()) {
                eqToNoFilter = task.getNoFilterData();
                eqToFilter = task.getFilterData();
                buttonExportNoFilter.setEnabled(true);
                buttonExportFilter.setEnabled(true);
                Utilities.showInfo(this, Utilities.getString("Calculo_terminado_Seleccione_un_equipo"));
            }
        } catch (Exception ex) {
            Utilities.showException(this, ex);
        }

    }

    /**
     * An equipment node gets its lists from both maps. Any other node, such as an intermediate
     * subsystem, gets empty grids. Both models fire a data change in either branch so the tables
     * repaint.
     */
    private void updateForm(Subsystem ss) {
        if (ss.isEquipment() && eqToNoFilter != null) {
            Equipment eq = (Equipment) ss;
            modelNoFilter.setTuples(eqToNoFilter.get(eq));
            modelFilter.setTuples(eqToFilter.get(eq));
            List<TupleField> fields = DataGridFieldsFactory.getDefault();
            // A new renderer is built for the selected subsystem and shared by both tables,
            // replacing the generic renderers set in initValues.
            DataGridTableRenderer dataGridTableRenderer = new DataGridTableRenderer(fields, true, ss);
            tableFilter.setDefaultRenderer(Tuple.class, dataGridTableRenderer);
            tableNoFilter.setDefaultRenderer(Tuple.class, dataGridTableRenderer);
        } else {
            // Capacity-zero lists are enough here, because non-equipment nodes never receive rows.
            modelNoFilter.setTuples(new ArrayList<Tuple>(0));
            modelFilter.setTuples(new ArrayList<Tuple>(0));
        }
        modelNoFilter.fireTableDataChanged();
        modelFilter.fireTableDataChanged();
    }

    /**
     * The exporter receives the whole chosen map, covering every equipment, not just the one
     * selected in the tree. A null result from the chooser skips the export. Only
     * CsvExporterException is caught and shown.
     */
    private void export(boolean noFilter) {
        MesSaveCSVFileChooser fc = new MesSaveCSVFileChooser(this);
        MesDataFileChooser fcData = fc.getData();
        if (fcData != null) {
            String filename = fcData.getExportableFileName();
            try {
                MultipleCsvExporter exporter = new MultipleCsvExporter(filename, noFilter ? eqToNoFilter : eqToFilter);
                exporter.export();
            } catch (CsvExporterException ex) {
                Utilities.showException(this, ex);
            }
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {
        // This builds the layout: a split pane with the tree on the left and, on the right, the
        // tabbed grids above the period panel, plus a right-aligned button row at the bottom.
        panelCenter = new JPanel();
        splitCenter = new JSplitPane();
        panelLeft = new JPanel();
        panelRight = new JPanel();
        panelGrid = new JPanel();
        tabbed = new JTabbedPane();
        scrollNoFilter = new JScrollPane();
        tableNoFilter = new JTable();
        scrollFilter = new JScrollPane();
        tableFilter = new JTable();
        panelCalendar = new JPanel();
        panelButtons = new JPanel();
        buttonExportNoFilter = new JButton();
        buttonExportFilter = new JButton();
        buttonCalculate = new JButton();
        buttonClose = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.LINE_AXIS));

        // A 250-pixel divider sets the tree's initial width.
        splitCenter.setDividerLocation(250);

        panelLeft.setMaximumSize(new Dimension(1000, 1000));
        panelLeft.setLayout(new BoxLayout(panelLeft, BoxLayout.LINE_AXIS));
        splitCenter.setLeftComponent(panelLeft);

        panelRight.setLayout(new BorderLayout());

        panelGrid.setLayout(new BoxLayout(panelGrid, BoxLayout.LINE_AXIS));

        // This placeholder model is replaced in initValues before the dialog is shown.
        tableNoFilter.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        scrollNoFilter.setViewportView(tableNoFilter);

        // The bracketed tab title is a placeholder that initI18NResources overwrites with the
        // localized text.
        tabbed.addTab("<No_Filtradas>", scrollNoFilter); // NOI18N

        tableFilter.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        scrollFilter.setViewportView(tableFilter);

        tabbed.addTab("<Filtradas>", scrollFilter); // NOI18N

        panelGrid.add(tabbed);

        panelRight.add(panelGrid, BorderLayout.CENTER);

        panelCalendar.setLayout(new BoxLayout(panelCalendar, BoxLayout.LINE_AXIS));
        // The period panel goes to the south of the right side, directly under the grids.
        panelRight.add(panelCalendar, BorderLayout.SOUTH);

        splitCenter.setRightComponent(panelRight);

        panelCenter.add(splitCenter);

        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // Like the other bracketed button labels, this is overwritten in initI18NResources.
        buttonExportNoFilter.setText("<Exportar_No_Filtradas>"); // NOI18N
        buttonExportNoFilter.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonExportNoFilterActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExportNoFilter);

        buttonExportFilter.setText("<Exportar_Filtradas>"); // NOI18N
        buttonExportFilter.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonExportFilterActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExportFilter);

        buttonCalculate.setText("<Calcular>"); // NOI18N
        buttonCalculate.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonCalculateActionPerformed(evt);
            }
        });
        panelButtons.add(buttonCalculate);

        buttonClose.setText("<Cerrar>"); // NOI18N
        buttonClose.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        // pack sizes the dialog to its contents, but showMe later sets a fixed size.
        pack();
    }                      

    private void buttonCloseActionPerformed(ActionEvent evt) {                                            
        // dispose releases the dialog, the same result as closing the window, since the default
        // close operation is DISPOSE_ON_CLOSE.
        dispose();
    }                                           

    private void buttonCalculateActionPerformed(ActionEvent evt) {                                                
        calculate();
    }                                               

    private void buttonExportNoFilterActionPerformed(ActionEvent evt) {                                                     
        // true selects the no-filter map and false selects the filter map.
        export(true);
    }                                                    

    private void buttonExportFilterActionPerformed(ActionEvent evt) {                                                   
        export(false);
    }                                                  
    // </editor-fold>                        
}
