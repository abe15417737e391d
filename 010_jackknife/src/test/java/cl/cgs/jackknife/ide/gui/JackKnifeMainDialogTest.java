/*
 * Tests the JackKnife dialog end to end through Swing. Each test builds a workspace with two
 * equipments and their stop tuples, sets a date range in the dialog's spinners, clicks "Calcular"
 * and reads n and MTTR back from the tree-table model. The dialog tests then check two rows, click
 * "Dispersion", poll the open windows until the chart dialog shows, and inspect its point table or
 * the visibility of its series. The third test calls the plugin service directly with a parameter
 * map and checks the returned means and failure-mode list. Components are found by walking the
 * container tree and buttons by their text, so renaming a label or changing the order of the
 * spinners breaks these lookups.
 */
package cl.cgs.jackknife.ide.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import cl.cgs.jackknife.ide.models.LabelType;
import cl.cgs.jackknife.plugin.JackKnifePluginService;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.keys.PluginsKeysRefactor.PARAMS_JackKnifeFailureMode;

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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.jfree.data.xy.XYSeriesCollection;
import org.junit.jupiter.api.Test;

/**
 * A crusher with three MCM stops of 1, 2 and 3 h ("Rotura") and an MCE of 4 h ("Desgaste"): n 4,
 * MTTR 2.5 h; a belt with two MCI stops of 1 h ("Rotura"): n 2, MTTR 1 h.
 */
public class JackKnifeMainDialogTest {

    /**
     * Builds both the tuple minutes and the spinner dates in the default time zone, so the stops
     * and the range stay consistent with each other.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private final Equipment crusher = new Equipment("Chancador", "CH");
    private final Equipment belt = new Equipment("Correa", "CV");
    /**
     * Set by workspace(); the service test passes it as IN_WS.
     */
    private Workspace ws;

    /**
     * Crusher stops fall on days 1 to 4 at 02:00 and last 1, 2, 3 and 4 h; belt stops fall on days
     * 5 and 6 and last 1 h each. All six fall inside the range the tests pick. The failure modes
     * are registered under the same ids the tuples carry.
     */
    private void workspace() throws Exception {
        stop(crusher, 1, 1, TupleType.MCM, "FM-R");
        stop(crusher, 2, 2, TupleType.MCM, "FM-R");
        stop(crusher, 3, 3, TupleType.MCM, "FM-R");
        // The only FM-D tuple, so in the service test "Desgaste" gets one point with n 1 and MTTR
        // 4 h.
        stop(crusher, 4, 4, TupleType.MCE, "FM-D");
        // MCI stops count toward n and MTTR just as the crusher's MCM and MCE stops do.
        stop(belt, 5, 1, TupleType.MCI, "FM-R");
        stop(belt, 6, 1, TupleType.MCI, "FM-R");
        Subsystem root = new Subsystem("Planta", "PL");
        root.addSubsystem(crusher);
        root.addSubsystem(belt);
        Chain chain = new Chain("Planta", root);
        chain.getSimocaManager().addFailureMode(new FailureMode("FM-R", "Rotura"));
        chain.getSimocaManager().addFailureMode(new FailureMode("FM-D", "Desgaste"));
        ws = new Workspace(chain, null);
        // MainSystem is a singleton, so each test's workspace() replaces the workspace left by the
        // previous test.
        MainSystem.getInstance().setActiveWorkspace(ws);
    }

    /**
     * Tuple times are whole minutes since the epoch: the parsed milliseconds divided by 60000 and
     * cast to int. The end is start plus hours × 60, so a 3 h stop spans 180 minutes. The day is
     * appended after "0", so only days 1 to 9 form a valid date text.
     */
    private void stop(Equipment eq, int day, int hours, TupleType type, String fm) throws Exception {
        int start = (int) (format.parse("2025-03-0" + day + " 02:00").getTime() / 60000);
        Tuple t = new Tuple(start, start + hours * 60, type);
        t.setFailureModeId(fm);
        t.setNickTuple(eq.getNickname());
        eq.getTuples().add(t);
    }

    @Test
    public void calculatesNAndMttrAndPlacesEachEquipmentInItsQuadrant() throws Exception {
        workspace();
        final JackKnifeMainDialog[] dialog = new JackKnifeMainDialog[1];
        // invokeAndWait builds and clicks the dialog on the event thread and returns only after
        // "Calcular" has run. The checked ParseException is wrapped because run() cannot throw it.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    // The one-slot array lets the anonymous Runnable hand the dialog back to the
                    // test thread.
                    dialog[0] = new JackKnifeMainDialog(new PluginContext());
                    List<JSpinner> spinners = findAll(dialog[0], JSpinner.class);
                    // The first spinner found depth-first is taken as the start and the second as
                    // the end of the range, which covers days 1 to 7.
                    spinners.get(0).setValue(format.parse("2025-03-01 00:00"));
                    spinners.get(1).setValue(format.parse("2025-03-08 00:00"));
                    button(dialog[0], "Calcular").doClick();
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        });
        // Read after invokeAndWait has returned, so the calculation has already filled the model.
        TTSsModel model = (TTSsModel) findAll(dialog[0], JTable.class).get(0).getModel();
        // Crusher: 4 stops of every type, MTTR (1+2+3+4)/4 = 2.5 h.
        assertEquals(4, ((Number) model.getModelValueAt(crusher, 0)).intValue());
        assertEquals(2.5, (Double) model.getModelValueAt(crusher, 1), 1e-9);
        // Belt: 2 stops, MTTR (1+1)/2 = 1 h.
        assertEquals(2, ((Number) model.getModelValueAt(belt, 0)).intValue());
        assertEquals(1.0, (Double) model.getModelValueAt(belt, 1), 1e-9);

        // Column 0 holds the check; rows 1 and 2 are checked, and the chart later holds both
        // equipments.
        model.setValueAt(true, 1, 0);
        model.setValueAt(true, 2, 0);
        final AbstractButton dispersion = button(dialog[0], "Dispersion");
        // invokeLater keeps the test thread free while the click runs, so it can poll for the
        // chart window.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                dispersion.doClick();
            }
        });
        JDialog chart = null;
        // Polls up to 100 times at 50 ms, about 5 s. If no chart shows, chart stays null and the
        // lookup below fails.
        for (int i = 0; i < 100 && chart == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof JackKnifeCustomChartDialog && w.isShowing()) {
                    chart = (JDialog) w;
                }
            }
        }
        // means of ln n and ln MTTR: the crusher is above both (acute and chronic), the belt below both
        TableModel points = findAll(chart, JTable.class).get(0).getModel();
        // Maps column 0, the name, to column 5, the quadrant label.
        Map<Object, Object> quadrant = new HashMap<Object, Object>();
        for (int row = 0; row < points.getRowCount(); row++) {
            quadrant.put(points.getValueAt(row, 0), points.getValueAt(row, 5));
        }
        // Mean ln n = (ln 4 + ln 2)/2 ≈ 1.040: the crusher's 1.386 is above and the belt's 0.693
        // below. Mean ln MTTR = (ln 2.5 + 0)/2 ≈ 0.458: the crusher's 0.916 is above and the
        // belt's 0 below.
        assertEquals("AG CR", quadrant.get("Chancador"));
        assertEquals("BC", quadrant.get("Correa"));
        final JDialog shown = chart;
        // Both windows are disposed on the event thread so they do not appear in the next test's
        // window scan.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                shown.dispose();
                dialog[0].dispose();
            }
        });
    }

    @Test
    public void anUncheckedQuadrantStaysHiddenWhenTheLabelsOrTheOrderChange() throws Exception {
        workspace();
        final JackKnifeMainDialog[] dialog = new JackKnifeMainDialog[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog[0] = new JackKnifeMainDialog(new PluginContext());
                    List<JSpinner> spinners = findAll(dialog[0], JSpinner.class);
                    spinners.get(0).setValue(format.parse("2025-03-01 00:00"));
                    spinners.get(1).setValue(format.parse("2025-03-08 00:00"));
                    button(dialog[0], "Calcular").doClick();
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        });
        TTSsModel model = (TTSsModel) findAll(dialog[0], JTable.class).get(0).getModel();
        model.setValueAt(true, 1, 0);
        model.setValueAt(true, 2, 0);
        final AbstractButton dispersion = button(dialog[0], "Dispersion");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                dispersion.doClick();
            }
        });
        // Typed as the chart dialog class so it can be handed to serie().
        JackKnifeCustomChartDialog chart = null;
        for (int i = 0; i < 100 && chart == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof JackKnifeCustomChartDialog && w.isShowing()) {
                    chart = (JackKnifeCustomChartDialog) w;
                }
            }
        }
        // the belt is under control: hidden with its box, then the labels by nick and no order
        final JackKnifeCustomChartDialog shown = chart;
        // Slot 0 holds the belt's visibility after the labels change and slot 1 after sorting;
        // both are read back on the test thread.
        final boolean[] beltVisible = new boolean[2];
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // Clicking the quadrant's toggle is what hides the belt's series.
                button(shown, "Bajo Control").doClick();
                for (JComboBox<?> combo : findAll(shown, JComboBox.class)) {
                    // Only the combos whose first item is a LabelType are label selectors; any
                    // other combo is left alone.
                    if (combo.getItemAt(0) instanceof LabelType) {
                        combo.setSelectedItem(LabelType.NICK);
                    }
                }
                // The series key is the belt's nickname "CV".
                beltVisible[0] = serie(shown, "CV").isVisible();
                button(shown, "Ordenar").doClick();
                beltVisible[1] = serie(shown, "CV").isVisible();
                shown.dispose();
                dialog[0].dispose();
            }
        });
        assertFalse(beltVisible[0]);
        assertFalse(beltVisible[1]);
    }

    /**
     * Takes the first MesChartPanel in the tree and looks the series up by key in its XY plot's
     * dataset.
     */
    private static MesSeriesI serie(Container c, String key) {
        XYSeriesCollection dataset = (XYSeriesCollection) findAll(c, MesChartPanel.class).get(0).getMesChart().getChart().getXYPlot().getDataset();
        return (MesSeriesI) dataset.getSeries(key);
    }

    @Test
    public void failureModeServiceGivesEachModeItsPointAndTheMeans() throws Exception {
        workspace();
        Map<String, Object> params = new HashMap<String, Object>();
        // Both equipments are passed explicitly, with the same range the dialog tests use.
        params.put(PARAMS_JackKnifeFailureMode.IN_SS_LIST, Arrays.<Subsystem>asList(crusher, belt));
        params.put(PARAMS_JackKnifeFailureMode.IN_FROM, format.parse("2025-03-01 00:00"));
        params.put(PARAMS_JackKnifeFailureMode.IN_TO, format.parse("2025-03-08 00:00"));
        params.put(PARAMS_JackKnifeFailureMode.IN_WS, ws);
        params.put(PARAMS_JackKnifeFailureMode.IN_LOGO_BACKGROUND, false);
        // CALCULATE groups stops by failure mode across both equipments.
        Map<String, Object> out = new JackKnifePluginService().serve(PARAMS_JackKnifeFailureMode.CALCULATE, params);
        // Rotura: 5 stops, 8 h; Desgaste: 1 stop, 4 h
        assertEquals((Math.log(5) + Math.log(1)) / 2, (Double) out.get(PARAMS_JackKnifeFailureMode.OUT_MARK_X), 1e-9);
        // Rotura MTTR is 8/5 = 1.6 h. X = (ln 5 + ln 1)/2 ≈ 0.805 and Y = (ln 1.6 + ln 4)/2 ≈
        // (0.470 + 1.386)/2 ≈ 0.928.
        assertEquals((Math.log(1.6) + Math.log(4)) / 2, (Double) out.get(PARAMS_JackKnifeFailureMode.OUT_MARK_Y), 1e-9);
        // One entry for each of the two failure modes.
        assertEquals(2, ((List<?>) out.get(PARAMS_JackKnifeFailureMode.OUT_LIST_FM)).size());
    }

    /**
     * Returns null when no button has the text, so a later doClick throws NullPointerException.
     */
    private static AbstractButton button(Container c, String text) {
        for (AbstractButton b : findAll(c, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        return null;
    }

    /**
     * Depth-first, each parent before its children. The search also descends into matches, so
     * nested components of the same type are included.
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
