/*
 * Tests for the failure-mode plugin: the main dialog's table, the symptom chart that opens a pie
 * and the plugin service's charts. workspace() gives one pump four stops, registers two failure
 * modes in the chain's simoca manager and makes the workspace active. calculate() drives the
 * dialog on the event thread to a finished calculation. Windows the tests open are awaited by
 * polling with showing() and searched with findAll.
 */
package cl.cgs.failuremode.ide.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cl.cgs.failuremode.ide.models.FailureModesTableModel;
import cl.cgs.failuremode.plugin.FailureModePluginService;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.interfaces.IUIChartData;
import cl.cgs.rmes.utilities.chart.ui.UIChartDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.category.CategoryDataset;
import org.junit.jupiter.api.Test;

/**
 * One equipment: "Rotura" twice (MCM 2 h, MCI 1 h), "Desgaste" once (MCE 4 h) and a DO stop of
 * 5 h that names no failure mode.
 */
public class FailureModesMainDialogTest {

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private final Equipment pump = new Equipment("Bomba", "BP");
    /**
     * Kept so tests can add symptoms to the chain and pass the workspace to the service.
     */
    private Workspace ws;

    private void workspace() throws Exception {
        stop("2025-03-01 02:00", "2025-03-01 04:00", TupleType.MCM, "FM-R");
        stop("2025-03-02 02:00", "2025-03-02 03:00", TupleType.MCI, "FM-R");
        stop("2025-03-03 02:00", "2025-03-03 06:00", TupleType.MCE, "FM-D");
        // A null id leaves this DO stop without a failure mode. The service test expects such
        // stops to be left out.
        stop("2025-03-04 02:00", "2025-03-04 07:00", TupleType.DO, null);
        Subsystem root = new Subsystem("Planta", "PL");
        root.addSubsystem(pump);
        Chain chain = new Chain("Planta", root);
        chain.getSimocaManager().addFailureMode(new FailureMode("FM-R", "Rotura"));
        chain.getSimocaManager().addFailureMode(new FailureMode("FM-D", "Desgaste"));
        ws = new Workspace(chain, null);
        MainSystem.getInstance().setActiveWorkspace(ws);
    }

    private void stop(String from, String to, TupleType type, String fm) throws Exception {
        // Both ends are whole minutes since the epoch in the default time zone. The first stop,
        // for example, spans 120 minutes.
        Tuple t = new Tuple((int) (format.parse(from).getTime() / 60000), (int) (format.parse(to).getTime() / 60000), type);
        t.setFailureModeId(fm);
        pump.getTuples().add(t);
    }

    /** The dialog over 2025-03-01..05 with the equipment checked, MCI and MCM chosen, calculated. */
    private FailureModesMainDialog calculate() throws Exception {
        // All steps run in one event-thread task. The range is set first, then every TTSsModel
        // table's row 1 is ticked, then the buttons are clicked.
        final FailureModesMainDialog[] dialog = new FailureModesMainDialog[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog[0] = new FailureModesMainDialog(new PluginContext());
                    List<JSpinner> spinners = findAll(dialog[0], JSpinner.class);
                    spinners.get(0).setValue(format.parse("2025-03-01 00:00"));
                    spinners.get(1).setValue(format.parse("2025-03-05 00:00"));
                    for (JTable table : findAll(dialog[0], JTable.class)) {
                        if (table.getModel() instanceof TTSsModel) {
                            table.getModel().setValueAt(true, 1, 0);
                        }
                    }
                    for (AbstractButton b : findAll(dialog[0], AbstractButton.class)) {
                        // The two type toggles and "Calcular" are clicked in the order findAll
                        // meets them in the component tree.
                        if (Arrays.asList("MCI", "MCM", "Calcular").contains(b.getText())) {
                            b.doClick();
                        }
                    }
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        });
        return dialog[0];
    }

    @Test
    public void calculatesCountAndHoursOfEachFailureModeOfTheChosenTypes() throws Exception {
        workspace();
        final FailureModesMainDialog[] dialog = {calculate()};
        FailureModesTableModel fm = null;
        for (JTable table : findAll(dialog[0], JTable.class)) {
            // The fm == null guard keeps the first FailureModesTableModel found, if there are
            // several.
            if (table.getModel() instanceof FailureModesTableModel && fm == null) {
                fm = (FailureModesTableModel) table.getModel();
            }
        }
        // only the MCI and MCM stops count: one row, "Rotura"
        assertEquals(1, fm.getRowCount());
        assertEquals("Rotura", fm.getValueAt(0, 1));
        // Count 2 and 3.0 h come from the MCM 2 h and MCI 1 h stops. The MCE "Desgaste" stop is
        // left out because MCE is not chosen.
        assertEquals(2, fm.getValueAt(0, 2));
        assertEquals(3.0, (Double) fm.getValueAt(0, 3), 1e-9);
        assertEquals(1, fm.getValueAt(0, 5));
        assertEquals(2.0, (Double) fm.getValueAt(0, 14), 1e-9);
        dialog[0].dispose();
    }

    /** A bar of the Sintoma tab opens the symptom's pie: "name (id)", its hours and stops per subsystem. */
    @Test
    public void aSymptomsBarOpensItsPie() throws Exception {
        workspace();
        // The symptom is attached to the two "Rotura" stops, 2 h and 1 h. That gives the 3.0 h and
        // 2 stops the pies are checked for.
        ws.getChain().getSimocaManager().addSymptom("SI-V", "Vibracion");
        pump.getTuples().get(0).setSymptomId("SI-V");
        pump.getTuples().get(1).setSymptomId("SI-V");
        final FailureModesMainDialog dialog = calculate();
        SwingUtilities.invokeAndWait(() -> {
            for (JTabbedPane tabs : findAll(dialog, JTabbedPane.class)) {
                // Math.max turns a -1 from indexOfTab into 0, so a pane without that tab falls
                // back to its first tab.
                tabs.setSelectedIndex(Math.max(tabs.indexOfTab(Keys.Sintoma), 0));
            }
        });
        for (AbstractButton b : findAll(dialog, AbstractButton.class)) {
            if (Keys.Graficar.equals(b.getText())) {
                // Queued with invokeLater so this thread stays free to poll for the chart dialog
                // while the event thread handles the click.
                SwingUtilities.invokeLater(b::doClick);
            }
        }
        final ChartPanel bars = findAll(showing(UIChartDialog.class), ChartPanel.class).get(0);
        // The test reads dataset 1 of the chart's category plot and uses its first row and column
        // keys as the clicked bar.
        final CategoryDataset data = bars.getChart().getCategoryPlot().getDataset(1);
        // A click on the first bar is simulated by calling each registered ChartMouseListener with
        // a CategoryItemEntity on the event thread.
        SwingUtilities.invokeLater(() -> {
            for (Object l : bars.getListeners(ChartMouseListener.class)) {
                ((ChartMouseListener) l).chartMouseClicked(new ChartMouseEvent(bars.getChart(), null,
                        new CategoryItemEntity(new Rectangle(), "", null, data, data.getRowKey(0), data.getColumnKey(0))));
            }
        });
        // The first pie found is expected to hold the hours and the second the stop counts.
        List<ChartPanel> pies = findAll(showing(FailureModesPieChartDialog.class), ChartPanel.class);
        assertEquals("Vibracion (SI-V)", pies.get(0).getChart().getTitle().getText());
        assertEquals(3.0, ((PiePlot) pies.get(0).getChart().getPlot()).getDataset().getValue("Bomba").doubleValue(), 1e-9);
        assertEquals(2, ((PiePlot) pies.get(1).getChart().getPlot()).getDataset().getValue("Bomba").intValue());
        // Every window is disposed, including the chart and pie dialogs this test opened.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /**
     * Polls up to 600 times, 100 ms apart, about 60 s. Each scan of the windows runs on the event
     * thread. If nothing is showing by then, found.get(0) throws IndexOutOfBoundsException.
     */
    private static <T extends Window> T showing(Class<T> type) throws Exception {
        final List<Window> found = new ArrayList<Window>();
        for (int i = 0; i < 600 && found.isEmpty(); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (type.isInstance(w) && w.isShowing()) {
                        found.add(w);
                    }
                }
            });
        }
        return type.cast(found.get(0));
    }

    @Test
    public void serviceChartsOrderByHoursAndByCountWithoutTheStopsThatNameNoMode() throws Exception {
        workspace();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("in_ss_list", Arrays.<Subsystem>asList(pump));
        params.put("in_from", format.parse("2025-03-01 00:00"));
        params.put("in_to", format.parse("2025-03-05 00:00"));
        params.put("in_ws", ws);
        params.put("limitFmCount", 0);
        Map<String, Object> out = new FailureModePluginService().serve("srv_plot_fm", params);
        // The service is given no type filter here, so the 4 h MCE "Desgaste" stop counts. That
        // ranks Desgaste at 4.0 h above Rotura at 2+1 = 3.0 h. The DO stop has no mode and adds
        // nothing.
        assertEquals(Arrays.asList("Desgaste=4.0", "Rotura=3.0"), bars((MesChart) out.get("out_meschart_hours")));
        assertEquals(Arrays.asList("Rotura=2.0", "Desgaste=1.0"), bars((MesChart) out.get("out_meschart_count")));
        // This chart keys its bars by failure-mode id instead of name, with the same counts and
        // order.
        assertEquals(Arrays.asList("FM-R=2.0", "FM-D=1.0"), bars(((IUIChartData) out.get("out_uichart_count")).getMesChartAt(1)));
    }

    /**
     * Gives one "key=value" string per column of dataset 1, reading row 0, so a test can check bar
     * order and values in one assertion.
     */
    private static List<String> bars(MesChart chart) {
        CategoryDataset bars = chart.getChart().getCategoryPlot().getDataset(1);
        List<String> list = new ArrayList<String>();
        for (int c = 0; c < bars.getColumnCount(); c++) {
            list.add(bars.getColumnKey(c) + "=" + bars.getValue(0, c));
        }
        return list;
    }

    /**
     * Depth-first over getComponents() only, each match before its descendants. Other windows,
     * such as dialogs opened from this one, are not searched.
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
