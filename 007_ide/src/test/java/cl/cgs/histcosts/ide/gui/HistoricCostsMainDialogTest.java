/*
 * Drives the historic costs dialog end to end through Swing, from opening it to calculating,
 * plotting and exporting. Setup builds a chain around one fraction line with two stopped
 * equipments and makes it the active workspace of the MainSystem singleton. It then fires
 * HistCostsAction on the event thread and polls until the dialog shows. The dialog and its
 * tree-table model are kept in fields for the tests. Each test sets the period spinners, clicks
 * buttons by their text and polls the model or windows until results appear, because clicks are
 * only queued. The teardown disposes every dialog so the next test's window search finds none left
 * over.
 */
package cl.cgs.histcosts.ide.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.histcosts.plugin.HistCostsAction;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.data.category.CategoryDataset;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A line, a fraction machine where the crusher carries 3/4 of the production and the belt 1/4,
 * over March 2025 (744 h), at $1000 an hour of the chain stopped. The crusher stops for an MCM of
 * 2 h, an MP of 1 h and a DO of 4 h; the belt for an MCE of 6 h.
 */
public class HistoricCostsMainDialogTest {

    /**
     * Parses in the default time zone; both the stop tuples and the spinner values go through it,
     * so the two agree.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * JUnit 5 makes a new instance for each test method, so these equipments start without tuples
     * every time and the stops added in setup never pile up.
     */
    private final Equipment crusher = new Equipment("Chancador", "CH");
    private final Equipment belt = new Equipment("Correa", "CV");
    private final FractionMachine line = new FractionMachine("Linea", "L1");
    /**
     * Both are set by openOnMarch and are null until it ends.
     */
    private HistoricCostsMainDialog dialog;
    private TTSsModel model;

    /**
     * JUnit creates this directory before each test and removes it afterwards; the HTML export is
     * written into it.
     */
    @TempDir
    File dir;

    @BeforeEach
    public void openOnMarch() throws Exception {
        // Crusher stops: 2 h MCM, 1 h MP and 4 h DO; the belt below has 6 h MCE.
        stop(crusher, "2025-03-01 02:00", "2025-03-01 04:00", TupleType.MCM);
        stop(crusher, "2025-03-20 08:00", "2025-03-20 09:00", TupleType.MP);
        stop(crusher, "2025-03-25 00:00", "2025-03-25 04:00", TupleType.DO);
        stop(belt, "2025-03-10 00:00", "2025-03-10 06:00", TupleType.MCE);
        // The impacts add up to 1 (0.75 + 0.25), so a stop weighs its hours by its equipment's
        // share.
        crusher.setImpact(0.75);
        belt.setImpact(0.25);
        line.addSubsystem(crusher);
        line.addSubsystem(belt);
        Chain chain = new Chain("Planta", line);
        chain.setFailureCostPerHour(1000);
        // Replaces the active workspace before the action runs, so the dialog opens on this chain.
        MainSystem.getInstance().setActiveWorkspace(new Workspace(chain, null));
        // Queued with invokeLater, not invokeAndWait, so the test thread is not held if showing
        // the dialog blocks; the loop below polls for it.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                new HistCostsAction(new PluginContext(), null).actionPerformed(null);
            }
        });
        // Polls for up to about 20 s until the dialog is showing.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                dialog = showing(HistoricCostsMainDialog.class);
                return dialog != null;
            }
        });
        // The first tree table in depth-first order; its model answers by subsystem and column.
        model = (TTSsModel) findAll(dialog, TTObject.class).get(0).getModel();
    }

    @AfterEach
    public void close() throws Exception {
        // Disposes every JDialog, including the plot dialog and any message pane still open, so
        // that showing() in the next test cannot return a stale window.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog) {
                        w.dispose();
                    }
                }
            }
        });
    }

    private void stop(Equipment eq, String from, String to, TupleType type) throws Exception {
        // Times are stored as whole minutes since the epoch: ms / 60000. For example, 02:00 to
        // 04:00 gives an end 120 greater than the start.
        eq.getTuples().add(new Tuple((int) (format.parse(from).getTime() / 60000), (int) (format.parse(to).getTime() / 60000), type));
    }

    /**
     * findAll returns components in tree order, so spinner 0 is taken as the start and spinner 1
     * as the end; both are set on the event thread before the click.
     */
    private void calculate(final String from, final String to) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                List<JSpinner> spinners = findAll(dialog, JSpinner.class);
                try {
                    spinners.get(0).setValue(format.parse(from));
                    spinners.get(1).setValue(format.parse(to));
                } catch (Exception ex) {
                    // invokeAndWait surfaces this to the test as an InvocationTargetException.
                    throw new RuntimeException(ex);
                }
            }
        });
        // Only queues the click; callers must poll for the results.
        click(dialog, "Calcular");
    }

    @Test
    public void failureCostAndAvailabilityOfOneEquipment() throws Exception {
        // The full month: 31 × 24 = 744 h.
        calculate("2025-03-01 00:00", "2025-04-01 00:00");
        // The test takes a filled belt availability cell as the sign that the calculation has
        // finished.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return model.getModelValueAt(belt, 3) != null;
            }
        });
        // The crusher: 2 h MC and 1 h MP of 3/4 of the production at $1000 an hour; its DO is no failure
        assertEquals(Arrays.<Object>asList(2250.0, 1500.0, 2.25, 741 / 744.0), Arrays.asList(model.getModelValueAt(crusher, 0),
                model.getModelValueAt(crusher, 1), model.getModelValueAt(crusher, 2), model.getModelValueAt(crusher, 3)));
        // Row 1 is the crusher; the cost is shown with two decimals.
        assertEquals("2250.00", model.getText(1, 0));
        // 741 / 744 = 0.995968, shown as a percentage to three decimals.
        assertEquals("99.597", model.getText(1, 3));
        // The line loses 3/4 of the crusher's 3 h and 1/4 of the belt's 6 h
        assertEquals(3750.0, (Double) model.getModelValueAt(line, 0), 1e-9);
        assertEquals(1 - 3.75 / 744, (Double) model.getModelValueAt(line, 3), 1e-12);
    }

    @Test
    public void graficarSortsTheCheckedByCostAndExports() throws Exception {
        calculate("2025-03-01 00:00", "2025-04-01 00:00");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return model.getModelValueAt(belt, 3) != null;
            }
        });
        // Checks every row on the event thread, where the model is used by the table.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                model.setAllChecked(true);
            }
        });
        click(dialog, "Graficar");
        // A one-element array lets the anonymous Callable hand the found window back.
        final HistCostPlotDialog[] plot = new HistCostPlotDialog[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                plot[0] = showing(HistCostPlotDialog.class);
                return plot[0] != null;
            }
        });
        // The default view: availability points (dataset 0) and cost bars (dataset 1) by name
        CategoryDataset avail = findAll(plot[0], ChartPanel.class).get(0).getChart().getCategoryPlot().getDataset(0);
        CategoryDataset cost = findAll(plot[0], ChartPanel.class).get(0).getChart().getCategoryPlot().getDataset(1);
        // Columns come in descending cost order: 3750, 2250, then the belt's 6 h × 0.25 × 1000 =
        // 1500.
        assertEquals(Arrays.asList("Linea", "Chancador", "Correa"), cost.getColumnKeys());
        assertEquals(Arrays.asList(3750.0, 2250.0, 1500.0), Arrays.asList(cost.getValue(0, 0).doubleValue(),
                cost.getValue(0, 1).doubleValue(), cost.getValue(0, 2).doubleValue()));
        // The belt's availability is not weighted: 1 − 6/744 = 738/744.
        assertEquals(738 / 744.0, avail.getValue(0, 2).doubleValue(), 1e-12);
        // The indexed view numbers them in the same order
        CategoryDataset indexed = findAll(plot[0], ChartPanel.class).get(1).getChart().getCategoryPlot().getDataset(1);
        assertEquals(Arrays.asList("1", "2", "3"), indexed.getColumnKeys());

        File html = new File(dir, "costos.html");
        // answerMessage picks the file in the save dialog, then reads the success message that
        // follows.
        click(plot[0], "Exportar");
        assertEquals("Archivo exportado exitosamente", answerMessage(html));
        String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        // The export header writes the period as dd-MM-yyyy HH:mm.
        assertTrue(text.contains("Desde: 01-03-2025 00:00 Hasta: 01-04-2025 00:00"), text);
        assertTrue(text.contains("<img"));
    }

    @Test
    public void aRangeFromAfterToIsRefused() throws Exception {
        calculate("2025-04-01 00:00", "2025-03-01 00:00");
        // With a null file no chooser is answered; only the refusal message is read and closed.
        assertEquals("La fecha de inicio debe ser anterior a la de termino", answerMessage(null));
        // The refusal leaves the model empty, so no value was computed.
        assertNull(model.getModelValueAt(crusher, 0));
    }

    /** Picks the file in a save dialog, if one opens, and returns the message shown next. */
    private static String answerMessage(final File file) throws Exception {
        // Stops a closing chooser from being answered twice; after it, only message panes are
        // looked for.
        boolean chosen = false;
        // Up to 400 passes of 50 ms, about 20 s, each scanning the showing dialogs.
        for (int i = 0; i < 400; i++) {
            Thread.sleep(50);
            for (final Window w : Window.getWindows()) {
                if (!(w instanceof JDialog) || !w.isShowing()) {
                    continue;
                }
                final List<JFileChooser> chooser = findAll(w, JFileChooser.class);
                List<JOptionPane> pane = findAll(w, JOptionPane.class);
                if (file != null && !chosen && !chooser.isEmpty()) {
                    chosen = true;
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            // Setting the file and approving run on the event thread, as the
                            // chooser's own code does.
                            chooser.get(0).setSelectedFile(file);
                            chooser.get(0).approveSelection();
                        }
                    });
                } else if (!pane.isEmpty()) {
                    final Window shown = w;
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            // Closing the pane lets the code blocked behind it on the event thread
                            // go on.
                            shown.dispose();
                        }
                    });
                    // String.valueOf turns a null message into "null" instead of throwing.
                    return String.valueOf(pane.get(0).getMessage());
                }
            }
        }
        throw new AssertionError("No message");
    }

    private static void click(Container c, String text) {
        for (final AbstractButton b : findAll(c, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                // doClick may open a modal dialog, so it is queued rather than awaited; only the
                // first button with that text is clicked.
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

    /**
     * Returns the first showing window of that type, or null; it is called from the test thread
     * while polling.
     */
    private static <T extends Window> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return type.cast(w);
            }
        }
        return null;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before the first sleep, so a condition that already holds
        // returns at once; it fails after about 20 s.
        for (int i = 0; i < 400; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Timed out");
    }

    /**
     * Depth-first in pre-order, so a match comes before its own descendants and index 0 is the
     * first in layout order.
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
