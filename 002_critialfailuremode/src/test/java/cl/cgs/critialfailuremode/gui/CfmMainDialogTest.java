/*
 * Tests the critical failure mode main dialog over the workspace that CfmTestSupport.open sets up
 * in a fresh temp folder. Tests first register action plans with the manager singleton. showDialog
 * then fires the plugin action on the event thread, polls until the dialog shows and sets its date
 * range. The tests press buttons on the event thread and read table rows or chart datasets.
 * Dialogs raised from the main one are clicked with clickLater and found by polling, and closeAll
 * runs after every test.
 */
package cl.cgs.critialfailuremode.gui;

import static cl.cgs.critialfailuremode.gui.CfmTestSupport.answer;
import static cl.cgs.critialfailuremode.gui.CfmTestSupport.button;
import static cl.cgs.critialfailuremode.gui.CfmTestSupport.clickLater;
import static cl.cgs.critialfailuremode.gui.CfmTestSupport.closeAll;
import static cl.cgs.critialfailuremode.gui.CfmTestSupport.equipment;
import static cl.cgs.critialfailuremode.gui.CfmTestSupport.findAll;
import static cl.cgs.critialfailuremode.gui.CfmTestSupport.showing;
import static cl.cgs.critialfailuremode.gui.CfmTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import cl.cgs.critialfailuremode.gui.vulnerability.CFMVulnerabilityReport;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.critialfailuremode.main.table.models.CfmGld017Model;
import cl.cgs.critialfailuremode.main.table.models.CfmModel;
import cl.cgs.critialfailuremode.plugin.CriticalFailureModeAction;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.plugins.PluginContext;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.CategoryDataset;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The main dialog over March 2025 of cfm-workspace.xml. The failure cost of an equipment is its
 * corrective hours times 1000 $: B 39 000, C 20 000, A 10 000, so the ranking is B, C, A.
 */
public class CfmMainDialogTest {

    /**
     * Parses local times both for the spinner range and for plan dates.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * JUnit gives each test a new folder, handed to CfmTestSupport.open.
     */
    @TempDir
    File dir;
    private Workspace ws;
    /**
     * Set from inside the waitFor condition in showDialog.
     */
    private CfmMainDialog dialog;

    @BeforeEach
    public void open() throws Exception {
        ws = CfmTestSupport.open(dir);
    }

    private void showDialog() throws Exception {
        // invokeLater returns at once, so the test thread stays free to poll for the window the
        // action opens.
        SwingUtilities.invokeLater(() -> new CriticalFailureModeAction(new PluginContext(),
                getClass().getClassLoader()).actionPerformed(null));
        // The assignment inside the condition keeps the dialog that made it true.
        waitFor(() -> (dialog = showing(CfmMainDialog.class)) != null);
        SwingUtilities.invokeAndWait(() -> {
            try {
                // Spinner 0 is the row count the tests set to 1, 2 or 3. Spinners 1 and 2 get 1
                // March to 1 April 2025, all of March, 31 × 24 = 744 h.
                List<JSpinner> spinners = findAll(dialog, JSpinner.class);
                spinners.get(1).setValue(FORMAT.parse("2025-03-01 00:00"));
                spinners.get(2).setValue(FORMAT.parse("2025-04-01 00:00"));
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
    }

    @AfterEach
    public void close() throws Exception {
        closeAll();
    }

    /**
     * Uses the first table whose model is of the type. Each cell becomes part of a list of rows,
     * so a whole table compares with one assertEquals. With no such table, the test fails with an
     * AssertionError.
     */
    private List<List<Object>> rows(Class<? extends TableModel> type) {
        for (JTable t : findAll(dialog, JTable.class)) {
            if (type.isInstance(t.getModel())) {
                List<List<Object>> rows = new ArrayList<List<Object>>();
                for (int r = 0; r < t.getRowCount(); r++) {
                    List<Object> row = new ArrayList<Object>();
                    for (int c = 0; c < t.getColumnCount(); c++) {
                        row.add(t.getModel().getValueAt(r, c));
                    }
                    rows.add(row);
                }
                return rows;
            }
        }
        throw new AssertionError("No table of " + type.getSimpleName());
    }

    /**
     * Builds a plan with one failure mode "Rotura" (FM-2) carrying the given GLD017 and vulnerable
     * flag. Entry and start are both `from`, end is `to`. The plan is registered with the manager
     * under the subsystem.
     */
    private static CriticalFailureActionPlan plan(Subsystem ss, String from, String to, double gld, boolean vulnerable)
            throws Exception {
        CriticalFailureMode mode = new CriticalFailureMode("Rotura");
        mode.setId("FM-2");
        mode.setGLD017(gld);
        mode.setVulnerable(vulnerable);
        mode.clicked = true;
        CriticalFailureActionPlan plan = new CriticalFailureActionPlan();
        plan.setName("P-" + ss.getName());
        plan.setListFm(new ArrayList<CriticalFailureMode>(Arrays.asList(mode)));
        plan.setDateEntry(FORMAT.parse(from));
        plan.setDateInit(FORMAT.parse(from));
        plan.setDateEnd(FORMAT.parse(to));
        plan.setVulnerability();
        CriticalFailureManager.Instance.addActionPlan(ss, plan);
        return plan;
    }

    @Test
    public void topRankingByFailCostAndGld017() throws Exception {
        // C's plan is not vulnerable and has GLD017 4; it runs 10 to 20 March 2025.
        plan(equipment(ws, "C"), "2025-03-10 00:00", "2025-03-20 00:00", 4, false);
        showDialog();
        SwingUtilities.invokeAndWait(() -> {
            // A limit of 2 keeps B (39 000) and C (20 000) and cuts A (10 000).
            findAll(dialog, JSpinner.class).get(0).setValue(2);
            button(dialog, "Actualizar").doClick();
        });
        // B has no plan, so all three status columns read Sin Plan. C's open plan shows its end
        // date, 20/03/2025.
        assertEquals(Arrays.asList(
                Arrays.asList("1", "B", "Sin Plan", "Sin Plan", "Sin Plan"),
                Arrays.asList("2", "C", "Abierto", "20/03/2025", "Abierto")), rows(CfmModel.class));
        // GLD017: the equipments by their plans' highest GLD017 (none is 0), the first two
        assertEquals(Arrays.asList(Arrays.<Object>asList(4.0, "C"), Arrays.<Object>asList(0.0, "A")),
                rows(CfmGld017Model.class));
        SwingUtilities.invokeAndWait(() -> {
            findAll(dialog, JSpinner.class).get(0).setValue(3);
            button(dialog, "Actualizar").doClick();
        });
        // A limit of 3 adds B at 0.0 after A, also at 0.0.
        assertEquals(Arrays.asList(Arrays.<Object>asList(4.0, "C"), Arrays.<Object>asList(0.0, "A"),
                Arrays.<Object>asList(0.0, "B")), rows(CfmGld017Model.class));
    }

    @Test
    public void treeRankingOfTheCheckedEquipments() throws Exception {
        showDialog();
        SwingUtilities.invokeAndWait(() -> {
            // the spinner, which tree mode disables, does not cut the checked equipments
            findAll(dialog, JSpinner.class).get(0).setValue(1);
            // A and C are checked in the tree model, then tree mode is switched on before the
            // refresh.
            TTObject tree = findAll(dialog, TTObject.class).get(0);
            ((TTSsModel) tree.getModel()).select(Arrays.asList(equipment(ws, "A"), equipment(ws, "C")));
            button(dialog, "Arbol").doClick();
            button(dialog, "Actualizar").doClick();
        });
        // C (20 000) ranks above A (10 000), and only the checked equipments appear.
        List<List<Object>> rows = rows(CfmModel.class);
        assertEquals(Arrays.asList("1", "C"), rows.get(0).subList(0, 2));
        assertEquals(Arrays.asList("2", "A"), rows.get(1).subList(0, 2));
        assertEquals(2, rows.size());
    }

    @Test
    public void planWithNoEquipmentSelected() throws Exception {
        showDialog();
        // No ranking row is selected, so Plan only warns; answer presses OK and returns the text
        // shown.
        clickLater(button(dialog, "Plan"));
        assertEquals("Debe seleccionar un equipo de la lista.", answer(JOptionPane.OK_OPTION));
    }

    /**
     * March 2025 by months: the report counts the vulnerable plans of March 2025 (C's) and of the
     * twelve months before it (A's in June 2024, so 1/12 on average); B's plan is not vulnerable.
     */
    @Test
    public void vulnerableEquipmentsPerPeriod() throws Exception {
        plan(equipment(ws, "C"), "2025-03-10 00:00", "2025-03-20 00:00", 4, true);
        plan(equipment(ws, "A"), "2024-06-05 00:00", "2024-06-25 00:00", 2, true);
        plan(equipment(ws, "B"), "2025-03-01 00:00", "2025-03-30 00:00", 1, false);
        showDialog();
        SwingUtilities.invokeAndWait(() -> {
            TTObject tree = findAll(dialog, TTObject.class).get(0);
            // The tree's first row is selected before the report opens.
            tree.setRowSelectionInterval(0, 0);
        });
        clickLater(button(dialog, "Vulnerabilidad"));
        final CFMVulnerabilityReport[] report = {null};
        waitFor(() -> (report[0] = showing(CFMVulnerabilityReport.class)) != null);
        final List<Object> row = new ArrayList<Object>();
        SwingUtilities.invokeAndWait(() -> {
            TableModel m = findAll(report[0], JTable.class).get(0).getModel();
            // March 2025 by months gives a single period row.
            assertEquals(1, m.getRowCount());
            for (int c = 0; c < 4; c++) {
                row.add(m.getValueAt(0, c));
            }
        });
        // Period label, then 1 vulnerable plan in March 2025.
        assertEquals(Arrays.asList("03-2025", 1), row.subList(0, 2));
        assertEquals(1 / 12.0, (Double) row.get(2), 1e-9);
        // 11/12 equals 1 − 1/12.
        assertEquals(11 / 12.0, (Double) row.get(3), 1e-9);
    }

    /**
     * B over March 2025 (744 h) has 9 corrective stops, 39 h: availability and effective usage
     * 705/744, MTBF 705/9 h, MTTR 39/9 h, each in its own series of the two charts.
     */
    @Test
    public void performanceOfTheSelectedEquipment() throws Exception {
        showDialog();
        SwingUtilities.invokeAndWait(() -> {
            // Refreshed with the default row count; the first ranking row selected next is B, the
            // highest failure cost.
            button(dialog, "Actualizar").doClick();
            for (JTable t : findAll(dialog, JTable.class)) {
                if (t.getModel() instanceof CfmModel) {
                    t.setRowSelectionInterval(0, 0);
                }
            }
        });
        clickLater(button(dialog, "Rendimiento"));
        final CfmEquipmentPerformanceDialog[] performance = {null};
        waitFor(() -> (performance[0] = showing(CfmEquipmentPerformanceDialog.class)) != null);
        final Map<Object, Double> values = new HashMap<Object, Double>();
        SwingUtilities.invokeAndWait(() -> {
            // Gathers every series of every dataset in each chart, keyed by row key; each dataset
            // must hold one column, the single period.
            for (MesChartPanel panel : findAll(performance[0], MesChartPanel.class)) {
                CategoryPlot plot = panel.getChartPanel().getChart().getCategoryPlot();
                for (int d = 0; d < plot.getDatasetCount(); d++) {
                    CategoryDataset data = plot.getDataset(d);
                    for (int r = 0; r < data.getRowCount(); r++) {
                        assertEquals(1, data.getColumnCount());
                        values.put(data.getRowKey(r), data.getValue(r, 0).doubleValue());
                    }
                }
            }
        });
        // Exactly four series: A, UE, MTBF and MTTR for B.
        assertEquals(4, values.size(), values.toString());
        // 705/744 ≈ 0.948; the two MTBF and MTTR checks that follow give 78.33 h and 4.33 h.
        assertEquals(705 / 744.0, values.get("B (A)"), 1e-9);
        assertEquals(705 / 744.0, values.get("B (UE)"), 1e-9);
        assertEquals(705 / 9.0, values.get("B (MTBF)"), 1e-9);
        assertEquals(39 / 9.0, values.get("B (MTTR)"), 1e-9);
    }
}
