/*
 * Drives the maintenance-mix feature end to end against a small workspace built before each test:
 * a line holding a crusher and a belt, with stops typed MCM, MCE, MCI, MP and DO over March 2025.
 * Two tests open MixMaintDialog through the plug-in's action, set the range in its spinners and
 * press its buttons. They then read the tree-table model, the Excel report under ./temp, the chart
 * dialog and its HTML export. The third test calls the plug-in service directly with a propagated
 * chain. The polling helpers at the end find windows and components by type or text and wait up to
 * about 20 seconds, so the order of clicks and waits in each test matters.
 */
package cl.cgs.mixmaintenance.ide.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.mixmaintenance.plugin.MixMainIndicators;
import cl.cgs.mixmaintenance.plugin.MixMaintAction;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.jfree.chart.ChartPanel;
import org.jfree.data.category.CategoryDataset;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A line of a crusher and a belt over March 2025 (744 h). The crusher stops for an MCM of 2 h, an
 * MCE of 1 h, an MP of 3 h and a DO of 4 h; the belt for an MCI of 2 h and an MP of 1 h.
 */
public class MixMaintDialogTest {

    /**
     * Parses every date of the test in the JVM's default time zone; minutes() and setRange both
     * use it, so stops and range bounds are on the same clock.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private final Equipment crusher = new Equipment("Chancador", "CH");
    private final Equipment belt = new Equipment("Correa", "CV");
    private final Subsystem line = new Subsystem("Linea", "L1");
    /**
     * Built fresh before each test and set as MainSystem's active workspace before any dialog is
     * opened.
     */
    private Workspace workspace;
    /**
     * Set by calculateMarch once the dialog shows; setRange and the button clicks act on it.
     */
    private MixMaintDialog dialog;

    /**
     * JUnit's per-test folder, used only for the HTML export picked in the save dialog; the Excel
     * report goes to ./temp instead.
     */
    @TempDir
    File dir;

    @BeforeEach
    public void workspace() throws Exception {
        // Stop hours per type: the crusher has MCM 2 + MCE 1 = 3 h corrective, MP 3 h and DO 4 h;
        // the belt has MCI 2 h and MP 1 h. Every expected value below is derived from these.
        stop(crusher, "2025-03-01 02:00", "2025-03-01 04:00", TupleType.MCM);
        stop(crusher, "2025-03-05 10:00", "2025-03-05 11:00", TupleType.MCE);
        stop(crusher, "2025-03-10 08:00", "2025-03-10 11:00", TupleType.MP);
        stop(crusher, "2025-03-15 00:00", "2025-03-15 04:00", TupleType.DO);
        stop(belt, "2025-03-20 00:00", "2025-03-20 02:00", TupleType.MCI);
        stop(belt, "2025-03-21 00:00", "2025-03-21 01:00", TupleType.MP);
        // The line aggregates both pieces of equipment, so its expected figures are the sums of
        // theirs, e.g. 9 h of stops.
        line.addSubsystem(crusher);
        line.addSubsystem(belt);
        workspace = new Workspace(new Chain("Planta", line), null);
        MainSystem.getInstance().setActiveWorkspace(workspace);
    }

    @AfterEach
    public void close() throws Exception {
        // Runs on the event thread and disposes every JDialog, so showing() in the next test
        // cannot return a dialog left open by this one.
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

    /**
     * Adds one stop as a Tuple of start and end minutes; for example, the 02:00 to 04:00 stop
     * spans 120 minutes.
     */
    private void stop(Equipment eq, String from, String to, TupleType type) throws Exception {
        eq.getTuples().add(new Tuple(minutes(from), minutes(to), type));
    }

    private int minutes(String date) throws Exception {
        // Epoch milliseconds divided by 60000 give whole minutes since the epoch, which fit an int
        // for these dates.
        return (int) (format.parse(date).getTime() / 60000);
    }

    /** Opens the dialog through the plug-in's action and calculates March. */
    private TTSsModel calculateMarch() throws Exception {
        // invokeLater returns at once, so the test thread goes on even if the action shows the
        // dialog modally; waitFor then polls for it.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                new MixMaintAction(new PluginContext()).actionPerformed(null);
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                dialog = showing(MixMaintDialog.class);
                return dialog != null;
            }
        });
        // The end is 1 April 00:00, so the interval covers the 744 hours of March (31 × 24).
        setRange("2025-03-01 00:00", "2025-04-01 00:00");
        click(dialog, "Calcular");
        final TTSsModel model = dialog.getModel();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-null column 10 on the line is taken as the sign that the calculation,
                // started by the asynchronous click, has finished.
                return model.getModelValueAt(line, 10) != null;
            }
        });
        return model;
    }

    private void setRange(final String from, final String to) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // Relies on findAll's depth-first order: the first spinner found holds the range's
                // start and the second its end.
                List<JSpinner> spinners = findAll(dialog, JSpinner.class);
                try {
                    spinners.get(0).setValue(format.parse(from));
                    spinners.get(1).setValue(format.parse(to));
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        });
    }

    @Test
    public void calculateFillsTheTableAndWritesTheExcelReport() throws Exception {
        TTSsModel model = calculateMarch();
        // The crusher: 3 h of corrective stops (2), 3 h of preventive (1); its DO is neither
        List<Object> crusherRow = new ArrayList<Object>();
        for (int col = 0; col < 11; col++) {
            crusherRow.add(model.getModelValueAt(crusher, col));
        }
        // The expected list reads as follows. Availability is 738/744, which is 744 h less the 6 h
        // of corrective and preventive stops, with the 4 h DO not counted. Then come hours 3 and
        // 3, stop counts 2 and 1, and a total of 6 h in 3 stops. Last come hour shares 0.5 and 0.5
        // and count shares 2/3 and 1/3.
        assertEquals(Arrays.<Object>asList(738 / 744.0, 3.0, 3.0, 2.0, 1.0, 6.0, 3.0, 0.5, 0.5, 2 / 3.0, 1 / 3.0),
                crusherRow);
        // The line joins both: 5 h MC (3 stops), 4 h MP (2 stops)
        assertEquals(735 / 744.0, (Double) model.getModelValueAt(line, 0), 1e-12);
        // 5 of the line's 9 stop hours are corrective, and 3 of its 5 stops are, giving the 0.6
        // checked next; availability above is (744 − 9) / 744.
        assertEquals(5 / 9.0, (Double) model.getModelValueAt(line, 7), 1e-12);
        assertEquals(0.6, (Double) model.getModelValueAt(line, 9), 1e-12);

        // The report under ./temp: hours and counts as plain numbers, shares and availability in %
        File report = new File("temp", "mixm_01032025_01042025.xls");
        // The file name carries the range's start and end as ddMMyyyy: 01032025 and 01042025.
        assertTrue(report.isFile());
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(report))) {
            Sheet sheet = book.getSheetAt(0);
            Row crusherLine = null;
            String tableTitle = null;
            // Scans every row. The crusher's row is found by its label. The table title is the
            // last row past row 5 whose first cell starts with Reporte, which skips any title near
            // the top of the sheet.
            for (Row row : sheet) {
                String first = row.getCell(0) == null ? "" : row.getCell(0).toString();
                if ("1.1 Chancador".equals(first)) {
                    crusherLine = row;
                }
                if (first.startsWith("Reporte") && row.getRowNum() > 5) {
                    tableTitle = first;
                }
            }
            assertEquals("Reporte Mix de Mantencion", tableTitle);
            // Share columns are written as percentages rounded to three decimals: 738/744 =
            // 0.991935… becomes 99.194, and 2/3 becomes 66.667 in the last column, while hours and
            // counts stay as computed.
            assertEquals(99.194, crusherLine.getCell(1).getNumericCellValue(), 1e-9);
            assertEquals(3.0, crusherLine.getCell(2).getNumericCellValue(), 1e-9);
            assertEquals(2.0, crusherLine.getCell(4).getNumericCellValue(), 1e-9);
            assertEquals(6.0, crusherLine.getCell(6).getNumericCellValue(), 1e-9);
            assertEquals(66.667, crusherLine.getCell(10).getNumericCellValue(), 1e-9);
        }
    }

    @Test
    public void graficarAsksForARowThenChartsAndExportsTheCheckedOnes() throws Exception {
        final TTSsModel model = calculateMarch();
        // No row is checked yet, so the dialog answers with a message instead of a chart; the null
        // file means no save dialog is expected.
        click(dialog, "Graficar");
        assertEquals("Debe seleccionar al menos un equipo", answerMessage(null));

        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // Checks column 0 of rows 0 and 1, charted as Linea and Chancador; the change runs
                // on the event thread because the model backs a live table.
                model.setValueAt(true, 0, 0);
                model.setValueAt(true, 1, 0);
            }
        });
        // A later range in the calendar, not calculated: the charts stay on March
        setRange("2025-05-01 00:00", "2025-06-01 00:00");
        click(dialog, "Graficar");
        final MixChartDialog[] chart = new MixChartDialog[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                chart[0] = showing(MixChartDialog.class);
                return chart[0] != null;
            }
        });
        List<ChartPanel> charts = findAll(chart[0], ChartPanel.class);
        // findAll order again: the first ChartPanel plots hours and the second plots stop counts,
        // as do the two tables below.
        CategoryDataset hours = charts.get(0).getChart().getCategoryPlot().getDataset();
        CategoryDataset counts = charts.get(1).getChart().getCategoryPlot().getDataset();
        // Categories follow the checked rows' order. For the line, MP is 4 h (crusher 3 + belt 1)
        // and MC is 5 h (crusher 3 + belt 2).
        assertEquals(Arrays.asList("Linea", "Chancador"), hours.getColumnKeys());
        assertEquals(Arrays.asList(4.0, 5.0, 3.0, 3.0), Arrays.asList(hours.getValue("MP", "Linea"),
                hours.getValue("MC", "Linea"), hours.getValue("MP", "Chancador"), hours.getValue("MC", "Chancador")));
        assertEquals(Arrays.asList(1.0, 2.0), Arrays.asList(counts.getValue("MP", "Chancador"),
                counts.getValue("MC", "Chancador")));
        // Names, availability, MP, MC, total, %MP, %MC as the tables show them
        JTable hoursTable = findAll(chart[0], JTable.class).get(0);
        JTable countTable = findAll(chart[0], JTable.class).get(1);
        // Cells pass through MMTableCellRenderer, where column 1 and the last two use the
        // percentage manager: 738/744 shows as 99.19 and 0.5 as 50.00, while hours get two
        // decimals, so 3.0 shows as 3.00.
        assertEquals(Arrays.asList("Chancador", "99.19", "3.00", "3.00", "6.00", "50.00", "50.00"), shown(hoursTable, 1));
        // The count table's line row has 2 MP and 3 MC stops, giving 40 % and 60 %. Availability
        // stays the line's 735/744, shown as 98.79.
        assertEquals(Arrays.asList("Linea", "98.79", "2.00", "3.00", "5.00", "40.00", "60.00"), shown(countTable, 0));

        File html = new File(dir, "mix.html");
        // The click is asynchronous; answerMessage then picks mix.html in the save dialog and
        // returns the message shown after it.
        click(chart[0], "Exportar");
        assertEquals("Archivo exportado exitosamente", answerMessage(html));
        String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        // The header carries the calculated March range, not the May range left in the spinners.
        assertTrue(text.contains("Desde: 01-03-2025 00:00 Hasta: 01-04-2025 00:00"), text);
        assertTrue(text.contains("<h3>Horas</h3>"));
        assertTrue(text.contains("<tr><td>Chancador</td><td>99.19</td><td>3.00</td><td>3.00</td><td>6.00</td>"
                + "<td>50.00</td><td>50.00</td></tr>"), text);
        // The crusher's count row: 1 MP and 2 MC stops, 3 in total, 33.33 % and 66.67 %.
        assertTrue(text.contains("<tr><td>Chancador</td><td>99.19</td><td>1.00</td><td>2.00</td><td>3.00</td>"
                + "<td>33.33</td><td>66.67</td></tr>"), text);
    }

    @Test
    public void serviceCalculatesTheMixOfAPropagatedChain() throws Exception {
        // Plug-ins are loaded through the test's class loader, then the mix plug-in is looked up
        // by the id mes.mix.
        PluginCentral.getInstance().loadPlugins(getClass().getClassLoader());
        final IPluginService service = PluginCentral.getInstance().getPlugin("mes.mix").getInstance().getPluginService();
        IInterval march = IntervalFactory.create(format.parse("2025-03-01 00:00"), format.parse("2025-04-01 00:00"));
        // The chain is propagated over March before the call, and the propagator is passed in the
        // params as hm.
        ISsPropagator hm = PropagatorFactory.getPropagator();
        hm.propagate(line, march);
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("hm", hm);
        params.put("chain", workspace.getChain());
        params.put("workspace", workspace);
        params.put("mainForma", MainSystem.getInstance().getMainForm());
        params.put("interval", march);
        // Only the belt is listed: the line's totals are still computed, but the panel holds only
        // the belt's row.
        params.put("equipmentList", Arrays.<Subsystem>asList(belt));
        final List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        // serve runs on the event thread, and its result is handed out through a list because the
        // anonymous Runnable cannot assign a local.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                result.add(service.serve("calculate", params));
            }
        });
        PluginCalculatorSimpleData data = (PluginCalculatorSimpleData) result.get(0).get("periodicData");
        Map<PluginIndicator, Double> ofBelt = data.getData().get(belt);
        // The belt's 3 h of stops leave 741 of 744 h, and PER_MC_HOURS is 2 of those 3 h.
        assertEquals(741 / 744.0, ofBelt.get(MixMainIndicators.AVAIL), 1e-12);
        assertEquals(Arrays.asList(2.0, 1.0, 2 / 3.0), Arrays.asList(ofBelt.get(MixMainIndicators.HOURS_MC),
                ofBelt.get(MixMainIndicators.HOURS_MP), ofBelt.get(MixMainIndicators.PER_MC_HOURS)));
        // The line's TOTAL_HOURS is the crusher's 6 h plus the belt's 3 h; DO hours are not in it.
        assertEquals(9.0, data.getData().get(line).get(MixMainIndicators.TOTAL_HOURS), 1e-12);
        assertTrue(new File("temp", "mixm_01032025_01042025.xls").isFile());
        // The panel charts the listed subsystems only
        JPanel plot = (JPanel) result.get(0).get("plot");
        JTable hoursTable = findAll(plot, JTable.class).get(0);
        assertEquals(1, hoursTable.getRowCount());
        // 741/744 shows as 99.60, then MP 1.00, MC 2.00, total 3.00, 33.33 and 66.67.
        assertEquals(Arrays.asList("Correa", "99.60", "1.00", "2.00", "3.00", "33.33", "66.67"), shown(hoursTable, 0));

        assertThrows(RuntimeException.class, new org.junit.jupiter.api.function.Executable() {
            @Override
            public void execute() {
                service.serve("plot", params);
            }
        });
    }

    /** The texts a row shows. */
    private static List<String> shown(final JTable table, final int row) throws Exception {
        final List<String> texts = new ArrayList<String>();
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                for (int col = 0; col < table.getColumnCount(); col++) {
                    // prepareRenderer applies the table's own renderer, so the text is what the
                    // user sees; the cast expects each renderer to return a JLabel, as
                    // MMTableCellRenderer does.
                    Component c = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
                    texts.add(((JLabel) c).getText().trim());
                }
            }
        });
        return texts;
    }

    /** Picks the file in a save dialog, if one opens, and returns the message shown next. */
    private static String answerMessage(final File file) throws Exception {
        // Polls up to 400 times at 50 ms, about 20 s, over every showing JDialog.
        boolean chosen = false;
        for (int i = 0; i < 400; i++) {
            Thread.sleep(50);
            for (final Window w : Window.getWindows()) {
                if (!(w instanceof JDialog) || !w.isShowing()) {
                    continue;
                }
                final List<JFileChooser> chooser = findAll(w, JFileChooser.class);
                List<JOptionPane> pane = findAll(w, JOptionPane.class);
                // The chooser is answered once: after approving, chosen stays true, so later
                // rounds look only for the option pane. With a null file any chooser is ignored.
                if (file != null && !chosen && !chooser.isEmpty()) {
                    chosen = true;
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            chooser.get(0).setSelectedFile(file);
                            chooser.get(0).approveSelection();
                        }
                    });
                } else if (!pane.isEmpty()) {
                    final Window shown = w;
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            shown.dispose();
                        }
                    });
                    // The pane's dialog is disposed before its message is returned, so it does not
                    // stay showing for the next step.
                    return String.valueOf(pane.get(0).getMessage());
                }
            }
        }
        // Reached when no message appears within the roughly 20 s.
        throw new AssertionError("No message");
    }

    private static void click(Container c, String text) {
        // Takes the first button with the exact text, in findAll's order. The click goes through
        // invokeLater so that a modal dialog it opens cannot hold the test thread.
        for (final AbstractButton b : findAll(c, AbstractButton.class)) {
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

    private static <T extends Window> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            // Only showing windows count, so a disposed dialog from an earlier step is skipped.
            if (type.isInstance(w) && w.isShowing()) {
                return type.cast(w);
            }
        }
        return null;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before any sleep, so one already true returns at once; after
        // 400 tries of 50 ms the test fails.
        for (int i = 0; i < 400; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Timed out");
    }

    private static <T> List<T> findAll(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Walks children depth first and adds each match before its descendants, and a matching
        // container is searched too. Owned windows are not children, so they are found through
        // Window.getWindows instead.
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
