/*
 * Builds a modal dialog that computes OEE losses for every subsystem of a Chain and shows them per
 * tree node. The user picks an interval and clicks Calculate, which runs a background task: it
 * propagates failures from the root over the interval, then visits each subsystem in post-order
 * and stores tuple-type losses and failure-mode hours into that subsystem's result data, held by
 * the OeeMainSystem singleton. Clicking a tree node rebuilds the configuration and report tabs
 * from that node's model. Export joins exportable objects from both tabs into one report. Closing
 * saves the chain through the singleton, and main launches the dialog on a fake one-equipment
 * chain.
 */
package cl.cgs.oee.gui;

import cl.cgs.oee.core.OeeFailureMode;
import cl.cgs.oee.core.OeeFailureModeCatalog;
import cl.cgs.oee.core.OeeFailureModeMetricType;
import cl.cgs.oee.core.OeeMainSystem;
import cl.cgs.oee.core.OeeResultData;
import cl.cgs.oee.core.OeeTupleType;
import cl.cgs.oee.gui.configuration.OeeConfigurationPanel;
import cl.cgs.oee.gui.configuration.OeeFailureModeModel;
import cl.cgs.oee.gui.configuration.OeeLossData;
import cl.cgs.oee.gui.report.OeeReportPanel;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.CompositeFailure;
import cl.cgs.rmes.historicCore.propagationRf.FailureUnit;
import cl.cgs.rmes.historicCore.propagationRf.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.common.calendar.IntervalPanel;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.test.fake.FakeEquipment;
import cl.cgs.rmes.test.fake.FakeMainSystem;
import cl.cgs.rmes.test.utilities.TestUtilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateUtilities;
import cl.cgs.rmes.utilities.historic.TupleFactory;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;
import cl.cgs.rmes.utilities.task.IndeterminateMesTask;
import cl.cgs.rmes.utilities.tree.SubsystemTreeCellRenderer;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class OeeMainDialog extends JDialog {
    private Chain chain;
    /**
     * Read once from the singleton when the dialog is built; its length sets how many loss entries
     * each subsystem gets, and its order drives the failure-mode catalog pass.
     */
    private OeeTupleType[] ttValues = OeeMainSystem.getInstance().getTtValues();
    private JLabel[] metricsLabelArray;
    private IntervalPanel periodPanel;
    private OeeConfigurationPanel confPanel;
    private OeeReportPanel reportPanel;
    private JButton buttonCalculate;
    private JButton buttonClose;
    private JButton buttonExport;
    private JPanel panelButtons;
    private JPanel panelCalendar;
    private JPanel panelCalendarContainer;
    private JPanel panelCenter;
    private JPanel panelConfiguration;
    private JPanel panelMetrics;
    private JPanel panelOee;
    private JPanel panelReport;
    private JScrollPane scroll;
    private JSplitPane split;
    private JTabbedPane tabbed;
    private JTree tree;

    /**
     * The order matters: initComponents creates the widgets that initI18NResources relabels and
     * that initValues fills, so either later call would fail on null fields if run first.
     */
    public OeeMainDialog(Window parent, Chain chain) {
        super(parent, Utilities.getString("Reporte_OEE"), Dialog.ModalityType.APPLICATION_MODAL);
        this.chain = chain;

        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        buttonClose.setText(Keys.Cerrar);
        buttonCalculate.setText(Keys.Calcular);
        buttonExport.setText(Keys.Exportar);
        
        // Indices 0 and 1 match the order in which initComponents adds the configuration and
        // report tabs.
        tabbed.setTitleAt(0, Keys.Configuracion);
        tabbed.setTitleAt(1, Keys.Reporte);

        ((TitledBorder)panelCalendar.getBorder()).setTitle(Keys.get("Intervalo"));
        ((TitledBorder)panelMetrics.getBorder()).setTitle(Keys.get("Unidades"));
    }

    /**
     * Sets up the interval picker, the subsystem tree, one label per metric unit and the close
     * hook; it needs the components from initComponents.
     */
    private void initValues() {
        Date[] range = DateUtilities.getLimitsDate(chain.getRootSubsystem());
        IInterval dataInterval;

        // With no known data limits it falls back to a one-second interval starting now, for
        // example 10:00:00 to 10:00:01, so IntervalPanel always gets an interval.
        if (range != null) { //limite conocido
            dataInterval = IntervalFactory.create(range);
        } else { //desconocido
            Calendar calendar = Calendar.getInstance();

            Date from = calendar.getTime();
            calendar.add(Calendar.SECOND, 1);
            Date to = calendar.getTime();

            dataInterval = IntervalFactory.create(from, to);
        }
        
        periodPanel = new IntervalPanel(dataInterval);
        panelCalendar.add(periodPanel);

        DefaultTreeModel treeModel = new DefaultTreeModel(chain.getRootSubsystem());
        tree.setModel(treeModel);
        tree.setCellRenderer(new SubsystemTreeCellRenderer());

        // The click handler casts the selected node to Subsystem, which holds because the tree
        // model is rooted at the chain's root subsystem; a click with nothing selected passes
        // null, and updateForm ignores it.
        tree.addMouseListener(
            new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    Subsystem ss = (Subsystem)tree.getLastSelectedPathComponent();
                    updateForm(ss);
                }
            }
        );

        // Each label is stored at its metric's own index and shows "name: -" until
        // calculateForSubsystem writes the unit counts.
        OeeFailureModeMetricType[] metrics = OeeFailureModeMetricType.values();
        int m = metrics.length;
        metricsLabelArray = new JLabel[m];
        for (int i = m-1; i >= 0; i--) {
            metricsLabelArray[metrics[i].getIndex()] = new JLabel(metrics[i].getName()+": -");
            metricsLabelArray[metrics[i].getIndex()].setPreferredSize(new Dimension(150, 16));
            panelMetrics.add(metricsLabelArray[i]);
        }

        // Routing the window close button through close() saves the chain exactly as the Close
        // button does.
        addWindowListener(
            new WindowAdapter() {
               public void windowClosing(WindowEvent e) {
                   close();
               }
            }
        );
    }

    /**
     * Sizes the dialog from screen-relative factors 0.85 and 0.90, then centers it on screen;
     * since the dialog is application modal, setVisible blocks until it is closed.
     */
    public void showMe() {
        Dimension dimension = Utilities.getRelativeSizeFromScreen(0.85, 0.90);
        setSize(dimension);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Each call fetches the node's model anew and replaces both tab contents, so the panels show
     * whatever the last calculation stored for that node. confPanel and reportPanel stay null
     * until a node is first shown, which the export button checks.
     */
    private void updateForm(Subsystem ss) {
        if (ss != null) {
            OeeMainSystem oeems = OeeMainSystem.getInstance();

            //Panel de configuracion del tab
            panelConfiguration.removeAll();
            confPanel = new OeeConfigurationPanel(this, oeems.getModel(ss));
            panelConfiguration.add(confPanel);
            panelConfiguration.updateUI();
            
            //Panel de reporte del tab
            panelReport.removeAll();
            reportPanel = new OeeReportPanel(this, oeems.getModel(ss));
            panelReport.add(reportPanel);
            panelReport.updateUI();
        }
    }

    /**
     * Requires updateForm to have run at least once, since reportPanel is null before then.
     */
    public JSplitPane getOeeReportPanel() {
        return reportPanel.getOeePanel();
    }

    /**
     * Same flow as calculate, but the caller supplies the root, the interval and the node to
     * refresh, so there is no CalendarException to handle. The task's outcome is read right after
     * runIndeterminateTask, so this relies on that call returning once the task is done.
     */
    public void calculateForService(Subsystem ssRoot, Subsystem selectedSS, IInterval interval) {
        OeeCalculatorTask task = new OeeCalculatorTask(ssRoot, interval);
        Utilities.runIndeterminateTask(this, task);

        // When the user stopped the task, neither an error nor a refresh is shown.
        if (!task.isUserStop()) {
            Exception ex = task.getEx();
            if (ex != null) {
                Utilities.showException(this, ex);
            } else {
                updateForm(selectedSS);
            }
        }
    }
    
    /**
     * Calculates over the whole chain for the interval in the picker, then refreshes the panels
     * for the currently selected node, if any.
     */
    public void calculate() {
        try {
            Subsystem ssRoot = chain.getRootSubsystem();
            IInterval interval = periodPanel.getInterval();
            OeeCalculatorTask task = new OeeCalculatorTask(ssRoot, interval);
            Utilities.runIndeterminateTask(this, task);

            if (!task.isUserStop()) {
                Exception ex = task.getEx();
                if (ex == null) {
                    //Formulario
                    TreePath selectionPath = tree.getSelectionPath();
                    if (selectionPath != null) {
                        Object lastPathComponent = selectionPath.getLastPathComponent();
                        Subsystem ss = (Subsystem)lastPathComponent;
                        updateForm(ss);
                    }
                } else {
                    Utilities.showException(this, ex);
                }
            }
        } catch (CalendarException ex) {
            // Raised by getInterval when the picker holds an invalid interval; no calculation runs
            // in that case.
            Utilities.showWarn(this, Keys.get("Intervalo_incorrecto"));
        }
    }
    
    /**
     * Runs propagation and per-subsystem calculation as an indeterminate task. Only
     * PropagationException is caught and kept in ex, which stays null on success; the caller
     * inspects it afterwards.
     */
    private class OeeCalculatorTask extends IndeterminateMesTask {
        private Subsystem ssRoot;
        private IInterval interval;
        private Exception ex = null;
        
        OeeCalculatorTask(Subsystem ssRoot, IInterval interval) {
            this.ssRoot = ssRoot;
            this.interval = interval;
        }
        
        public void run() {
            try {
                /**
                 * OEE
                 */
                ISsPropagator propagator = PropagatorFactory.getPropagator();
                // Propagation must run before the visit, because calculateForSubsystem reads each
                // subsystem's data from this same propagator. postOrden visits children before
                // parents, so the root is processed last.
                propagator.propagate(ssRoot, interval);
                ssRoot.postOrden(new IMesNodeVisitor<Subsystem>() {
                    public void visit(Subsystem ss) {
                        OeeFailureModeModel fmmodel = OeeMainSystem.getInstance().getModel(ss);
                        calculateForSubsystem(propagator, interval, ss, fmmodel);
                    }    
                });
            } catch (PropagationException ex) {
                this.ex = ex;
            }
        }
        
        public Exception getEx() {
            return ex;
        }
    }
    
    /**
     * Procesa la cuenta de los modos de falla y costo de tuplas, sacando los totales por tipo de modo de falla.
     */
    public void calculateForSubsystem(ISsPropagator propagator, IInterval interval, Subsystem ss, OeeFailureModeModel fmmodel) {
        // Reads the failures the propagator produced for this subsystem, then builds two results:
        // a per-tuple-type loss report (OeeLossData) and the tupleLoss hour totals used for the
        // OEE components.
        PropagationData propagationData = propagator.getPropagationDataRate(ss);

        List<IFailure> failList = propagationData.getFailList();

        // Length of the whole interval in hours, for example 24.0 for one day; stored as the total
        // time for this subsystem.
        double totalTime = interval.getDurInHours();

        OeeFailureModeMetricType[] metrics = OeeFailureModeMetricType.values();
        int m = metrics.length;
        double[] metricCount = new double[m];
        // For each metric type, counts the calendar units of its field inside the interval and
        // stores the count at the metric's index. For a MONTH metric over three months the count
        // would be 3, later used to scale failure-mode hours. The counts depend only on the
        // interval, so the labels show the same values for every subsystem visited.
        for (int i = m-1; i >= 0; i--) {
            metricCount[metrics[i].getIndex()] = IntervalUtilities.getCount(interval, metrics[i].getCalendarField());
            metricsLabelArray[i].setText(metrics[i].getName()+": "+RmesNumberFormat.format(4, metricCount[i]));
        }

        /*
         * Informe de tuplas
         */
        int n = ttValues.length;
        // One loss entry per tuple type, addressed by getTtReportIndex, so every tuple type index
        // must fall below ttValues.length.
        OeeLossData[] lossDataArray = new OeeLossData[n];
        for (int i = 0; i < n; i++) {
            lossDataArray[i] = new OeeLossData();
        }

        // Eight hour accumulators indexed by tuple type index, reset to zero for each subsystem.
        double[] tupleLoss = new double[8];
        for (int param = 0; param < 8; param++) {
            tupleLoss[param] = 0;
        }
        
        // Every propagated failure is recorded in the report under the HISTORIC mode, apart from
        // the planned failure modes added later.
        OeeFailureMode hmode = OeeFailureMode.HISTORIC;
        for (IFailure fail : failList) {
            Date fromFail = fail.getInterval().getFromAsDate();
            Date toFail = fail.getInterval().getToAsDate();

            // Only failures lying wholly inside the interval count; one that crosses either
            // boundary is skipped entirely rather than clipped.
            if (interval.contains(fromFail) && interval.contains(toFail)) {
                // A composite failure is split into its units, and each unit is handled like a
                // single failure; units whose type maps to no OeeTupleType are ignored.
                if (fail.isComposite()) {
                    CompositeFailure cf = (CompositeFailure)fail;
                    List<IFailure> elementsFromComposite = cf.getElementsFromComposite();
                    for (IFailure element : elementsFromComposite) {
                        FailureUnit unit = (FailureUnit)element;
                        OeeTupleType tt = OeeTupleType.get(unit.getType());
                        if (tt != null) {
                            // Loss in hours is duration times impact, so a 2-hour unit at impact
                            // 0.5 gives 1.0. The report always receives it, but tupleLoss only
                            // does when the model marks that tuple type as in use.
                            double loss = DurationUtil.getMillsToHours(unit.getInterval().getDuration()) * unit.getImpact();
                            if (fmmodel.isUse(tt.getIndex())) {
                                tupleLoss[tt.getIndex()] += loss; //Relativo a la disponibilidad
                            }
                            int index = getTtReportIndex(tt);
                            lossDataArray[index].add(hmode, loss);
                        }
                    }
                } else {
                    FailureUnit unit = (FailureUnit)fail;
                    OeeTupleType tt = OeeTupleType.get(unit.getType());
                    if (tt != null) {
                        double loss = DurationUtil.getMillsToHours(unit.getInterval().getDuration()) * unit.getImpact();
                        if (fmmodel.isUse(tt.getIndex())) {
                            tupleLoss[tt.getIndex()] += loss; //Relativo a la disponibilidad
                        }
                        int index = getTtReportIndex(tt);
                        lossDataArray[index].add(hmode, loss);
                    }
                }
            }
        }

        // Second pass over the configured failure modes of each tuple type: each mode turns the
        // count of its metric unit into hours for the interval. Unlike historic losses, these
        // hours are added to tupleLoss without the isUse check.
        for (int i = 0; i < n; i++) {
            OeeTupleType tt = ttValues[i];
            OeeFailureModeCatalog catalog = fmmodel.getCatalog(tt);
            List<OeeFailureMode> fmList = catalog.getFailureModeList();
            for (OeeFailureMode fmode : fmList) {
                OeeFailureModeMetricType metric = fmode.getMetric();
                double totalHours = fmode.getTotalHours(interval, metricCount[metric.getIndex()]);
                int index = getTtReportIndex(tt);
                lossDataArray[index].add(fmode, totalHours);
                tupleLoss[tt.getIndex()] += totalHours; //Relativo a la disponibilidad
            }
        }

        /*
         * Informe de componentes de OEE
         */
        OeeResultData resultData = fmmodel.getResultData();
        resultData.setOeeFailureModeModel(fmmodel);
        resultData.setTotalTime(totalTime);
        resultData.setTupleLoss(tupleLoss);
        resultData.setLossDataArray(lossDataArray);
    }

    /**
     * Returns the tuple type index itself, so a type's report slot and its tupleLoss slot are the
     * same.
     */
    private int getTtReportIndex(OeeTupleType tt) {
        return tt.getIndex();
    }

    /**
     * Builds a report with a fixed header and title, an empty subtitle and no date range, adding
     * the configuration panel's objects before the report panel's. Both panels must exist;
     * updateForm creates them together.
     */
    private ExportableReport getReport() {
        ExportableReport report = new ExportableReport();
        report.setHeader(Keys.get("Reporte_OEE"));
        report.setTitle(Keys.get("Reporte_OEE"));
        report.setSubtitle("");
        report.setFrom(null);
        report.setTo(null);

        List<IExportableObject> confExpObjects = confPanel.getExportebleObjects();
        for (IExportableObject eo: confExpObjects) {
            report.addExportableObject(eo);
        }

        List<IExportableObject> reportExpObjects = reportPanel.getExportebleObjects();
        for (IExportableObject eo: reportExpObjects) {
            report.addExportableObject(eo);
        }
        return report;
    }


    /**
     * Both the Close button and the window close event come here, so the chain is saved before the
     * dialog is disposed.
     */
    private void close() {
        OeeMainSystem.getInstance().save(chain);
        dispose();
    }

    /**
     * Lays out the tree on the left of a split pane and the tabs on the right. The interval picker
     * and metric labels sit under the tabs, and the buttons run along the bottom. Texts in angle
     * brackets are placeholders that initI18NResources replaces.
     */
    private void initComponents() {
        panelCenter = new JPanel();
        split = new JSplitPane();
        scroll = new JScrollPane();
        tree = new JTree();
        panelOee = new JPanel();
        tabbed = new JTabbedPane();
        panelConfiguration = new JPanel();
        panelReport = new JPanel();
        panelCalendarContainer = new JPanel();
        panelCalendar = new JPanel();
        panelMetrics = new JPanel();
        panelButtons = new JPanel();
        buttonExport = new JButton();
        buttonCalculate = new JButton();
        buttonClose = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        panelCenter.setLayout(new BorderLayout());

        split.setDividerLocation(250);
        scroll.setViewportView(tree);

        split.setLeftComponent(scroll);

        panelOee.setLayout(new BorderLayout());

        // BoxLayout axis 2 is LINE_AXIS, placing the tab content left to right; the metrics panel
        // uses axis 1, Y_AXIS, stacking its labels vertically.
        panelConfiguration.setLayout(new BoxLayout(panelConfiguration, 2));
        tabbed.addTab("<Configuracion>", panelConfiguration);

        panelReport.setLayout(new BoxLayout(panelReport, 2));
        tabbed.addTab("<Reporte>", panelReport);


        panelOee.add(tabbed, BorderLayout.CENTER);

        panelCalendarContainer.setLayout(new BorderLayout());

        panelCalendar.setBorder(BorderFactory.createTitledBorder("<Intervalo>"));
        panelCalendarContainer.add(panelCalendar, BorderLayout.CENTER);

        panelMetrics.setBorder(BorderFactory.createTitledBorder("<Unidades>"));
        panelMetrics.setLayout(new BoxLayout(panelMetrics, 1));

        panelCalendarContainer.add(panelMetrics, BorderLayout.EAST);

        panelOee.add(panelCalendarContainer, BorderLayout.SOUTH);

        split.setRightComponent(panelOee);

        panelCenter.add(split, BorderLayout.CENTER);

        getContentPane().add(panelCenter, BorderLayout.CENTER);

        // FlowLayout alignment 2 is RIGHT, so the buttons line up at the right edge.
        panelButtons.setLayout(new FlowLayout(2));

        buttonExport.setText("<Exportar>");
        buttonExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExport);

        buttonCalculate.setText("<Calcular>");
        buttonCalculate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCalculateActionPerformed(evt);
            }
        });
        panelButtons.add(buttonCalculate);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }

    private void buttonCalculateActionPerformed(ActionEvent evt) {
        calculate();
    }

    private void buttonCloseActionPerformed(ActionEvent evt) {
        close();
    }

    /**
     * Export needs a node to have been shown, since confPanel is set only by updateForm. A null
     * chooser result means the user cancelled; any failure while building or writing the report
     * prints the stack trace and shows a warning.
     */
    private void buttonExportActionPerformed(ActionEvent evt) {
        if (confPanel != null) {
            MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this);
            MesDataFileChooser fileChooser = fc.getData();
            if (fileChooser != null) {
                try {
                    ExportableReport eReport = getReport();
                    IExporter exporter = ExporterFactory.create(fileChooser.getFilter(), eReport, fileChooser.getFile());
                    exporter.export(fileChooser.getFile());
                    Utilities.showInfo(this, Utilities.getString("Archivo_exportado_exitosamente"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Utilities.showWarn(this, Utilities.getString("Error_de_exportacion"));
                }
            }
        } else {
            Utilities.showWarn(this, Keys.Seleccione_un_subsistema);
        }
    }
    
    /**
     * Launches the dialog on the event thread with sample data: six tuples, two each of MCM, MP
     * and DO, set on a single fake equipment. The equipment's model gets extra MP and DO failure
     * modes and a quality of 0.90 before the dialog opens.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(
            new Runnable() { 
                public void run() {
                    Utilities.loadLookAndFeel();

                    OeeMainSystem oeems = OeeMainSystem.getInstance();
                    // The singleton is given the system class loader before init is called on the
                    // chain.
                    oeems.setClassLoader(ClassLoader.getSystemClassLoader());

                    List<Tuple> tuples = new ArrayList<>();

                    tuples.add(TupleFactory.create(IntervalFactory.create(DateUtilities.parse("01/01/2013, 00:00:00"), 1.0), TupleType.MCM));
                    tuples.add(TupleFactory.create(IntervalFactory.create(DateUtilities.parse("02/01/2013, 00:00:00"), 1.0), TupleType.MCM));
                    tuples.add(TupleFactory.create(IntervalFactory.create(DateUtilities.parse("03/01/2013, 00:00:00"), 1.0), TupleType.MP));
                    tuples.add(TupleFactory.create(IntervalFactory.create(DateUtilities.parse("04/01/2013, 00:00:00"), 1.0), TupleType.MP));
                    tuples.add(TupleFactory.create(IntervalFactory.create(DateUtilities.parse("05/01/2013, 00:00:00"), 1.0), TupleType.DO));
                    tuples.add(TupleFactory.create(IntervalFactory.create(DateUtilities.parse("06/01/2013, 00:00:00"), 1.0), TupleType.DO));

                    FakeMainSystem ms = new FakeMainSystem();

                    FakeEquipment eq;
                    eq = new FakeEquipment("e1");

                    ms.addSubsystem(eq);
                    TestUtilities.setTuples(eq, tuples, ms.getChain());

                    Chain chain = ms.getChain();
                    oeems.init(chain);
                    OeeFailureModeModel fmmodel = oeems.getModel(eq);

                    OeeFailureModeCatalog catalogMp = fmmodel.getCatalog(OeeTupleType.MP);
                    List<OeeFailureMode> fmodeMpList = catalogMp.getFailureModeList();
                    fmodeMpList.add(new OeeFailureMode("motores", 3, OeeFailureModeMetricType.MONTH, 4.0));
                    fmodeMpList.add(new OeeFailureMode("rodamientos", 6, OeeFailureModeMetricType.MONTH, 2.5));
                    fmodeMpList.add(new OeeFailureMode("aceite", 13, OeeFailureModeMetricType.MONTH, 0.3));

                    OeeFailureModeCatalog catalogDo = fmmodel.getCatalog(OeeTupleType.DO);
                    List<OeeFailureMode> failureModeList = catalogDo.getFailureModeList();
                    failureModeList.add(new OeeFailureMode("capacitacion", 10, OeeFailureModeMetricType.MONTH, 1.0));
                    failureModeList.add(new OeeFailureMode("almuerzo", 1, OeeFailureModeMetricType.DAY, 1.0));

                    fmmodel.setQuality(0.90);
                    
                    // The new JFrame only serves as owner and is never shown; closing the dialog
                    // ends the JVM through System.exit.
                    OeeMainDialog dialog = new OeeMainDialog(new JFrame(), chain);
                    dialog.addWindowListener(
                        new java.awt.event.WindowAdapter() {
                            public void windowClosing(WindowEvent e) {
                                System.exit(0);
                            }
                        }
                    );
                    dialog.showMe();
                }
            }
        );
    }

}
