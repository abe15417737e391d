/*
 * Tests ParetoDialog and ParetoPluginService against a workspace placed in the MainSystem
 * singleton, so each test replaces the previous test's workspace. workspace() builds a line with a
 * crusher and a belt, and records their stops as tuples of minutes. The first test drives the
 * dialog on the event thread by setting its two date spinners, clicking the type toggles and
 * Calcular, and then reading the tree-table model. The other tests call the "calculate" service
 * and read the returned MesChart: its stacked bars and its cumulative share line.
 */
package cl.cgs.pareto.ide.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cl.cgs.pareto.plugin.ParetoPluginService;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.main.MainSystem;

import java.awt.Component;
import java.awt.Container;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.jfree.data.category.CategoryDataset;
import org.junit.jupiter.api.Test;

/** A line of a crusher (MCM 2 h and 1 h, DO 3 h) and a belt (MP 4 h). */
public class ParetoDialogTest {

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private final Equipment crusher = new Equipment("Chancador", "CH");
    private final Equipment belt = new Equipment("Correa", "CV");

    private void workspace() throws Exception {
        stop(crusher, "2025-03-01 02:00", "2025-03-01 04:00", TupleType.MCM);
        stop(crusher, "2025-03-02 02:00", "2025-03-02 03:00", TupleType.MCM);
        stop(crusher, "2025-03-03 02:00", "2025-03-03 05:00", TupleType.DO);
        stop(belt, "2025-03-03 10:00", "2025-03-03 14:00", TupleType.MP);
        Subsystem root = new Subsystem("Linea", "L");
        root.addSubsystem(crusher);
        root.addSubsystem(belt);
        MainSystem.getInstance().setActiveWorkspace(new Workspace(new Chain("Linea", root), null));
    }

    private void stop(Equipment eq, String from, String to, TupleType type) throws Exception {
        // Times become whole minutes (ms / 60000) cast to int. Both ends are parsed in the same
        // zone, so 02:00 to 04:00 is always 120 minutes, or 2 h.
        eq.getTuples().add(new Tuple((int) (format.parse(from).getTime() / 60000), (int) (format.parse(to).getTime() / 60000), type));
    }

    @Test
    public void calculatesHoursAndCountOfTheChosenTypes() throws Exception {
        workspace();
        // The one-element array carries the dialog out of the anonymous Runnable, since a local
        // cannot be assigned from inside it.
        final ParetoDialog[] dialog = new ParetoDialog[1];
        // invokeAndWait runs the dialog's construction and clicks on the event thread and blocks
        // until they finish. An exception wrapped inside surfaces here as an
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog[0] = new ParetoDialog();
                    List<JSpinner> spinners = findAll(dialog[0], JSpinner.class);
                    // Spinners come in component-tree order: the first is the start, the second
                    // the end. March 1 00:00 to March 4 00:00 covers all four stops.
                    spinners.get(0).setValue(format.parse("2025-03-01 00:00"));
                    spinners.get(1).setValue(format.parse("2025-03-04 00:00"));
                    for (AbstractButton b : findAll(dialog[0], AbstractButton.class)) {
                        // Buttons are clicked in tree order, so the expected figures rely on
                        // Calcular coming after the two type toggles.
                        if (Arrays.asList("Mecanicas", "Preventivas", "Calcular").contains(b.getText())) {
                            b.doClick();
                        }
                    }
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        });
        TTSsModel model = (TTSsModel) findAll(dialog[0], JTable.class).get(0).getModel();
        // the DO stop is filtered out
        assertEquals(3.0, (Double) model.getModelValueAt(crusher, 0), 1e-9);
        // Column 1 is the stop count: the crusher's two MCM stops.
        assertEquals(2.0, (Double) model.getModelValueAt(crusher, 1), 1e-9);
        // The belt's MP stop, 10:00 to 14:00, gives 4 h.
        assertEquals(4.0, (Double) model.getModelValueAt(belt, 0), 1e-9);
        dialog[0].dispose();
    }

    @Test
    public void calculateServiceChartsThePareto() throws Exception {
        workspace();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("listSs", Arrays.<Subsystem>asList(crusher, belt));
        params.put("groupByName", false);
        // An explicit interval is passed, so the dialog's own calendar does not decide the range.
        params.put("interval", IntervalFactory.create(format.parse("2025-03-01 00:00"), format.parse("2025-03-04 00:00")));
        Map<String, Object> out = new ParetoPluginService().serve("calculate", params);
        // every type counts: the crusher leads with 6 h over 3 stops, the belt 4 h in 1
        assertEquals(Arrays.asList("Chancador=6.0", "Correa=4.0"), totals((MesChart) out.get("chartHours")));
        assertEquals(Arrays.asList("Chancador=3.0", "Correa=1.0"), totals((MesChart) out.get("chartCount")));
    }

    @Test
    public void groupByNameChartsASharedNameOnce() throws Exception {
        workspace();
        Equipment crusher2 = new Equipment("Chancador", "CH2");
        stop(crusher2, "2025-03-02 10:00", "2025-03-02 12:00", TupleType.MCM);
        // The new equipment is added to the active chain's root, so it is part of the same
        // workspace as the others.
        MainSystem.getInstance().getActiveWorkspace().getChain().getRootSubsystem().addSubsystem(crusher2);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("listSs", Arrays.<Subsystem>asList(crusher, belt, crusher2));
        params.put("groupByName", true);
        params.put("interval", IntervalFactory.create(format.parse("2025-03-01 00:00"), format.parse("2025-03-04 00:00")));
        MesChart chart = (MesChart) new ParetoPluginService().serve("calculate", params).get("chartHours");
        // both crushers make one bar of 6 + 2 h; the share line reads 8/12, then 1 at the belt
        assertEquals(Arrays.asList("Chancador=8.0", "Correa=4.0"), totals(chart));
        // Dataset 1 is the cumulative share: 8 of the 12 total hours at the first bar, and 12/12 =
        // 1 at the last.
        CategoryDataset line = chart.getChart().getCategoryPlot().getDataset(1);
        assertEquals(8.0 / 12, line.getValue("%", "Chancador").doubleValue(), 1e-9);
        assertEquals(1.0, line.getValue("%", "Correa").doubleValue(), 1e-9);
    }

    /** Each bar's stacked total. */
    private static List<String> totals(MesChart chart) {
        // Dataset 0 holds the bars. Rows are the stacked series and columns the categories; null
        // cells count as zero. Each "name=sum" string checks a bar's order and its total in one
        // comparison.
        CategoryDataset bars = chart.getChart().getCategoryPlot().getDataset(0);
        List<String> list = new ArrayList<String>();
        for (int c = 0; c < bars.getColumnCount(); c++) {
            double sum = 0;
            for (int r = 0; r < bars.getRowCount(); r++) {
                sum += bars.getValue(r, c) == null ? 0 : bars.getValue(r, c).doubleValue();
            }
            list.add(bars.getColumnKey(c) + "=" + sum);
        }
        return list;
    }

    /**
     * A depth-first search that collects every match in getComponents order, including nested
     * ones. The spinner indices above depend on this order.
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
