/*
 * Checks the comparative reliability dialog on a line of two equipments with timed stops over 48
 * hours. Setup builds the plant tree and sets the workspace on the singleton. It then builds the
 * dialog on the event thread and sets the date range and the first entries of the combo box and
 * list. The tests read the last two tables' models, drive the export through the file chooser and
 * message pane from the test thread, and run the calculation task after a stop request. Component
 * lookups walk the container tree recursively; windows opened apart from the dialog are reached
 * through Window.getWindows.
 */
package cl.cgs.confiabilidadcomparativa.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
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
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A line of two equipments over two days: day 1 has overlapping corrective stops (02-04 and
 * 03-05, one 3 h stop of the line) and a 1 h preventive one; day 2 a 3 h DCE and a 1 h DDL stop.
 */
public class DialogConfiabilidadComparativaMainTest {

    /**
     * Both the stop tuples and the spinner dates are parsed with this default-time-zone format, so
     * stops and range line up whatever the zone.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * The one subsystem put in the "Lineas" list; its name "Linea" is the first cell expected in
     * both tables and in the exported row.
     */
    private final Subsystem line = new Subsystem("Linea", "L1");
    /**
     * Built anew by setup on the event thread; each test disposes it when done.
     */
    private DialogConfiabilidadComparativaMain dialog;

    @BeforeEach
    public void openOnTwoDays() throws Exception {
        Equipment a = new Equipment("Chancador", "CH");
        Equipment b = new Equipment("Correa", "CV");
        // On the line, this stop merges with the Correa stop from 03:00 to 05:00 into one stop
        // from 02:00 to 05:00. Together with the 1 h at 10:00, the line is down 4 h on day 1; day
        // 2 adds 3 + 1 h, so 8 h of 48 in all.
        stop(a, "2025-03-01 02:00", "2025-03-01 04:00", TupleType.MCM);
        stop(a, "2025-03-01 10:00", "2025-03-01 11:00", TupleType.MP);
        stop(a, "2025-03-02 05:00", "2025-03-02 08:00", TupleType.DCE);
        stop(b, "2025-03-01 03:00", "2025-03-01 05:00", TupleType.MCI);
        stop(b, "2025-03-02 12:00", "2025-03-02 13:00", TupleType.DDL);
        // Planta holds only the line, and the line holds both equipments; line figures come from
        // their stops together.
        Subsystem root = new Subsystem("Planta", "PL");
        root.addSubsystem(line);
        line.addSubsystem(a);
        line.addSubsystem(b);
        Chain chain = new Chain("Planta", root);
        // The list's name is the title expected in the exported report's h2 heading.
        ListOfSubsystems list = new ListOfSubsystems("Lineas");
        list.add(line);
        chain.getListOfSubsystems().add(list);
        // Set before the dialog is built; the stop test reads the same workspace back for its
        // chain.
        MainSystem.getInstance().setActiveWorkspace(new Workspace(chain, null));
        // invokeAndWait makes every test start only after the dialog and its inputs are fully set
        // on the event thread.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                dialog = new DialogConfiabilidadComparativaMain(new PluginContext());
                // Spinners come back in component-tree order, and the first two are taken as range
                // start and end: 1 to 3 March 00:00, 48 h.
                List<JSpinner> spinners = findAll(dialog, JSpinner.class);
                try {
                    spinners.get(0).setValue(format.parse("2025-03-01 00:00"));
                    spinners.get(1).setValue(format.parse("2025-03-03 00:00"));
                } catch (Exception ex) {
                    // parse throws a checked exception that Runnable.run cannot declare; wrapped,
                    // it reaches setup as an InvocationTargetException from invokeAndWait.
                    throw new RuntimeException(ex);
                }
                findAll(dialog, JComboBox.class).get(0).setSelectedIndex(0);
                findAll(dialog, JList.class).get(0).setSelectedIndex(0);
            }
        });
    }

    private void stop(Equipment eq, String from, String to, TupleType type) throws Exception {
        // Tuple ends are whole minutes since the epoch: milliseconds divided by 60 000, cut to
        // int. An int holds about 4 080 years of minutes, so 2025 dates fit with room to spare.
        eq.getTuples().add(new Tuple((int) (format.parse(from).getTime() / 60000), (int) (format.parse(to).getTime() / 60000), type));
    }

    @Test
    public void tablesShowTheWholeRangeAndTheLastDay() throws Exception {
        // Only the last two tables in tree order are used: the one before last holds the whole
        // range, the last one only the last day.
        List<JTable> tables = findAll(dialog, JTable.class);
        TableModel acum = tables.get(tables.size() - 2).getModel();
        TableModel last = tables.get(tables.size() - 1).getModel();
        assertEquals("Linea", acum.getValueAt(0, 0));
        // 48 h: corrective 3 h in 1 stop, preventive 1 h, all stops 8 h
        assertEquals(44 / 48.0, (Double) acum.getValueAt(0, 1), 1e-9);
        // 48 − 8 h of every kind of stop = 40 h, over 48.
        assertEquals(40 / 48.0, (Double) acum.getValueAt(0, 2), 1e-9);
        // 40 h up spread over the single corrective stop.
        assertEquals(40.0, (Double) acum.getValueAt(0, 3), 1e-9);
        assertEquals(3.0, (Double) acum.getValueAt(0, 4), 1e-9);
        // run time: usage (UE / A) over the hours without DCE and DDL stops
        assertEquals(40 / 44.0 * (48 - 3 - 1), (Double) acum.getValueAt(0, 5), 1e-9);
        // day 2: no maintenance, 4 h of DCE and DDL stops; no corrective stop gives MTTR 0
        assertEquals(1.0, (Double) last.getValueAt(0, 1), 1e-9);
        // Day 2 loses 3 h of DCE and 1 h of DDL: 24 − 4 = 20 h over 24.
        assertEquals(20 / 24.0, (Double) last.getValueAt(0, 2), 1e-9);
        assertEquals(20.0, (Double) last.getValueAt(0, 3), 1e-9);
        assertEquals(0.0, (Double) last.getValueAt(0, 4), 1e-9);
        // 20/24 × (24 − 3 − 1) = 16.67 h.
        assertEquals(20 / 24.0 * (24 - 3 - 1), (Double) last.getValueAt(0, 5), 1e-9);
        dialog.dispose();
    }

    @Test
    public void exportsTheReportAsHtml(@TempDir File dir) throws Exception {
        final AbstractButton export = find(dialog, "Exportar");
        // invokeLater, not invokeAndWait: the click shows a chooser and then a message, and the
        // test thread must stay free to answer both.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                export.doClick();
            }
        });
        // Given without extension; the file read back is reporte.html.
        final File file = new File(dir, "reporte");
        assertEquals("Archivo exportado correctamente", answer(file));
        String html = new String(Files.readAllBytes(new File(dir, "reporte.html").toPath()), StandardCharsets.UTF_8);
        assertTrue(html.contains("<h2>Reporte de Confiabilidad - Lineas</h2>"), html);
        // Splitting on the data-URI prefix gives one piece more than its matches, so this asserts
        // exactly two embedded PNG images.
        assertEquals(2, html.split("data:image/png;base64,").length - 1);
        // Table values appear as percentages with two decimals: 44/48 → 91.67, 40/48 → 83.33.
        // Hours appear as given, with 40/44 × 44 = 40.00 for the last column.
        assertTrue(html.contains("<tr><td>Linea</td><td>91.67</td><td>83.33</td><td>40.00</td><td>3.00</td><td>40.00</td></tr>"), html);
        dialog.dispose();
    }

    @Test
    public void tellsWhenTheExportFails(@TempDir File dir) throws Exception {
        final AbstractButton export = find(dialog, "Exportar");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                export.doClick();
            }
        });
        // sin-carpeta is never created under the temp folder, so writing the chosen file fails and
        // the error message shows.
        assertEquals("Error de exportacion", answer(new File(dir, "sin-carpeta/reporte")));
        dialog.dispose();
    }

    /** Stop pressed while the calculation runs: the calculation that ends after it gives no data. */
    @Test
    public void stoppedCalculationGivesNoData() throws Exception {
        Workspace ws = MainSystem.getInstance().getActiveWorkspace();
        // Built straight on the test thread with a calendar panel's interval cutter, not through
        // the dialog.
        ConfiabilidadComparativaHistTask task = new ConfiabilidadComparativaHistTask(null, ws.getChain(),
                new HistoricCalendarPanel(ws).getIntervalCutter());
        // Stop comes before run, so the whole calculation runs after the stop request.
        task.callStop();
        task.run();
        assertNull(task.getData());
        dialog.dispose();
    }

    /** Picks the file in the chooser that opens, then returns the message shown after it. */
    private static String answer(final File file) throws Exception {
        // Once the chooser has been answered, this flag keeps it from being answered again while
        // it closes.
        boolean chosen = false;
        // 200 polls of 50 ms give up after about 10 s.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            for (final Window w : Window.getWindows()) {
                if (!(w instanceof JDialog) || !w.isShowing()) {
                    continue;
                }
                final List<JFileChooser> chooser = findAll(w, JFileChooser.class);
                List<JOptionPane> pane = findAll(w, JOptionPane.class);
                if (!chosen && !chooser.isEmpty()) {
                    chosen = true;
                    // The chooser is driven on the event thread; approveSelection closes it and
                    // lets the export go on.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            chooser.get(0).setSelectedFile(file);
                            chooser.get(0).approveSelection();
                        }
                    });
                } else if (!pane.isEmpty()) {
                    // The first showing dialog holding an option pane is closed and its message
                    // returned; String.valueOf turns a null message into "null".
                    w.dispose();
                    return String.valueOf(pane.get(0).getMessage());
                }
            }
        }
        throw new AssertionError("No message");
    }

    /**
     * Returns the first button in tree order whose text matches exactly, or null; a null here
     * makes doClick fail with a NullPointerException on the event thread.
     */
    private static AbstractButton find(Container c, String text) {
        for (AbstractButton b : findAll(c, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        return null;
    }

    /**
     * Depth-first, each parent before its children; every Swing component is a Container, so
     * nested panels are searched too. Separate windows are not reached.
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
