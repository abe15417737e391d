/*
 * Drives the OEE dialog end to end through Swing. Before each test, a copy of the bundled
 * workspace is made active and the dialog is opened through the plugin action on the event thread.
 * The test polls until the dialog shows, then sets the March 2025 period and configures the
 * crusher through its configuration and catalogue table models. The tests then check the stored
 * model, the calculated report tables and unit labels, the HTML export, and the configuration
 * after closing, saving and reading the workspace again. The fields dialog, crusher and file are
 * set before each test and shared by the tests and by close. Components are found by type or
 * button text with a recursive search, and waits poll every 50 ms.
 */
package cl.cgs.oee.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.oee.core.OeeFailureMode;
import cl.cgs.oee.core.OeeFailureModeMetricType;
import cl.cgs.oee.core.OeeMainSystem;
import cl.cgs.oee.core.OeeTupleType;
import cl.cgs.oee.gui.configuration.OeeConfigurationTableModel;
import cl.cgs.oee.gui.configuration.OeeConfigurationTypeTableModel;
import cl.cgs.oee.gui.configuration.OeeFailureModeModel;
import cl.cgs.oee.gui.report.OeeFPNTableModel;
import cl.cgs.oee.gui.report.OeeKPITableModel;
import cl.cgs.oee.gui.report.OeeOEETableModel;
import cl.cgs.oee.plugin.OeeAction;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.WorkspaceReader;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.InputStream;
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
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The crusher of oee-workspace.xml over March 2025 (744 h = 31 days = 31/7 weeks = 1 month), with
 * PPP, quality 95 % and performance 90 % used, 120 t/h, an MP mode "Lubricacion" twice a week for
 * 1.5 h (93/7 h) and the default DO mode made daily (31 h). Basic losses DCE 3 + PPP 5 + DDL 1 = 9 h,
 * so 735 h are possible; extra losses MP 1 + 93/7, MC 2 + 1, DO 4 + 31 = 366/7 h, so 4779/7 h are
 * effective; performance takes 10 % of them and quality 5 % of the rest: 0.855 x 4779/7 h remain.
 */
public class OeeMainDialogTest {

    /**
     * Effective hours are 735 - (1 + 93/7) - 3 - 35 = 4779/7 ≈ 682.714. The 7.0 keeps the division
     * in double, since 4779 / 7 in int would give 682.
     */
    private static final double EFFECTIVE = 4779 / 7.0;
    /**
     * Performance 0.9 times quality 0.95 gives 0.855. 0.855 × 682.714 ≈ 583.7207 h, the figure the
     * export test looks for.
     */
    private static final double EQUIVALENT = 0.855 * EFFECTIVE;

    /**
     * JUnit gives each test a fresh directory, which holds both the workspace copy and the
     * exported files.
     */
    @TempDir
    File dir;
    private File file;
    private Subsystem crusher;
    private OeeMainDialog dialog;

    @BeforeEach
    public void openAndConfigure() throws Exception {
        // The save in configurationStaysAfterCerrarFileSaveAndReading writes to this copy, so the
        // resource on the classpath is left as it was.
        file = new File(dir, "ws.xml");
        try (InputStream in = getClass().getResourceAsStream("/oee-workspace.xml")) {
            Files.copy(in, file.toPath());
        }
        final Workspace ws = WorkspaceReader.read(file);
        MainSystem.getInstance().setActiveWorkspace(ws);
        // The crusher is the first child of the root subsystem, and the tree path built below
        // starts at that root.
        crusher = ws.getChain().getRootSubsystem().getSubsystems().get(0);
        // invokeLater keeps the test thread free while the action runs on the event thread; the
        // dialog is then awaited by polling.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                new OeeAction(new PluginContext(), getClass().getClassLoader()).actionPerformed(null);
            }
        });
        // Polls up to 400 × 50 ms ≈ 20 s and fails with "Timed out" if the dialog never shows.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                dialog = showing(OeeMainDialog.class);
                return dialog != null;
            }
        });
        // invokeAndWait makes sure every edit below has finished on the event thread before any
        // test method starts.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    // findAll searches depth first, so the first spinner found takes the start
                    // date and the second the end date. From 2025-03-01 00:00 to 2025-04-01 00:00
                    // is 744 h.
                    List<JSpinner> spinners = findAll(dialog, JSpinner.class);
                    spinners.get(0).setValue(format.parse("2025-03-01 00:00"));
                    spinners.get(1).setValue(format.parse("2025-04-01 00:00"));
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
                // A click on the crusher before any Calcular shows its configuration and an empty report
                JTree tree = findAll(dialog, JTree.class).get(0);
                // The selection is set directly, and then a synthetic single click at (5, 5) is
                // dispatched so the tree's mouse listeners react as they would to a user click.
                tree.setSelectionPath(new TreePath(new Object[]{crusher.getParent(), crusher}));
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
                TableModel conf = model(OeeConfigurationTableModel.class);
                // Column 0 is the use flag; rows 1, 8 and 9 match isUse(1), isUse(8) and isUse(9)
                // in the first test.
                conf.setValueAt(true, 1, 0);
                conf.setValueAt(true, 8, 0);
                conf.setValueAt(true, 9, 0);
                // Column 2 holds the value; row 8 takes the quality 0.95.
                conf.setValueAt(0.95, 8, 2);
                // 1.5 is outside [0, 1], and the first test shows it was not stored. The 0.9 on
                // the next line is the performance that is kept.
                conf.setValueAt(1.5, 9, 2);
                conf.setValueAt(0.9, 9, 2);
                // Row 10 is the instant capacity, 120 t/h.
                conf.setValueAt(120.0, 10, 2);
                JTabbedPane tabs = catalogTabs();
                List<OeeConfigurationTypeTableModel> catalogs = new ArrayList<OeeConfigurationTypeTableModel>();
                for (JTable t : findAll(tabs, JTable.class)) {
                    catalogs.add((OeeConfigurationTypeTableModel) t.getModel());
                }
                // Tab 2 is MP in the tab titles. The "+" button adds row 0 to the selected
                // catalogue.
                tabs.setSelectedIndex(2);
                find(dialog, "+").doClick();
                catalogs.get(2).setValueAt("Lubricacion", 0, 0);
                // Twice a WEEK for 1.5 h over 31/7 weeks gives 2 × 1.5 × 31/7 = 93/7 ≈ 13.29 h of
                // MP.
                catalogs.get(2).setValueAt(2, 0, 1);
                catalogs.get(2).setValueAt(OeeFailureModeMetricType.WEEK, 0, 2);
                catalogs.get(2).setValueAt(1.5, 0, 3);
                // Tab 4 is DO. Its new mode defaults to name ModoFalla_1 and 1.0 h.
                tabs.setSelectedIndex(4);
                find(dialog, "+").doClick();
                // A count of 0 is not taken, so the mode keeps count 1. DAILY over 31 days at 1.0
                // h adds 31 h of DO.
                catalogs.get(4).setValueAt(0, 0, 1);
                catalogs.get(4).setValueAt(OeeFailureModeMetricType.DAY, 0, 2);
            }
        });
    }

    @AfterEach
    public void close() throws Exception {
        // Disposing on the event thread keeps this dialog from being found by showing() in the
        // next test.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                dialog.dispose();
            }
        });
    }

    @Test
    public void configurationOfTheCrusherAsEntered() throws Exception {
        // Reads the model through OeeMainSystem, so the assertions check that the table edits
        // reached the stored model and not just the view.
        OeeFailureModeModel model = OeeMainSystem.getInstance().getModel(crusher);
        // Performance 1.5 is out of [0, 1] and left out; the DO mode keeps its count 1 over 0
        assertEquals(Arrays.asList(0.95, 0.9, 120.0), Arrays.asList(model.getQuality(), model.getPerformance(), model.getInstantCapacity()));
        assertEquals(Arrays.asList(true, true, true), Arrays.asList(model.isUse(1), model.isUse(8), model.isUse(9)));
        // Each title carries the number of modes in its catalogue: one MP and one DO were added.
        assertEquals(Arrays.asList("DCE (0)", "PPP (0)", "MP (1)", "MC (0)", "DO (1)", "DONP (0)", "DDL (0)", "MPO (0)"), tabTitles());
        OeeFailureMode mode = model.getCatalog(OeeTupleType.DO).getFailureModeList().get(0);
        assertEquals(Arrays.asList("ModoFalla_1", 1, OeeFailureModeMetricType.DAY, 1.0),
                Arrays.asList(mode.getName(), mode.getCount(), mode.getMetric(), mode.getDurInHours()));
        // The report shown before any Calcular has nothing calculated yet
        assertTrue(((Double) model(OeeKPITableModel.class).getValueAt(0, 1)).isNaN());
    }

    @Test
    public void calculateGivesOeeAndFpnOfTheCrusher() throws Exception {
        calculate();
        TableModel kpi = model(OeeKPITableModel.class);
        // KPI rows, column 1: row 0 is equivalent over possible time, 100 × 583.72 / 735 ≈ 79.42.
        // Row 1 uses the 744 calendar hours instead.
        assertEquals(100 * EQUIVALENT / 735, (Double) kpi.getValueAt(0, 1), 1e-9);
        assertEquals(100 * EQUIVALENT / 744, (Double) kpi.getValueAt(1, 1), 1e-9);
        // Row 2 is 120 t/h times equivalent hours spread over 744 h. Row 3 is the tonnage 120 ×
        // 583.72 ≈ 70046.5, which is why its tolerance is looser.
        assertEquals(120 * EQUIVALENT / 744, (Double) kpi.getValueAt(2, 1), 1e-9);
        assertEquals(120 * EQUIVALENT, (Double) kpi.getValueAt(3, 1), 1e-6);
        TableModel fpn = model(OeeFPNTableModel.class);
        // Calendar 744, then DCE 3, PPP 5, DDL 1, possible 735, MP 1 + 93/7, MC 2 + 1, DO 4 + 31,
        // DONP 0, effective, quality loss 0.05 × 0.9 = 0.045 of effective, performance loss 0.1 of
        // effective, and equivalent.
        double[] hours = {744, 3, 5, 1, 735, 1 + 93 / 7.0, 3, 35, 0, EFFECTIVE, 0.045 * EFFECTIVE, 0.1 * EFFECTIVE, EQUIVALENT};
        assertEquals(hours.length, fpn.getRowCount());
        for (int r = 0; r < hours.length; r++) {
            assertEquals(hours[r], (Double) fpn.getValueAt(r, 1), 1e-9, String.valueOf(fpn.getValueAt(r, 0)));
            // Column 2 is each row's share of the 744 calendar hours.
            assertEquals(hours[r] / 744, (Double) fpn.getValueAt(r, 2), 1e-12);
        }
        TableModel oee = model(OeeOEETableModel.class);
        assertEquals(Arrays.asList("Tiempo Posible", "MP", "MCM", "DO", "DONP", "Tiempo Efectivo Produccion", "Calidad",
                "Rendimiento OEE", "Tiempo Equivalente Produccion"), column(oee));
        // The OEE table measures shares against possible time, so row 0 is 735 / 735 = 1 and row 8
        // is 583.72 / 735.
        assertEquals(1.0, (Double) oee.getValueAt(0, 2), 1e-12);
        assertEquals(EQUIVALENT / 735, (Double) oee.getValueAt(8, 2), 1e-12);
        List<String> units = new ArrayList<String>();
        // Collects every label text in the dialog, since the unit labels are found by content and
        // not by position.
        for (JLabel label : findAll(dialog, JLabel.class)) {
            units.add(label.getText());
        }
        // 31 days make 31/7 ≈ 4.4286 weeks, 1 month and 31/365 ≈ 0.0849 years.
        assertTrue(units.containsAll(Arrays.asList("Dia: 31.0000", "Semana: 4.4286", "Mes: 1.0000", "Anho: 0.0849")), units.toString());
    }

    @Test
    public void exportWritesTheTablesAndCharts() throws Exception {
        calculate();
        // Clicked with invokeLater because Exportar opens a chooser; answer then picks "oee" in
        // the temp directory and reads the message that follows.
        click("Exportar");
        assertEquals("Archivo exportado exitosamente", answer(new File(dir, "oee")));
        String html = new String(Files.readAllBytes(new File(dir, "oee.html").toPath()), StandardCharsets.UTF_8);
        // Splitting on the data-URI prefix gives one more piece than there are matches, so the
        // test expects two embedded PNG charts.
        assertEquals(2, html.split("data:image/png;base64,").length - 1);
        assertTrue(html.contains("<tr><td>Si</td><td>Calidad [0,100]%</td><td>95.00</td></tr>"), html);
        // 735 / 744 ≈ 98.79 % of the calendar.
        assertTrue(html.contains("<tr><td>Tiempo Posible</td><td>735.0000</td><td>98.79</td></tr>"), html);
        // 0.855 x 4779/7 = 583.7207 h: 78.46 % of the calendar, 79.42 % of the possible time
        assertTrue(html.contains("<tr><td>Tiempo Equivalente Produccion</td><td>583.7207</td><td>78.46</td></tr>"), html);
        // The same row also appears as a share of the possible time: 583.7207 / 735 ≈ 79.42 %.
        assertTrue(html.contains("<tr><td>Tiempo Equivalente Produccion</td><td>583.7207</td><td>79.42</td></tr>"), html);
    }

    @Test
    public void configurationStaysAfterCerrarFileSaveAndReading() throws Exception {
        // After Cerrar, the test waits for the dialog to hide before it saves through the main
        // form's first menu.
        click("Cerrar");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // findAll is given the popup menu, because menu items are not children of the menu
                // bar's components. The item is picked by its component name "save".
                for (JMenuItem item : findAll(MainSystem.getInstance().getMainForm().getJMenuBar().getMenu(0).getPopupMenu(), JMenuItem.class)) {
                    if ("save".equals(item.getName())) {
                        item.doClick();
                    }
                }
            }
        });
        Workspace read = WorkspaceReader.read(file);
        Subsystem again = read.getChain().getRootSubsystem().getSubsystems().get(0);
        // Loads the OEE models from the chain that was just read, so the configuration checked
        // comes from the saved file.
        OeeMainSystem.getInstance().init(read.getChain());
        OeeFailureModeModel model = OeeMainSystem.getInstance().getModel(again);
        assertEquals(Arrays.asList(0.95, 0.9, 120.0), Arrays.asList(model.getQuality(), model.getPerformance(), model.getInstantCapacity()));
        List<Boolean> use = new ArrayList<Boolean>();
        for (int param = 0; param < 11; param++) {
            use.add(model.isUse(param));
        }
        // The defaults plus the three flags set before the test: only index 7 stays off.
        assertEquals(Arrays.asList(true, true, true, true, true, true, true, false, true, true, true), use);
        OeeFailureMode mode = model.getCatalog(OeeTupleType.MP).getFailureModeList().get(0);
        assertEquals(Arrays.asList("Lubricacion", 2, OeeFailureModeMetricType.WEEK, 1.5),
                Arrays.asList(mode.getName(), mode.getCount(), mode.getMetric(), mode.getDurInHours()));
        // Still one DO mode, and DDL, which was never edited, stays empty.
        assertEquals(1, model.getCatalog(OeeTupleType.DO).getFailureModeList().size());
        assertEquals(0, model.getCatalog(OeeTupleType.DDL).getFailureModeList().size());
        // The plant, which nobody configured, keeps the defaults
        assertEquals(false, OeeMainSystem.getInstance().getModel(read.getChain().getRootSubsystem()).isUse(1));
    }

    /**
     * Clicks Calcular and then polls until KPI row 0 stops being NaN, which means the report holds
     * calculated values.
     */
    private void calculate() throws Exception {
        click("Calcular");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    return !((Double) model(OeeKPITableModel.class).getValueAt(0, 1)).isNaN();
                } catch (AssertionError ex) {
                    // model() throws AssertionError while no table of that type is in the dialog,
                    // so that case counts as not ready yet.
                    return false; // the report is being rebuilt
                }
            }
        });
    }

    /** The tabs of the failure-mode catalogues, one per tuple type. */
    private JTabbedPane catalogTabs() {
        // The catalogue pane is told apart from the other tabbed panes by its 8 tabs, one per
        // tuple type. Another pane with 8 tabs found earlier would be returned instead.
        for (JTabbedPane tabs : findAll(dialog, JTabbedPane.class)) {
            if (tabs.getTabCount() == 8) {
                return tabs;
            }
        }
        throw new AssertionError("No catalogue tabs");
    }

    private List<String> tabTitles() {
        JTabbedPane tabs = catalogTabs();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTitleAt(i));
        }
        return titles;
    }

    /**
     * Gathers the first-column values, which are the row names, of every row.
     */
    private static List<Object> column(TableModel model) {
        List<Object> names = new ArrayList<Object>();
        for (int r = 0; r < model.getRowCount(); r++) {
            names.add(model.getValueAt(r, 0));
        }
        return names;
    }

    /**
     * Returns the first table in search order whose model is of the given type; several tables
     * with that type of model would yield only the first.
     */
    private TableModel model(Class<?> type) {
        for (JTable table : findAll(dialog, JTable.class)) {
            if (type.isInstance(table.getModel())) {
                return table.getModel();
            }
        }
        throw new AssertionError("No table of " + type.getSimpleName());
    }

    /**
     * invokeLater and not invokeAndWait, so a modal window opened by the button cannot hold up the
     * test thread.
     */
    private void click(String text) {
        final AbstractButton button = find(dialog, text);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                button.doClick();
            }
        });
    }

    /** Picks the file in the chooser that opens, then returns the message shown after it. */
    private static String answer(final File file) throws Exception {
        // Polls every 50 ms for up to 200 rounds, about 10 s. chosen makes sure the chooser is
        // approved once, and the next showing dialog that holds a JOptionPane gives the message.
        boolean chosen = false;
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
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            chooser.get(0).setSelectedFile(file);
                            chooser.get(0).approveSelection();
                        }
                    });
                } else if (!pane.isEmpty()) {
                    // Disposing the message window lets the export finish, and it leaves no dialog
                    // behind for the next test.
                    w.dispose();
                    return String.valueOf(pane.get(0).getMessage());
                }
            }
        }
        throw new AssertionError("No message");
    }

    /**
     * Matches the exact button text and returns the first match in depth-first order.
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
     * Returns null when no such window is showing, which waitFor treats as not ready yet.
     */
    private static <T extends Window> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return type.cast(w);
            }
        }
        return null;
    }

    /**
     * Checks the condition before each sleep, so one that already holds returns without waiting.
     * Otherwise it gives up after 400 × 50 ms.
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
     * Pre-order, depth-first search that also descends into matching containers. This order
     * decides which spinner, tab pane or table comes first.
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
