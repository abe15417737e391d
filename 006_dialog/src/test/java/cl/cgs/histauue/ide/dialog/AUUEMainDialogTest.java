/*
 * Drives AUUEMainDialog through its own buttons and checks the values it puts into its four tree
 * tables; one test calls the plugin service directly. Each test starts from openOnTwoMonths, which
 * gives the equipment their stops and impacts, makes the chain the active workspace, builds the
 * dialog on the event thread over the two months and collects the tables' models. Clicks are
 * queued with invokeLater, and the test thread then polls with waitFor, so it never blocks on a
 * handler or on a window that handler opens. close disposes the dialog after each test.
 */
package cl.cgs.histauue.ide.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.histauue.ide.model.AUUEGoalsGapTableModel;
import cl.cgs.rmes.calculators.auuehist.AUUEHistIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.utilities.chart.ui.UIChartDialog;
import cl.cgs.rmes.utilities.chart.ui.UIChartPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A line, a fraction machine where the crusher carries 3/4 of the production and the belt 1/4, over
 * March and April 2025 (744 and 720 h). The crusher stops in March for an MCM of 2 h, an MP of 1 h
 * and a DO of 4 h; the belt for an MCE of 6 h in April.
 */
public class AUUEMainDialogTest {

    /**
     * Parses in the JVM's default zone. Tuples, spinners and the service interval all go through
     * it, so they agree with each other.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private final Equipment crusher = new Equipment("Chancador", "CH");
    private final Equipment belt = new Equipment("Correa", "CV");
    private final FractionMachine line = new FractionMachine("Linea", "L1");
    private final Chain chain = new Chain("Planta", line);
    private AUUEMainDialog dialog;
    private List<TTSsModel> models;

    @BeforeEach
    public void openOnTwoMonths() throws Exception {
        stop(crusher, "2025-03-01 02:00", "2025-03-01 04:00", TupleType.MCM);
        stop(crusher, "2025-03-20 08:00", "2025-03-20 09:00", TupleType.MP);
        stop(crusher, "2025-03-25 00:00", "2025-03-25 04:00", TupleType.DO);
        stop(belt, "2025-04-10 00:00", "2025-04-10 06:00", TupleType.MCE);
        crusher.setImpact(0.75);
        belt.setImpact(0.25);
        line.addSubsystem(crusher);
        line.addSubsystem(belt);
        // AUUEHistAction opens the dialog only with an active workspace; the test builds the
        // dialog itself but sets up the same condition with this chain.
        MainSystem.getInstance().setActiveWorkspace(new Workspace(chain, null));
        // Swing components are built and changed on the event thread. A failure is rethrown there
        // as a RuntimeException, which invokeAndWait hands back as an InvocationTargetException
        // that fails the setup.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog = new AUUEMainDialog(new PluginContext());
                    // The first two spinners in findAll's depth-first order are taken as the start
                    // and end of the range: 1 March to 1 May.
                    List<JSpinner> spinners = findAll(dialog, JSpinner.class);
                    spinners.get(0).setValue(format.parse("2025-03-01 00:00"));
                    spinners.get(1).setValue(format.parse("2025-05-01 00:00"));
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
                // Selects the third entry of the first combo box. The expected values below come
                // one per month, March in column 2 and April in column 3.
                findAll(dialog, JComboBox.class).get(0).setSelectedIndex(2);
            }
        });
        models = new ArrayList<TTSsModel>();
        // Tables are taken in findAll order, and the tests rely on that order: index 0 holds the
        // availability fractions, such as 741/744 for the crusher in March.
        for (TTObject table : findAll(dialog, TTObject.class)) {
            models.add((TTSsModel) table.getModel());
        }
    }

    @AfterEach
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                dialog.dispose();
            }
        });
    }

    private void stop(Equipment eq, String from, String to, TupleType type) throws Exception {
        // Tuple bounds are minutes since the epoch, cut to int; the crusher's MCM from 02:00 to
        // 04:00 spans 120 minutes.
        eq.getTuples().add(new Tuple((int) (format.parse(from).getTime() / 60000), (int) (format.parse(to).getTime() / 60000), type));
    }

    private void calculate() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // Clearing first makes column 3 null again, so waitFor cannot take the values of
                // an earlier calculation for the new ones.
                for (TTSsModel model : models) {
                    model.clear();
                }
            }
        });
        click("Calcular");
        // The calculation counts as ended once column 3, April, is filled for the line, the
        // crusher and the belt in every table.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (TTSsModel model : models) {
                    for (Subsystem ss : Arrays.asList(line, crusher, belt)) {
                        if (model.getModelValueAt(ss, 3) == null) {
                            return false;
                        }
                    }
                }
                return true;
            }
        });
    }

    @Test
    public void availabilityUsageAndPerformanceOfOneEquipmentInMarch() throws Exception {
        calculate();
        // March, 744 h: corrective 2 h, preventive 1 h, all stops 7 h
        assertEquals(741 / 744.0, (Double) models.get(0).getModelValueAt(crusher, 2), 1e-12);
        // 737 = 744 - 7 over 741 = 744 - 3.
        assertEquals(737 / 741.0, (Double) models.get(1).getModelValueAt(crusher, 2), 1e-12);
        assertEquals(737 / 744.0, (Double) models.get(2).getModelValueAt(crusher, 2), 1e-12);
        // 742 = 744 - 2: only the corrective stop counts here.
        assertEquals(742 / 744.0, (Double) models.get(3).getModelValueAt(crusher, 2), 1e-12);
        // The whole range, 1464 h; April has no stop of the crusher, so its tendency rises
        assertEquals(1461 / 1464.0, (Double) models.get(0).getModelValueAt(crusher, 1), 1e-12);
        // Column 0 holds the tendency, 1 for the rise.
        assertEquals(1, models.get(0).getModelValueAt(crusher, 0));
        // Row 1 is the crusher, since rows follow the tree: line, crusher, belt. 741/744 =
        // 0.995967 is shown as a percent with three decimals.
        assertEquals("99.597", models.get(0).getText(1, 2));
        // The line loses 3/4 of the crusher's hours and 1/4 of the belt's
        assertEquals(1 - 0.75 * 3 / 744, (Double) models.get(0).getModelValueAt(line, 2), 1e-12);
        assertEquals(1 - 0.25 * 6 / 720, (Double) models.get(0).getModelValueAt(line, 3), 1e-12);
        // "Por tiempo": both weigh 1/2 for this calculation only
        click("Por Tiempo");
        calculate();
        assertEquals(1 - 0.5 * 3 / 744, (Double) models.get(0).getModelValueAt(line, 2), 1e-12);
        assertEquals(1 - 0.5 * 6 / 720, (Double) models.get(0).getModelValueAt(line, 3), 1e-12);
        // The impacts come back when the button's handler ends, after the tables are filled
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
            }
        });
        assertEquals(Arrays.asList(0.75, 0.25), Arrays.asList(crusher.getImpact(), belt.getImpact()));
    }

    @Test
    public void exportWaitsForACalculation() throws Exception {
        // Before a calculation there is no period to export
        assertFalse(find(dialog, "Exportar").isEnabled());
        calculate();
        assertTrue(find(dialog, "Exportar").isEnabled());
    }

    @Test
    public void serviceCalculatesThePeriodsForAnotherPlugin() throws Exception {
        // Registers the plugins visible to the test's class loader, so the key "mes.auuehist"
        // resolves to AUUEHistPlugin.
        PluginCentral.getInstance().loadPlugins(getClass().getClassLoader());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("chain", chain);
        params.put("intervalCutter", new IntervalCutter(format.parse("2025-03-01 00:00"), format.parse("2025-05-01 00:00"),
                Calendar.MONTH));
        params.put("hm", PropagatorFactory.getPropagator());
        // The service runs on the test thread, and no dialog takes part.
        Map<String, Object> result = PluginCentral.getInstance().getPlugin("mes.auuehist").getInstance()
                .getPluginService().serve("calculate", params);
        PluginCalculatorPeriodData data = (PluginCalculatorPeriodData) result.get("periodicData");
        // What 002 reads: the first indicator, availability, over the whole range, as a fraction
        PluginIndicator avail = data.getOrdererIndicators().get(0);
        assertEquals(AUUEHistIndicators.getInstance().getPluginIndicator(0), avail);
        assertEquals(1461 / 1464.0, data.getAcumValue(crusher, avail), 1e-12);
        // 3.75 lost hours (0.75 × 3 plus 0.25 × 6) over 1464 give 0.997439.
        assertEquals(1 - (0.75 * 3 + 0.25 * 6) / 1464, data.getAcumValue(line, avail), 1e-12);
        // Calendar.MONTH over March and April gives two intervals.
        assertEquals(2, data.getOrdererIntervals().size());
    }

    @Test
    public void goalsGapOfTheCheckedSubsystems() throws Exception {
        calculate();
        // Only the crusher and the line are checked in the availability tab; none elsewhere
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                for (int t = 0; t < 4; t++) {
                    for (int r = 0; r < 3; r++) {
                        models.get(t).setValueAt(t == 0 && r < 2, r, 0);
                    }
                }
            }
        });
        // Goals of 99.5 % for the line and 99 % for the crusher
        click("Disponibilidad");
        final JDialog[] selector = new JDialog[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The goals selector is told apart from other dialogs by its "Aceptar" button.
                selector[0] = showing(JDialog.class, "Aceptar");
                return selector[0] != null;
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                TableModel goals = findAll(selector[0], JTable.class).get(0).getModel();
                // Column 1 of the goals table takes the goal in percent, by row: line, then
                // crusher.
                goals.setValueAt(99.5, 0, 1);
                goals.setValueAt(99.0, 1, 1);
                find(selector[0], "Aceptar").doClick();
            }
        });
        click("Graficar");
        final UIChartDialog[] chart = new UIChartDialog[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // null takes the first showing chart dialog, whatever its buttons.
                chart[0] = showing(UIChartDialog.class, null);
                return chart[0] != null;
            }
        });
        UIChartPanel panel = (UIChartPanel) chart[0].getChartPanels().get(0);
        List<JTable> tables = panel.getData().getTableListAt(1);
        assertEquals("Disponibilidad  (A)", panel.getData().getTableNameAt(1, 2));
        TableModel gap = tables.get(2).getModel();
        assertEquals(Arrays.asList("Periodo", "Linea", "Chancador"),
                Arrays.asList(gap.getColumnName(0), gap.getColumnName(1), gap.getColumnName(2)));
        // March: line 1 - 2.25/744 = 99.698 %, crusher 741/744 = 99.597 %; April: 99.792 % and 100 %
        assertEquals(Arrays.asList("03-2025", "0.20%", "0.60%"), Arrays.asList(gap.getValueAt(0, 0), gap.getValueAt(0, 1), gap.getValueAt(0, 2)));
        // The gap is the value minus the goal, with two decimals. In March the line gives 99.698 -
        // 99.5 = 0.198 → 0.20% and the crusher 99.597 - 99 = 0.597 → 0.60%. In April the line
        // gives 99.792 - 99.5 → 0.29% and the crusher 100 - 99 → 1.00%.
        assertEquals(Arrays.asList("04-2025", "0.29%", "1.00%"), Arrays.asList(gap.getValueAt(1, 0), gap.getValueAt(1, 1), gap.getValueAt(1, 2)));
        // The nickname copy heads its columns with the nicknames
        AUUEGoalsGapTableModel nicks = ((AUUEGoalsGapTableModel) gap).clone();
        // Only the copy switches to nicknames. L1 is the line's second constructor argument, and
        // the gap value stays 0.20%.
        nicks.setUseNicks(true);
        assertEquals(Arrays.asList("L1", "0.20%"), Arrays.asList(nicks.getColumnName(1), nicks.getValueAt(0, 1)));
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // The chart is its own window and close() does not dispose it; while it shows,
                // showing would still find it.
                chart[0].dispose();
            }
        });
    }

    private void click(String text) {
        // The button is looked up on the test thread and only doClick goes to the event thread.
        // Because that goes through invokeLater, click returns before the handler runs, and the
        // test can poll for any window the handler opens.
        final AbstractButton button = find(dialog, text);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                button.doClick();
            }
        });
    }

    /**
     * Searches depth-first and takes the first button whose text matches exactly. It throws rather
     * than returning null, and showing catches that to skip a window.
     */
    private static AbstractButton find(Container c, String text) {
        for (AbstractButton b : findAll(c, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("No button " + text);
    }

    /**
     * Scans every window the JVM knows and returns the first showing one of the type that holds
     * the button, or any such window when button is null; returns null when none matches.
     */
    private static <T extends Window> T showing(Class<T> type, String button) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                try {
                    if (button == null || find((Container) w, button) != null) {
                        return type.cast(w);
                    }
                } catch (AssertionError ex) {
                    // not this one
                }
            }
        }
        return null;
    }

    /**
     * Checks up to 400 times, 50 ms apart (about 20 s), then fails. The condition runs on the test
     * thread.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Timed out");
    }

    /**
     * Preorder depth-first: a matching container comes before its own matching children, and
     * siblings keep getComponents order.
     */
    private static <T> List<T> findAll(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(findAll((Container) child, type));
            }
        }
        return found;
    }
}
