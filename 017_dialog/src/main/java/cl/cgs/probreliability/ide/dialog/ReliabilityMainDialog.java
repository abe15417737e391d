/*
 * Shows a modal reliability report for a chain. A subsystem tree sits on the left, and the report
 * panel of the selected subsystem sits on the right. The constructor builds the widgets, wires the
 * tree listeners and creates one ReliabilityMesTask, but it computes nothing. Data exists only
 * after calculateAndGetChart runs the task, either through the Calculate button or through
 * getChartReliability. The task's map from subsystem to report data is kept in ssToData, which
 * updateReportPanel reads whenever the selection moves by mouse or keys. actualReportPanel holds
 * the panel currently on display.
 */
package cl.cgs.probreliability.ide.dialog;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.probabilisticCore.core.ProbabilisticException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;
import cl.cgs.rmes.utilities.tree.SubsystemTreeCellRenderer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ReliabilityMainDialog extends JDialog {

    private Chain chain;
    private PCalculator pc;
    /**
     * Null until the first calculation finishes, and null again after a stopped one. Its keys are
     * the subsystems the task visits in preorder.
     */
    private Map<Subsystem, MachineReportData> ssToData;
    private ReliabilityMesTask task;
    /**
     * Panel shown on the right, or null when only an empty placeholder is shown. The key listener
     * uses it to switch tabs.
     */
    private MachineReportPanel actualReportPanel;

    /**
     * The PCalculator is created here and shared with the task and with every report panel built
     * later. Creating it can throw ProbabilisticException, which aborts construction.
     * initComponents must run first because the following steps use the widgets it creates.
     */
    public ReliabilityMainDialog(Chain chain) throws ProbabilisticException {
        super(MainSystem.getInstance().getMainForm(), Keys.Confiabilidad, true);
        this.chain = chain;
        this.pc = new PCalculator(chain);
        initComponents();
        initI18MResources();
        initValues();
        ListenerDialogCloseAction dialogCloseActionListener = new ListenerDialogCloseAction(this);
        dialogCloseActionListener.registerCloseKey();
    }

    private void initI18MResources() {
        buttonClose.setText(Keys.Cerrar);
        buttonCalculate.setText(Keys.Calcular);
    }

    /**
     * Runs a full calculation, shows the given subsystem's report and returns its chart. A null
     * subsystem falls back to the tree selection and then to the root.
     */
    public MesChart getChartReliability(Subsystem ss) {
        return calculateAndGetChart(ss);
    }

    private void initValues() {
        Subsystem rootSubsystem = chain.getRootSubsystem();
        DefaultTreeModel model = new DefaultTreeModel(rootSubsystem);
        tree.setModel(model);
        tree.setCellRenderer(new SubsystemTreeCellRenderer());
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                Subsystem ss = getSelectedSubsystem();
                updateReportPanel(ss);
            }
        });
        tree.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                int key = e.getKeyCode();
                boolean controlDown = e.isControlDown();
                // Ctrl+Left and Ctrl+Right switch the shown report to tab 0 or tab 1 instead of
                // only moving through the tree.
                if (controlDown) {
                    if (actualReportPanel != null) {
                        if (e.getKeyCode() == KeyEvent.VK_LEFT) {
                            actualReportPanel.setSelectedTab(0);
                        } else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
                            actualReportPanel.setSelectedTab(1);
                        }
                    }
                } else {
                    // Plain arrow and Enter keys are handled on release, after JTree has moved its
                    // selection, so the report follows the newly selected node.
                    boolean updateKey = (key == KeyEvent.VK_UP);
                    updateKey = updateKey || (key == KeyEvent.VK_DOWN);
                    updateKey = updateKey || (key == KeyEvent.VK_ENTER);
                    updateKey = updateKey || (key == KeyEvent.VK_LEFT);
                    updateKey = updateKey || (key == KeyEvent.VK_RIGHT);
                    if (updateKey) {
                        Subsystem ss = getSelectedSubsystem();
                        updateReportPanel(ss);
                    }
                }
            }
        });
        task = new ReliabilityMesTask(chain, pc);
        Subsystem ssRoot = chain.getRootSubsystem();
        // ssToData is still null here, so this shows an empty placeholder until a calculation
        // runs.
        updateReportPanel(ssRoot);
    }

    private Subsystem getSelectedSubsystem() {
        TreePath selectionPath = tree.getSelectionPath();
        if (selectionPath != null) {
            Object object = selectionPath.getLastPathComponent();
            return object != null ? getSubsystem(object) : null;
        }
        return null;
    }

    /**
     * Maps a tree node to a subsystem. A Chain node stands for its root subsystem, and any other
     * node is cast to Subsystem.
     */
    private Subsystem getSubsystem(Object object) {
        if (object instanceof Chain) {
            Chain c = (Chain) object;
            return c.getRootSubsystem();
        }
        return (Subsystem) object;
    }

    /**
     * Builds a fresh MachineReportPanel from the stored data and swaps it into the right pane,
     * returning its reliability chart or null. With ssToData null, the previous actualReportPanel
     * is left as it was. With data present but no entry for ss, the panel becomes null and an
     * empty panel is shown instead.
     */
    private MesChart updateReportPanel(Subsystem ss) {
        if (ssToData != null) {
            MachineReportData data = ssToData.get(ss);
            actualReportPanel = data != null ? new MachineReportPanel(this, pc, ss, data) : null;
        }
        JPanel panel = actualReportPanel != null ? actualReportPanel : new JPanel();
        panelReport.removeAll();
        panelReport.add(panel);
        // updateUI makes the pane lay out and repaint after its only child was replaced.
        panelReport.updateUI();
        if (actualReportPanel != null) {
            return actualReportPanel.getChartReliability();
        }
        return null;
    }

    public MesChart calculateAndGetChart(Subsystem ssSelected) {
        // Waits behind an indeterminate progress task. If the user stops it, getData returns null.
        Utilities.runIndeterminateTask(this, task);
        ssToData = task.getData();
        if (ssSelected == null) {
            ssSelected = getSelectedSubsystem();
        }
        // With nothing selected, the root is used and row 0, the root row, is selected so that the
        // tree and the report agree.
        if (ssSelected == null) {
            ssSelected = chain.getRootSubsystem();
            tree.setSelectionRow(0);
        }
        return updateReportPanel(ssSelected);
    }

    /**
     * The dialog is modal, so setVisible blocks the caller until the dialog closes.
     */
    public void showMe() {
        setSize(800, 600);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void initComponents() {

        panelMain = new JPanel();
        splitMain = new JSplitPane();
        panelTree = new JPanel();
        scrollTree = new JScrollPane();
        tree = new JTree();
        panelReport = new JPanel();
        panelButtons = new JPanel();
        buttonCalculate = new JButton();
        buttonClose = new JButton();

        // Closing through the window frame disposes the dialog, the same as the Close button.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        panelMain.setLayout(new BorderLayout());

        splitMain.setDividerLocation(250);

        panelTree.setLayout(new BoxLayout(panelTree, BoxLayout.LINE_AXIS));

        scrollTree.setViewportView(tree);

        panelTree.add(scrollTree);

        splitMain.setLeftComponent(panelTree);

        panelReport.setLayout(new BoxLayout(panelReport, BoxLayout.LINE_AXIS));

        splitMain.setRightComponent(panelReport);

        panelMain.add(splitMain, BorderLayout.CENTER);

        getContentPane().add(panelMain, BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // Placeholder labels, replaced by initI18MResources once initComponents returns.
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

    private void buttonCloseActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void buttonCalculateActionPerformed(ActionEvent evt) {
        calculateAndGetChart(null);
    }

    private JButton buttonCalculate;
    private JButton buttonClose;
    private JPanel panelButtons;
    private JPanel panelMain;
    private JPanel panelReport;
    private JPanel panelTree;
    private JScrollPane scrollTree;
    private JSplitPane splitMain;
    private JTree tree;

}
