/*
 * Tests the mean-times dialog and its tendency visitor on a plant of two equipments over February
 * to April. Setup makes the plant the active workspace and builds the dialog on the event thread.
 * It sets the period spinners and the first combo box, and collects the model of every tree table,
 * one per indicator table. It then clicks Calcular and polls until every table holds a value in
 * the last month's column for the plant, the crusher and the belt. Tests read the models by
 * subsystem and column, switch to days, plot the checked rows, and read the message pane shown
 * when nothing is checked.
 */
package cl.cgs.histstatistics.ide.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import cl.cgs.histstatistics.ide.models.StatisticCustomColorChart;
import cl.cgs.histstatistics.ide.models.TendencyCalculateVisitor;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.Mtbf;
import cl.cgs.rmes.historicCoreImpl.metric.SsMetricByInterval;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.utilities.chart.ui.UIChartDialog;
import cl.cgs.rmes.utilities.chart.ui.UIChartPanel;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.title.LegendTitle;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A plant of two equipments over February to April 2025 (672, 744 and 720 h). The crusher stops in
 * March for an MCM of 2 h, an MCI of 3 h, an MP of 1 h and a DO of 4 h, and in April for an MCE of
 * 6 h; February has no stop. The belt has an MCE of 1 h in March.
 */
public class MeanTimesHistDialogTest {

    /**
     * Parses in the default time zone; tuple minutes and spinner dates share it.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private final Equipment crusher = new Equipment("Chancador", "CH");
    private final Equipment belt = new Equipment("Correa", "CV");
    private final Subsystem root = new Subsystem("Planta", "PL");
    private MeanTimesHistDialog dialog;
    private List<TTSsModel> models;

    @BeforeEach
    public void openOnThreeMonths() throws Exception {
        stop(crusher, "2025-03-01 02:00", "2025-03-01 04:00", TupleType.MCM);
        stop(crusher, "2025-03-10 10:00", "2025-03-10 13:00", TupleType.MCI);
        stop(crusher, "2025-03-20 08:00", "2025-03-20 09:00", TupleType.MP);
        stop(crusher, "2025-03-25 00:00", "2025-03-25 04:00", TupleType.DO);
        stop(crusher, "2025-04-10 00:00", "2025-04-10 06:00", TupleType.MCE);
        stop(belt, "2025-03-15 12:00", "2025-03-15 13:00", TupleType.MCE);
        root.addSubsystem(crusher);
        root.addSubsystem(belt);
        MainSystem.getInstance().setActiveWorkspace(new Workspace(new Chain("Planta", root), null));
        // Built and configured on the event thread. A parse failure is rethrown so invokeAndWait
        // reports it.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog = new MeanTimesHistDialog(new PluginContext());
                    List<JSpinner> spinners = findAll(dialog, JSpinner.class);
                    // Spinner 0 is the start and spinner 1 the end, in tree order; the range
                    // covers 672 + 744 + 720 = 2136 h.
                    spinners.get(0).setValue(format.parse("2025-02-01 00:00"));
                    spinners.get(1).setValue(format.parse("2025-05-01 00:00"));
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
                // With this choice the tables give one column per month: column 2 is February, 3
                // March and 4 April.
                findAll(dialog, JComboBox.class).get(0).setSelectedIndex(2);
            }
        });
        // Models are collected before the calculation, in tree order; the index into this list is
        // the table number used by row().
        models = new ArrayList<TTSsModel>();
        for (TTObject table : findAll(dialog, TTObject.class)) {
            models.add((TTSsModel) table.getModel());
        }
        click("Calcular");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (TTSsModel model : models) {
                    for (Subsystem ss : Arrays.asList(root, crusher, belt)) {
                        // Column 4, April, is the last one filled, so a null here means the
                        // calculation has not finished.
                        if (model.getModelValueAt(ss, 4) == null) {
                            return false;
                        }
                    }
                }
                return true;
            }
        });
    }

    @AfterEach
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // Only this dialog is disposed; a chart opened by a test is closed by the test
                // itself.
                dialog.dispose();
            }
        });
    }

    private void stop(Equipment eq, String from, String to, TupleType type) throws Exception {
        // Whole minutes since the epoch (ms / 60000).
        eq.getTuples().add(new Tuple((int) (format.parse(from).getTime() / 60000), (int) (format.parse(to).getTime() / 60000), type));
    }

    /** The values of the subsystem's row: tendency, average over the range, then each month. */
    private List<Object> row(int table, Subsystem ss) {
        // Columns 0 to 4 of one table; table is the index into models.
        List<Object> values = new ArrayList<Object>();
        for (int col = 0; col < 5; col++) {
            values.add(models.get(table).getModelValueAt(ss, col));
        }
        return values;
    }

    @Test
    public void tendencyVisitorFitsEachColumnsValue() {
        // Column j gives the crusher an MTBF of 10 - j: falling.
        List<SsMetricByInterval> columns = new ArrayList<SsMetricByInterval>();
        // Stub metrics for three columns, returning 10, 9 and 8 for any subsystem and indicator.
        for (int j = 0; j < 3; j++) {
            // A fresh final copy each iteration, so each column keeps its own value.
            final double value = 10 - j;
            columns.add(new SsMetricByInterval() {
                @Override
                public double get(Subsystem ss, IIndicator indicator) {
                    return value;
                }
            });
        }
        TendencyCalculateVisitor visitor = new TendencyCalculateVisitor(Mtbf.getInstance(), null, columns);
        visitor.visit(crusher);
        // A falling series gives -1 for the visited subsystem.
        assertEquals(Integer.valueOf(-1), visitor.getAllTendencys().get(crusher));
    }

    @Test
    public void meanTimesInHoursAbsoluteAndRelativeToTheParent() throws Exception {
        // March: 744 h, stops 10 h, 2 corrective ones (5 h), 3 maintenance ones (6 h), 4 in all
        assertEquals(367.0, (Double) row(0, crusher).get(3), 1e-9);
        assertEquals(183.5, (Double) row(1, crusher).get(3), 1e-9);
        // Repair time = 5 h / 2 = 2.5, and maintenance time = 6 h / 3 = 2.0.
        assertEquals(2.5, (Double) row(2, crusher).get(3), 1e-9);
        assertEquals(2.0, (Double) row(3, crusher).get(3), 1e-9);
        // No stop in February: the whole month between failures, no repair time; April one MCE of 6 h
        assertEquals(Arrays.<Object>asList(1, (2136 - 16) / 3.0, 672.0, 367.0, 714.0), row(0, crusher));
        // The range average is (2 + 3 + 6) h / 3 corrective stops = 11/3.
        assertEquals(Arrays.<Object>asList(1, 11 / 3.0, 0.0, 2.5, 6.0), row(2, crusher));
        // Row 1 is the crusher, shown with two decimals.
        assertEquals("367.00", models.get(0).getText(1, 3));
        // The plant in March: 11 h of stops, 3 corrective ones of 6 h; the crusher against it
        assertEquals(733 / 3.0, (Double) row(0, root).get(3), 1e-9);
        assertEquals(367 - 733 / 3.0, (Double) row(4, crusher).get(3), 1e-9);
        // Crusher repair time 2.5 minus the plant's 6 h / 3 = 2.0 gives 0.5; the root has no
        // parent, so its relative value is 0.
        assertEquals(0.5, (Double) row(6, crusher).get(3), 1e-9);
        assertEquals(0.0, (Double) row(4, root).get(3), 1e-9);
    }

    @Test
    public void daysDivideTheHoursAndThePointsShowTheCorrectiveStops() throws Exception {
        click("Dias");
        // Waits for the recomputed value: 367 / 24 ≈ 15.29.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Object value = models.get(0).getModelValueAt(crusher, 3);
                return value != null && Math.abs((Double) value - 367 / 24.0) < 1e-9;
            }
        });
        assertEquals(2.5 / 24, (Double) row(2, crusher).get(3), 1e-9);
        assertEquals("15.29", models.get(0).getText(1, 3));
        // Only the crusher's MTBF is drawn
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                for (int t = 0; t < 4; t++) {
                    for (int r = 0; r < 3; r++) {
                        // Ticks only row 1, the crusher, of table 0, and unticks rows 0 to 2 of
                        // tables 0 to 3, so exactly one series is drawn.
                        models.get(t).setValueAt(t == 0 && r == 1, r, 0);
                    }
                }
            }
        });
        click("Graficar");
        final UIChartDialog[] chart = new UIChartDialog[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Keeps the last showing chart dialog found in the window list.
                for (Window w : Window.getWindows()) {
                    if (w instanceof UIChartDialog && w.isShowing()) {
                        chart[0] = (UIChartDialog) w;
                    }
                }
                return chart[0] != null;
            }
        });
        UIChartPanel panel = (UIChartPanel) chart[0].getChartPanels().get(0);
        // The second chart of the first panel; series 0, column 1 is March.
        CategoryPlot plot = panel.getData().getMesChartAt(1).getChart().getCategoryPlot();
        assertEquals(367 / 24.0, plot.getDataset(0).getValue(0, 1).doubleValue(), 1e-9);
        assertEquals("MTBF [Dias]", plot.getRangeAxis(0).getLabel());
        // February no corrective stop, March two (MCM, MCI), April one (MCE)
        LineAndShapeRenderer renderer = (LineAndShapeRenderer) plot.getRenderer(0);
        // As asserted here, 0 corrective stops show red, 1 yellow and 2 green.
        assertEquals(Arrays.asList(StatisticCustomColorChart.COLOR_RED, StatisticCustomColorChart.COLOR_GREEN,
                StatisticCustomColorChart.COLOR_YELLOW), Arrays.asList(renderer.getItemFillPaint(0, 0),
                renderer.getItemFillPaint(0, 1), renderer.getItemFillPaint(0, 2)));
        // The series' legend, then the three colours'
        LegendTitle legend = (LegendTitle) panel.getData().getMesChartAt(1).getChart().getSubtitle(1);
        // Legend item 0 is the series, and item 1 is the first colour entry, yellow.
        assertEquals(StatisticCustomColorChart.COLOR_YELLOW, legend.getSources()[0].getLegendItems().get(1).getFillPaint());
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                chart[0].dispose();
                // Unticks the only checked row, so the next plot request has nothing to draw.
                models.get(0).setValueAt(false, 1, 0);
            }
        });
        click("Graficar");
        // With nothing ticked, Graficar shows a message instead of a chart.
        assertEquals("Debe seleccionar al menos un equipo", answerMessage());
    }

    /** Clicks the first button so named (of the absolute tab) on the event thread, without waiting: it may open modal dialogs. */
    private void click(String text) {
        for (final AbstractButton b : findAll(dialog, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        b.doClick();
                    }
                });
                return;
            }
        }
        throw new AssertionError("No button " + text);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Checks before each sleep and fails after 400 × 50 ms, about 20 s.
        for (int i = 0; i < 400; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Timed out");
    }

    private static String answerMessage() throws Exception {
        final String[] message = new String[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    // Only showing JDialogs are searched; any other window yields an empty list.
                    List<JOptionPane> pane = w instanceof JDialog && w.isShowing() ? findAll(w, JOptionPane.class)
                            : new ArrayList<JOptionPane>();
                    if (!pane.isEmpty()) {
                        // Each pane found is closed. If several show, the last one's message is
                        // kept.
                        message[0] = String.valueOf(pane.get(0).getMessage());
                        w.dispose();
                    }
                }
                return message[0] != null;
            }
        });
        assertNotNull(message[0]);
        return message[0];
    }

    /**
     * Depth-first pre-order, so index 0 is the first match in layout order.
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
