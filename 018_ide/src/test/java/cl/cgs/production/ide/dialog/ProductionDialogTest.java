/*
 * Drives the production dialog through its real Swing windows. Each test sets a workspace as
 * MainSystem's active one and stores a ProductionData on its root under "mes.production". It then
 * opens the dialog through ProductionAction, as the menu does. Buttons that open modal windows are
 * clicked later on the event thread, while the test thread polls Window.getWindows for the window
 * that appears. Results are read from table models found in the window tree and from private
 * fields read by reflection. The root field and the active workspace are state shared between a
 * test and its helpers.
 */
package cl.cgs.production.ide.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.production.ide.model.rowData.ProductionModel;
import cl.cgs.production.ide.model.rowData.ProductivityModel;
import cl.cgs.production.ide.model.rowData.RealProductionVsGoalProductionModel;
import cl.cgs.production.main.database.RealProductionReader;
import cl.cgs.production.plugin.ProductionAction;
import cl.cgs.production.plugin.ProductionData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.WorkspaceReader;
import cl.cgs.rmes.common.WorkspaceWriter;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A plant of one mill, nominal capacity 100 units an hour, over January and February 2025 (744 h
 * and 672 h): a corrective stop of 10 h in January, an operational stop of 24 h in February.
 * Real production 30000 and 40000 units in January, 35000 in February; goals 32000 and 40000 in
 * January, 40000 and 10000 in February.
 */
public class ProductionDialogTest {

    @TempDir
    Path dir;

    /**
     * One pattern serves both the tuple times, through minutes, and the day keys, through day, so
     * a day and its stops are read in the same time zone.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private Subsystem root;

    /**
     * A 744 h January and a 672 h February make the 1416 h range of reportOfTwoMonths. The MCM
     * tuple is the 10 h corrective stop and the DO tuple the 24 h operational stop. The chain's
     * productivity of 100 is the nominal rate used by the OEE figures.
     */
    private void workspace() throws Exception {
        Equipment mill = new Equipment("Molino", "ML");
        mill.getTuples().add(new Tuple(minutes("2025-01-10 10:00"), minutes("2025-01-10 20:00"), TupleType.MCM));
        mill.getTuples().add(new Tuple(minutes("2025-02-05 00:00"), minutes("2025-02-06 00:00"), TupleType.DO));
        root = new Subsystem("Planta", "PL");
        root.addSubsystem(mill);
        Chain chain = new Chain("Planta", root);
        chain.setProductivity(100);
        chain.setProductivityUnit("t");
        MainSystem.getInstance().setActiveWorkspace(new Workspace(chain, null));
    }

    private int minutes(String date) throws Exception {
        // Tuples take whole minutes since the epoch, so the millisecond time is divided by 60000
        // and narrowed to int.
        return (int) (format.parse(date).getTime() / 60000);
    }

    private Date day(String date) throws Exception {
        return format.parse(date + " 00:00");
    }

    /**
     * Takes pairs of arguments, a "yyyy-MM-dd" day and its Double value, and keys each value by
     * that day at 00:00.
     */
    private Map<Date, Double> production(Object... dayAndValue) throws Exception {
        Map<Date, Double> map = new HashMap<Date, Double>();
        for (int i = 0; i < dayAndValue.length; i += 2) {
            map.put(day((String) dayAndValue[i]), (Double) dayAndValue[i + 1]);
        }
        return map;
    }

    @Test
    public void reportOfTwoMonths() throws Exception {
        workspace();
        // The 9999 of 2025-03-05 lies after the range's end of 2025-03-01, so none of the expected
        // sums below includes it.
        root.putPluginData("mes.production", new ProductionData(
                production("2025-01-02", 30000.0, "2025-01-20", 40000.0, "2025-02-03", 35000.0, "2025-03-05", 9999.0),
                production("2025-01-02", 32000.0, "2025-01-20", 40000.0, "2025-02-03", 40000.0, "2025-02-14", 10000.0)));
        final ProductionDialog dialog = open();
        SwingUtilities.invokeAndWait(() -> {
            try {
                // Set on the event thread, because the calendar panel is a Swing component of the
                // open dialog.
                dialog.getCalendarPanel().setFromDate(day("2025-01-01"));
                dialog.getCalendarPanel().setToDate(day("2025-03-01"));
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        click(dialog, "Generar Reporte");
        JDialog report = (JDialog) waitFor(ProductionReportDialog.class, null);

        ProductionModel production = (ProductionModel) model(report, ProductionModel.class);
        // rows: goal, real, difference, compliance, availability, usage; columns: name, whole range, January, February
        assertEquals(Arrays.asList("Acumulado[t]", "01-2025", "02-2025"),
                Arrays.asList(production.getColumnName(1), production.getColumnName(2), production.getColumnName(3)));
        // The goals add up as January 32000 + 40000 = 72000 and February 40000 + 10000 = 50000,
        // giving 122000 over the range.
        assertRow(production, 0, 122000, 72000, 50000);
        // Real production is January 30000 + 40000 = 70000 and February 35000, giving 105000 over
        // the range.
        assertRow(production, 1, 105000, 70000, 35000);
        assertRow(production, 2, -17000, -2000, -15000);
        // Compliance is real over goal, for example January 70000 / 72000 ≈ 0.972.
        assertRow(production, 3, 105000 / 122000.0, 70000 / 72000.0, 35000 / 50000.0);
        // availability (T - Tmc - Tmp) / T: only January's corrective stop counts
        assertRow(production, 4, 1406 / 1416.0, 734 / 744.0, 1.0);
        // usage: effective usage (T - all stops) / T over availability
        assertRow(production, 5, 1382 / 1406.0, 1.0, 648 / 672.0);

        // productivity: real production over the hours run, period hours x usage
        ProductivityModel productivity = (ProductivityModel) model(report, ProductivityModel.class);
        // The range column divides by 1416 h times the range usage of 1382/1406. January's usage
        // is 1, so it divides by all 744 h. February divides by 672 − 24 = 648 h.
        assertRow(productivity, 2, 105000 / (1416 * (1382 / 1406.0)), 70000 / 744.0, 35000 / 648.0);

        RealProductionVsGoalProductionModel rate = (RealProductionVsGoalProductionModel) model(report, RealProductionVsGoalProductionModel.class);
        assertRow(rate, 2, 105000 / 122000.0, 70000 / 72000.0, 35000 / 50000.0);

        // OEE over the range: A x Ue x P, with P the share of the net operating time not lost to speed
        OEEPanel oee = findAll(report, OEEPanel.class).get(0);
        double a = 1406 / 1416.0;
        double ue = 1382 / 1416.0;
        double tno = 1416 * a * ue;
        // Real output minus nominal output, in hours at the nominal rate. tno = 1406 × 1382 / 1416
        // ≈ 1372.24 h, so tgop = (105000 − 137224) / 100 ≈ −322.24 h.
        double tgop = (105000 - 100 * tno) / 100;
        double p = (tno - Math.abs(tgop)) / tno;
        assertEquals(a, (Double) field(oee, "A"), 1e-9);
        assertEquals(ue, (Double) field(oee, "Ue"), 1e-9);
        assertEquals(105000, (Double) field(oee, "Preal"), 1e-9);
        assertEquals(p, (Double) field(oee, "P"), 1e-9);
        assertEquals(a * ue * p, (Double) field(oee, "OEE"), 1e-9);
        // The product simplifies to (tno − |tgop|) / 1416. With tgop negative, that is (tno +
        // tgop) / 1416 = 1050 / 1416 ≈ 0.74153.
        assertEquals(0.7415, a * ue * p, 1e-4);

        SwingUtilities.invokeAndWait(() -> {
            // The close of the dialog is what stores its maps on the root, checked right after.
            report.dispose();
            dialog.dispose();
        });
        // closing the dialog keeps both maps on the root
        ProductionData kept = (ProductionData) root.getPluginData("mes.production");
        assertEquals(4, kept.getMetaProduction().size());
        assertEquals(35000.0, kept.getRealProduction().get(day("2025-02-03")), 0);
    }

    @Test
    public void productivityOfADayTheMillStoodStillIsZero() throws Exception {
        // a dialog closed before stores its maps on the active root once its close event is handled
        SwingUtilities.invokeAndWait(() -> { });
        // The empty invokeAndWait just before has let the previous dialog's close run first, so
        // that close cannot overwrite the data put on this new root.
        workspace();
        root.putPluginData("mes.production", new ProductionData(
                production("2025-02-05", 500.0), production("2025-02-05", 1000.0)));
        final ProductionDialog dialog = open();
        SwingUtilities.invokeAndWait(() -> {
            try {
                dialog.getCalendarPanel().setFromDate(day("2025-02-05"));
                dialog.getCalendarPanel().setToDate(day("2025-02-06"));
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        click(dialog, "Generar Reporte");
        JDialog report = (JDialog) waitFor(ProductionReportDialog.class, null);
        // the operational stop covers the whole day: usage 0, so no hours run to divide by
        ProductivityModel productivity = (ProductivityModel) model(report, ProductivityModel.class);
        // The range is the single day of the DO stop, 2025-02-05 00:00 to 2025-02-06 00:00, so
        // both value columns expect 0 in these rows rather than a division by zero hours.
        assertRow(productivity, 1, 0, 0);
        assertRow(productivity, 2, 0, 0);
        SwingUtilities.invokeAndWait(() -> {
            report.dispose();
            dialog.dispose();
        });
    }

    @Test
    public void importsTheCsvTheDialogExports() throws Exception {
        workspace();
        Path csv = dir.resolve("real.csv");
        Files.write(csv, Arrays.asList("01-03-2025;1500.0", "", "02-03-2025;1480,5", "01-03-2025;500",
                "31-02-2025;100", "Fecha;Produccion"), StandardCharsets.UTF_8);
        final ProductionDialog dialog = open();
        // pick the file in the dialog's chooser, then import it
        final AbstractButton openButton = (AbstractButton) field(dialog, "buttonOpen");
        // invokeLater, because the click opens a modal file chooser that would block
        // invokeAndWait.
        SwingUtilities.invokeLater(() -> openButton.doClick());
        final JFileChooser chooser = waitForChooser();
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(csv.toFile());
            chooser.approveSelection();
        });
        click(dialog, "Importar");
        // the two lines that are no day and value are left out and named by number
        JDialog warning = waitForMessage();
        assertEquals("Lineas no leidas (dd-MM-yyyy;valor): [5, 6]", findAll(warning, JOptionPane.class).get(0).getMessage());
        SwingUtilities.invokeAndWait(() -> warning.dispose());
        // Gives the import, blocked behind the modal warning, time to finish before its map is
        // read.
        Thread.sleep(200);
        // a day written twice adds up; "," reads as the decimal point
        Map<Date, Double> real = dialog.getRealProduction();
        assertEquals(2, real.size());
        assertEquals(2000.0, real.get(day("2025-03-01")), 0);
        assertEquals(1480.5, real.get(day("2025-03-02")), 0);
        SwingUtilities.invokeAndWait(() -> dialog.dispose());

        // a file that cannot be read gives an error and an empty map
        final Object[] result = new Object[1];
        // The reader runs on the event thread and its modal error blocks it, so the result comes
        // back through the array once the error is disposed. A null parent is accepted for the
        // message.
        SwingUtilities.invokeLater(() -> result[0] = new RealProductionReader(null).getRealProductionFromCSV(dir.resolve("none.csv").toString()));
        JDialog error = waitForMessage();
        SwingUtilities.invokeAndWait(() -> error.dispose());
        Thread.sleep(200);
        assertEquals(new HashMap<Date, Double>(), result[0]);
    }

    @Test
    public void bothMapsOutliveSaveAndReadBack() throws Exception {
        Path file = dir.resolve("ws.xml");
        // The least workspace XML that WorkspaceReader turns into a chain whose root subsystem can
        // hold plugin data.
        Files.write(file, Arrays.asList("<workspace><chain name=\"P\"><subsystem name=\"Planta\" nickname=\"PL\">",
                "<equipment name=\"Molino\" nickname=\"ML\" mtbf=\"100\"/></subsystem></chain></workspace>"), StandardCharsets.UTF_8);
        Workspace ws = WorkspaceReader.read(file.toFile());
        ws.getChain().getRootSubsystem().putPluginData("mes.production",
                new ProductionData(production("2025-01-02", 30000.5), production("2025-01-02", 32000.0, "2025-02-03", 40000.0)));
        WorkspaceWriter.write(ws, file.toFile());
        Workspace again = WorkspaceReader.read(new File(file.toString()));
        ProductionData data = (ProductionData) again.getChain().getRootSubsystem().getPluginData("mes.production");
        assertEquals(production("2025-01-02", 30000.5), data.getRealProduction());
        assertEquals(production("2025-01-02", 32000.0, "2025-02-03", 40000.0), data.getMetaProduction());
        // The file holds the real map, '@', then the goal map, each as dd-MM-yyyy keys in date
        // order. This is why 2025-01-02 is written as 02-01-2025.
        assertTrue(new String(Files.readAllBytes(file), StandardCharsets.UTF_8).contains("02-01-2025=30000.5@02-01-2025=32000.0;03-02-2025=40000.0"));
    }

    @Test
    public void noReportWithoutGoalProduction() throws Exception {
        workspace();
        // An empty goal map, not a null one, is enough to stop the report with a message.
        root.putPluginData("mes.production", new ProductionData(production("2025-01-02", 30000.0), new HashMap<Date, Double>()));
        final ProductionDialog dialog = open();
        click(dialog, "Generar Reporte");
        JDialog message = waitForMessage();
        assertEquals("No se ha definido una produccion meta", findAll(message, JOptionPane.class).get(0).getMessage());
        SwingUtilities.invokeAndWait(() -> {
            message.dispose();
            dialog.dispose();
        });
    }

    private static void assertRow(javax.swing.table.TableModel model, int row, double... values) {
        for (int i = 0; i < values.length; i++) {
            // Values start at column 1, since column 0 holds the row name. The tolerance is 1e-6.
            assertEquals(values[i], ((Number) model.getValueAt(row, i + 1)).doubleValue(), 1e-6, "row " + row + ", column " + (i + 1));
        }
    }

    private static Object model(Container c, Class<?> type) {
        // The first table, in depth-first order, whose model has the asked type.
        for (JTable t : findAll(c, JTable.class)) {
            if (type.isInstance(t.getModel())) {
                return t.getModel();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Starts the plug-in's action as the menu does; the dialog shows itself. */
    private ProductionDialog open() throws Exception {
        // invokeLater, because the action builds the dialog and the dialog shows itself, which may
        // block the event thread until it closes.
        SwingUtilities.invokeLater(() -> new ProductionAction(true, new PluginContext()).actionPerformed(null));
        return (ProductionDialog) waitFor(ProductionDialog.class, null);
    }

    /** Clicks later, for a button that opens a modal dialog. */
    private static void click(final Container c, final String text) {
        SwingUtilities.invokeLater(() -> {
            for (AbstractButton b : findAll(c, AbstractButton.class)) {
                if (text.equals(b.getText())) {
                    b.doClick();
                    return;
                }
            }
            // Thrown on the event thread, so a missing button shows as the later waitFor or
            // waitForMessage running out of time rather than as this exception.
            throw new IllegalArgumentException(text);
        });
    }

    private static Window waitFor(Class<? extends Window> type, String title) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about 10 s, before failing.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                // A title is matched only on a JDialog, since the window is cast to one.
                if (type.isInstance(w) && w.isShowing() && (title == null || title.equals(((JDialog) w).getTitle()))) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + title);
    }

    private static JFileChooser waitForChooser() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                // Any showing dialog that holds a JFileChooser, since the chooser's dialog is not
                // of a type of its own.
                if (w instanceof JDialog && w.isShowing() && !findAll((JDialog) w, JFileChooser.class).isEmpty()) {
                    return findAll((JDialog) w, JFileChooser.class).get(0);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no file chooser");
    }

    /** The message box a JOptionPane shows. */
    private static JDialog waitForMessage() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !findAll((JDialog) w, JOptionPane.class).isEmpty()) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message");
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's runtime class, so fields inherited from a
        // superclass are not found.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Depth-first, with each component listed before its children, so get(0) is the outermost
     * match.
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
