/*
 * Tests the reserve stops report at two levels. ReserveTask is run directly on a fixed period to
 * check the unfiltered and filtered stop lists of each equipment, and to check that a stop
 * requested before the run ends quietly. ReserveMainDialog is then driven through its buttons to
 * export both lists as CSV files. chain() adds tuples to the equipment fields each time it is
 * called, so each test calls it only once; JUnit gives every test a fresh instance. click queues a
 * button press, and answer then waits for the modal dialog it opens.
 */
package cl.cgs.histreserve.ide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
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
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The reserve stops report: both lists per equipment, and their CSV export from the dialog. */
public class ReserveMainDialogTest {

    /**
     * Parses and prints in the default time zone; the tuple minutes and the expected strings both
     * rely on it.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private final Equipment pump = new Equipment("Bomba", "BP-01");
    private final Equipment mill = new Equipment("Molino", "ML-01");

    /**
     * Builds a new root each call, but the tuples go into the shared pump and mill; a second call
     * in one test would duplicate them.
     */
    private Chain chain() throws Exception {
        pump.getTuples().add(tuple("2025-03-01 10:00", "2025-03-01 12:00", TupleType.MCM, 900, "OT-1"));
        pump.getTuples().add(tuple("2025-03-02 08:00", "2025-03-02 13:00", TupleType.DO, 0, null));
        pump.getTuples().add(tuple("2025-03-03 00:00", "2025-03-03 04:00", TupleType.MP, 1200, "OT-2"));
        // The mill's MCE ends before the task test's period starts, so only the default dialog
        // period includes it.
        mill.getTuples().add(tuple("2025-02-27 00:00", "2025-02-27 03:00", TupleType.MCE, 100, "OT-3"));
        mill.getTuples().add(tuple("2025-03-02 20:00", "2025-03-02 21:30", TupleType.DCE, 0, null));
        Subsystem root = new Subsystem("Planta", "PL");
        root.addSubsystem(pump);
        root.addSubsystem(mill);
        return new Chain("Planta", root);
    }

    /**
     * Start and end are whole minutes since the epoch (ms / 60000). The cost is set as given, and
     * the order may be null.
     */
    private Tuple tuple(String from, String to, TupleType type, double cost, String order) throws Exception {
        Tuple t = new Tuple((int) (format.parse(from).getTime() / 60000), (int) (format.parse(to).getTime() / 60000), type);
        t.setCost(cost);
        t.setOrder(order);
        // Types whose name starts with M (MCM, MCE, MP) get "x", and the others (DO, DCE) get "y";
        // the nickname comes back as the CSV's last column.
        t.setNickTuple(type.name().startsWith("M") ? "x" : "y");
        return t;
    }

    /**
     * One line per tuple: type, start and duration in hours, e.g. "MCM 2025-03-01 10:00 2.0".
     */
    private List<String> describe(List<Tuple> tuples) {
        List<String> out = new ArrayList<String>();
        for (Tuple t : tuples) {
            out.add(t.getTupleType() + " " + format.format(t.getFromAsDate()) + " " + t.getDurInHours());
        }
        return out;
    }

    @Test
    public void taskClipsStopsToThePeriodAndFiltersTheReserveStops() throws Exception {
        // The period runs from 1 March 00:00 to 3 March 01:00. The task is run synchronously on
        // the test thread.
        ReserveTask task = new ReserveTask(null, chain(), IntervalFactory.create(
                format.parse("2025-03-01 00:00"), format.parse("2025-03-03 01:00")));
        task.run();
        Map<Subsystem, List<Tuple>> noFilter = task.getNoFilterData();
        Map<Subsystem, List<Tuple>> filter = task.getFilterData();
        // The MP from 00:00 to 04:00 on the 3rd is cut at the 01:00 end, leaving 1.0 h; the DO
        // stays in the unfiltered list only.
        assertEquals(Arrays.asList("MCM 2025-03-01 10:00 2.0", "DO 2025-03-02 08:00 5.0", "MP 2025-03-03 00:00 1.0"),
                describe(noFilter.get(pump)));
        assertEquals(Arrays.asList("MCM 2025-03-01 10:00 2.0", "MP 2025-03-03 00:00 1.0"), describe(filter.get(pump)));
        assertEquals(Arrays.asList("DCE 2025-03-02 20:00 1.5"), describe(noFilter.get(mill)));
        // The mill's DCE is filtered out, leaving an empty list rather than a missing entry.
        assertEquals(new ArrayList<String>(), describe(filter.get(mill)));
    }

    @Test
    public void aStoppedTaskEndsWithoutAnError() throws Exception {
        final ReserveTask task = new ReserveTask(null, chain(), IntervalFactory.create(
                format.parse("2025-03-01 00:00"), format.parse("2025-03-03 01:00")));
        // The user's stop lands before the worker walks the tree
        task.callStop();
        Thread worker = new Thread(task);
        worker.start();
        // Waits at most 5 s; the final assertion fails if the worker is still running.
        worker.join(5000);
        for (Window w : Window.getWindows()) {
            // A showing message pane after the run means the stop was reported as an error; that
            // window is closed before failing.
            if (w.isShowing() && find(w, JOptionPane.class, null) != null) {
                w.dispose();
                throw new AssertionError("The stop showed an error");
            }
        }
        assertTrue(!worker.isAlive());
    }

    @Test
    public void exportsEveryEquipmentOfTheCalculation(@TempDir File dir) throws Exception {
        MainSystem.getInstance().setActiveWorkspace(new Workspace(chain(), null));
        final ReserveMainDialog[] dialog = new ReserveMainDialog[1];
        // Built on the event thread; a constructor exception comes back wrapped. The dialog is
        // never shown, but its components can still be searched and clicked.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog[0] = new ReserveMainDialog(new PluginContext());
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        });
        // The default period runs from the first stop to the last one
        assertEquals("Calculo terminado Seleccione un equipo", answer(click(dialog[0], "Calcular"), null));
        // Given without an extension; the read below opens nofilter.csv, so the export adds
        // ".csv", while filter.csv keeps its name as given.
        File noFilter = new File(dir, "nofilter");
        answer(click(dialog[0], "Exportar No Filtradas"), noFilter);
        File filter = new File(dir, "filter.csv");
        answer(click(dialog[0], "Exportar Filtradas"), filter);
        // The failure mode, symptom and cause columns are empty for these tuples. Costs have two
        // decimals, and a null order is written as an empty field.
        String header = "Equipo;Fecha;Duracion [h];Tipo;Modo de Falla;Sintoma;Causa;Costo;Orden de Trabajo;Nickname";
        assertEquals(Arrays.asList(header,
                "Bomba;2025-03-01 10:00;2.00;MCM;;;;900.00;OT-1;x",
                "Bomba;2025-03-02 08:00;5.00;DO;;;;0.00;;y",
                "Bomba;2025-03-03 00:00;4.00;MP;;;;1200.00;OT-2;x",
                "Molino;2025-02-27 00:00;3.00;MCE;;;;100.00;OT-3;x",
                "Molino;2025-03-02 20:00;1.50;DCE;;;;0.00;;y"),
                Files.readAllLines(new File(dir, "nofilter.csv").toPath(), StandardCharsets.UTF_8));
        // The filtered file drops the DO and DCE rows and keeps the rest in the same order.
        assertEquals(Arrays.asList(header,
                "Bomba;2025-03-01 10:00;2.00;MCM;;;;900.00;OT-1;x",
                "Bomba;2025-03-03 00:00;4.00;MP;;;;1200.00;OT-2;x",
                "Molino;2025-02-27 00:00;3.00;MCE;;;;100.00;OT-3;x"),
                Files.readAllLines(filter.toPath(), StandardCharsets.UTF_8));
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                dialog[0].dispose();
            }
        });
    }

    /** Clicks the button on the event thread, without waiting, since it opens modal dialogs. */
    private static AbstractButton click(Container c, final String text) {
        // find casts to AbstractButton when text is given, so it finds only buttons by text.
        final AbstractButton button = find(c, AbstractButton.class, text);
        // A disabled button would ignore doClick and leave answer waiting until it times out.
        assertTrue(button.isEnabled(), text);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                button.doClick();
            }
        });
        return button;
    }

    /**
     * Waits for the modal dialog the click opened: a file chooser gets the file, a message is
     * read and closed. Returns the message, or null for a file chooser.
     */
    private static String answer(AbstractButton clicked, final File file) throws Exception {
        // Sleeps before each pass and gives up after 200 × 50 ms, about 10 s, naming the clicked
        // button.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            for (final Window w : Window.getWindows()) {
                if (!(w instanceof JDialog) || !w.isShowing()) {
                    continue;
                }
                final JFileChooser chooser = find(w, JFileChooser.class, null);
                final JOptionPane pane = find(w, JOptionPane.class, null);
                // A chooser counts only when a file is given; otherwise it is skipped and only
                // message panes are taken.
                if (chooser != null && file != null) {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            chooser.setSelectedFile(file);
                            chooser.approveSelection();
                        }
                    });
                    // Returns only after the event thread has run everything queued before it, so
                    // the next click comes after the approval's events.
                    waitIdle();
                    return null;
                }
                if (pane != null) {
                    // Read before the window is disposed.
                    String message = String.valueOf(pane.getMessage());
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            w.dispose();
                        }
                    });
                    return message;
                }
            }
        }
        throw new AssertionError("No dialog after " + clicked.getText());
    }

    private static void waitIdle() throws Exception {
        // An empty task: invokeAndWait returns once the event thread reaches it.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private static <T> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            // A non-null text casts the match to AbstractButton, so text may only be given for
            // button types; with null text the first component of the type matches.
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                // Depth-first: the first match in layout order wins.
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
