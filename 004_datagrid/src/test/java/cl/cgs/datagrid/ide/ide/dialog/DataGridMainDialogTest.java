/*
 * Tests for the data-grid plugin: the main dialog's summary and filtered grid, the stop-duration
 * chart and histogram metric, the grid's row sorter and the plugin service's pie chart. Each test
 * first calls workspace(), which adds four stops to one crusher and makes it the active workspace
 * through the MainSystem singleton. Dialogs are built and driven on the Swing event thread with
 * invokeAndWait or invokeLater. Their components are then found by type with findAll, and the
 * assertions read the models. A dialog that is only shown is found by polling Window.getWindows().
 */
package cl.cgs.datagrid.ide.ide.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cl.cgs.datagrid.ide.model.DataGridLocalRowSorter;
import cl.cgs.datagrid.ide.model.DataGridLocalTableModel;
import cl.cgs.datagrid.ide.model.DataGridTuplesDurationGraphMetric;
import cl.cgs.datagrid.plugin.DataGridPluginService;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.datagrid.DataGridFieldsFactory;
import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.category.CategoryDataset;
import org.junit.jupiter.api.Test;

/** A crusher with stops of 1, 2, 3 and 5 hours (MCE, MCE, MP, DO) over four days. */
public class DataGridMainDialogTest {

    /**
     * Its pattern has no zone, so it uses the default time zone, both for building stops and for
     * setting the spinners. That keeps the two consistent within a run.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * The same instance is placed in the workspace and passed to the models and services, so
     * assertions can use it as the row key.
     */
    private final Equipment crusher = new Equipment("Chancador", "CH");

    private void workspace() throws Exception {
        stop("2025-03-01 02:00", 1, TupleType.MCE);
        stop("2025-03-02 02:00", 2, TupleType.MCE);
        stop("2025-03-03 02:00", 3, TupleType.MP);
        stop("2025-03-04 02:00", 5, TupleType.DO);
        Subsystem root = new Subsystem("Planta", "PL");
        root.addSubsystem(crusher);
        // The crusher is a child of "Planta". Tests that tick row 1 of the tree table rely on the
        // crusher's row coming after the root's.
        MainSystem.getInstance().setActiveWorkspace(new Workspace(new Chain("Planta", root), null));
    }

    private void stop(String from, int hours, TupleType type) throws Exception {
        // Stop times are whole minutes since the epoch. For example, a 3-hour stop spans start to
        // start + 180.
        int start = (int) (format.parse(from).getTime() / 60000);
        crusher.getTuples().add(new Tuple(start, start + hours * 60, type));
    }

    @Test
    public void summaryCountsAndGridRowsInTheRange() throws Exception {
        workspace();
        // A one-element array lets the anonymous Runnable hand the dialog back to the test thread.
        // Checked exceptions are wrapped because run() cannot throw them.
        final DataGridMainDialog[] dialog = new DataGridMainDialog[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog[0] = new DataGridMainDialog(new PluginContext());
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        });
        List<JTable> tables = findAll(dialog[0], JTable.class);
        TTSsModel summary = null;
        TTSsModel gridTree = null;
        JTable grid = null;
        for (JTable t : tables) {
            // The two TTSsModel tables are told apart by column count: the summary has columns and
            // the selection tree has none. Any other table with a DataGridLocalTableModel is the
            // grid.
            if (t.getModel() instanceof TTSsModel && ((TTSsModel) t.getModel()).getColumns().size() > 0) {
                summary = (TTSsModel) t.getModel();
            } else if (t.getModel() instanceof TTSsModel) {
                gridTree = (TTSsModel) t.getModel();
            } else if (t.getModel() instanceof DataGridLocalTableModel) {
                grid = t;
            }
        }
        // N_Tuplas, N_Correctivas, N_Correctivas_E, then N_Preventivas at column 9
        assertEquals(4, ((Number) summary.getModelValueAt(crusher, 0)).intValue());
        // Column 1 is 2 because both corrective stops are the 1 h and 2 h MCE ones.
        assertEquals(2, ((Number) summary.getModelValueAt(crusher, 1)).intValue());
        assertEquals(2, ((Number) summary.getModelValueAt(crusher, 2)).intValue());
        // Column 9 is 1, from the single 3 h MP stop.
        assertEquals(1, ((Number) summary.getModelValueAt(crusher, 9)).intValue());

        // Ticks column 0 of the tree's row 1. The later assertions expect this to select the
        // crusher's stops for the grid.
        gridTree.setValueAt(true, 1, 0);
        final List<JSpinner> spinners = findAll(dialog[0], JSpinner.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    // The range runs from 03-02 00:00 to 03-03 12:00. It takes the 03-02 MCE stop
                    // and the 03-03 MP stop, and leaves out the 03-01 and 03-04 stops, which gives
                    // the two rows asserted below.
                    spinners.get(0).setValue(format.parse("2025-03-02 00:00"));
                    spinners.get(1).setValue(format.parse("2025-03-03 12:00"));
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
                // Every button labelled "Actualizar" is clicked, in the order findAll returns
                // them.
                for (AbstractButton b : findAll(dialog[0], AbstractButton.class)) {
                    if ("Actualizar".equals(b.getText())) {
                        b.doClick();
                    }
                }
            }
        });
        // The grid's model is read after invokeAndWait has returned, so the update has finished on
        // the event thread.
        assertEquals(2, grid.getModel().getRowCount());
        assertEquals(TupleType.MCE, grid.getModel().getValueAt(0, 2));
        assertEquals(TupleType.MP, grid.getModel().getValueAt(1, 2));
        dialog[0].dispose();
    }

    @Test
    public void gridKeepsItsColumnWidthsAfterAnUpdate() throws Exception {
        workspace();
        final DataGridMainDialog[] dialog = new DataGridMainDialog[1];
        final JTable[] grid = new JTable[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog[0] = new DataGridMainDialog(new PluginContext());
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
                for (JTable t : findAll(dialog[0], JTable.class)) {
                    // Here the tree is ticked and the grid is captured in the same event-thread
                    // task, before the update is clicked.
                    if (t.getModel() instanceof TTSsModel && ((TTSsModel) t.getModel()).getColumns().isEmpty()) {
                        t.getModel().setValueAt(true, 1, 0);
                    } else if (t.getModel() instanceof DataGridLocalTableModel) {
                        grid[0] = t;
                    }
                }
                for (AbstractButton b : findAll(dialog[0], AbstractButton.class)) {
                    if ("Actualizar".equals(b.getText())) {
                        b.doClick();
                    }
                }
            }
        });
        DataGridLocalTableModel model = (DataGridLocalTableModel) grid[0].getModel();
        for (int i = 0; i < model.getColumnCount(); i++) {
            // Each column's preferred width must equal the width the model reports for it after
            // the refresh.
            assertEquals(model.getColumnWidth(i), grid[0].getColumnModel().getColumn(i).getPreferredWidth());
        }
        dialog[0].dispose();
    }

    @Test
    public void durationChartSplitsTheStopsAtTheThreshold() throws Exception {
        workspace();
        // invokeLater returns at once, so the test thread does not wait for the constructor. It
        // then finds the dialog by polling.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                new DataGridTuplesDialog(null, true, Arrays.<Subsystem>asList(crusher));
            }
        });
        DataGridTuplesDialog dialog = null;
        // Polls up to 100 times, 50 ms apart, about 5 s in all, until a DataGridTuplesDialog is
        // showing.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof DataGridTuplesDialog && w.isShowing()) {
                    dialog = (DataGridTuplesDialog) w;
                }
            }
        }
        // the default threshold is 10 minutes: every stop is over it
        CategoryDataset bars = dialog.getChart().getChart().getCategoryPlot().getDataset(0);
        assertEquals(0, bars.getValue(0, 0).intValue());
        assertEquals(4, bars.getValue(1, 0).intValue());
        // 11.00 matches the 1+2+3+5 hours of the four stops, all over the threshold. 0.00 matches
        // the stops under it.
        assertEquals("0.00/11.00 - Chancador", bars.getColumnKey(0));
        final DataGridTuplesDialog shown = dialog;
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                shown.dispose();
            }
        });
    }

    @Test
    public void histogramBinsCountEachStopOnceByType() throws Exception {
        workspace();
        // bins 1-3 and 3-5 h: the 1 h stop belongs to the first bin, the 3 h one to the first only
        Map<String, Integer> first = new DataGridTuplesDurationGraphMetric(crusher.getTuples(), 1, 3, true).getMetricMap();
        // The two calls differ in their last argument. The asserted counts place the 3 h MP stop
        // in the first bin and not the second.
        Map<String, Integer> second = new DataGridTuplesDurationGraphMetric(crusher.getTuples(), 3, 5, false).getMetricMap();
        assertEquals(Integer.valueOf(2), first.get("MCE"));
        assertEquals(Integer.valueOf(1), first.get("MP"));
        assertEquals(Integer.valueOf(0), second.get("MP"));
        assertEquals(Integer.valueOf(0), second.get("MCE"));
    }

    @Test
    public void gridRowsSortByTheTupleOrByTheShownText() throws Exception {
        workspace();
        // Tuple 1, the 2 h MCE stop, becomes the only one whose detention flag is set false.
        crusher.getTuples().get(1).setSystemDetention(false);
        List<TupleField> fields = DataGridFieldsFactory.getAllFields();
        DataGridLocalRowSorter sorter = new DataGridLocalRowSorter(
                new DataGridLocalTableModel(crusher.getTuples(), fields), fields);
        sorter.setSortKeys(Arrays.asList(new RowSorter.SortKey(fields.indexOf(TupleField.DURATION), SortOrder.DESCENDING)));
        // Descending by duration gives 5, 3, 2 and 1 h, which are model rows 3, 2, 1 and 0 in the
        // order the stops were added.
        assertEquals(Arrays.asList(3, 2, 1, 0), modelOrder(sorter));
        // Si/No has no comparator of its own: the shown text, "No" first
        sorter.setSortKeys(Arrays.asList(new RowSorter.SortKey(fields.indexOf(TupleField.DETENTION), SortOrder.ASCENDING)));
        assertEquals(Integer.valueOf(1), modelOrder(sorter).get(0));
    }

    /**
     * Maps each view position to its model index, so the list shows the order the sorter produced.
     */
    private static List<Integer> modelOrder(RowSorter<?> sorter) {
        List<Integer> rows = new ArrayList<Integer>();
        for (int i = 0; i < sorter.getViewRowCount(); i++) {
            rows.add(sorter.convertRowIndexToModel(i));
        }
        return rows;
    }

    @Test
    public void createChartServiceDrawsTheEventsPie() throws Exception {
        workspace();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("listSubsystems", Arrays.<Subsystem>asList(crusher));
        JFreeChart chart = (JFreeChart) new DataGridPluginService().serve("createChart", params).get("jfreeChart");
        PiePlot plot = (PiePlot) chart.getPlot();
        // The pie has three slices, one per stop type in the workspace: MCE, MP and DO. MCE's
        // slice holds its 2 stops.
        assertEquals(3, plot.getDataset().getItemCount());
        assertEquals(2, plot.getDataset().getValue("MCE - Correctiva Electrica").intValue());
    }

    /**
     * Walks the component tree depth first, putting each match before its own descendants. It only
     * follows getComponents(), so it never reaches other windows, including ones the dialog owns.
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
