/*
 * Tests the mission-time plugin through its windows. The action opens the equipment choice,
 * "Reporte" opens the report dialog, and its private controls are set through reflection by field
 * name before "Actualizar" recomputes the table. Windows are found by polling every open window.
 * Buttons that open modal dialogs are clicked with invokeLater, so the test thread stays free to
 * wait for the dialog. Expected reliabilities follow from the laws set in workspace():
 * exp(-(t/500)^2) for the pump and exp(-0.002 t) for the motor, with t in hours. One test builds
 * the selection panel directly to check that a check follows its row through sorting.
 */
package cl.cgs.missiontime.ide.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.missiontime.ide.panel.CalendarPlotPanel;
import cl.cgs.missiontime.ide.panel.GlobalPlotPanel;
import cl.cgs.missiontime.ide.panel.SelectionTablePanel;
import cl.cgs.missiontime.ide.utils.MissionTimeTableTreeRow;
import cl.cgs.missiontime.model.MissionTimeTableModel;
import cl.cgs.missiontime.model.SelectionTableModel;
import cl.cgs.missiontime.plugin.MissionTimeAction;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.distributions.RmesExponential;
import cl.cgs.rmes.imported.distributions.RmesWeibull;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;

import com.toedter.calendar.JDateChooser;
import com.toedter.components.JSpinField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Window;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * A pump whose law is a Weibull of scale 500 h and shape 2, last started at the end of its last
 * stop, 2025-03-01 10:00; a motor with an exponential law of 0.002 failures an hour; a fan with a
 * stop but no law in use, which the report leaves out.
 */
public class MissionTimeDialogTest {

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private final Equipment pump = new Equipment("Bomba", "BP");
    private final Equipment motor = new Equipment("Motor", "MO");
    private final Equipment fan = new Equipment("Ventilador", "VE");

    /**
     * Only the pump and the motor are marked as using imported data and given a law. The fan gets
     * only a user MTBF and is not offered in the report.
     */
    private void workspace() throws Exception {
        stop(pump, "2025-02-20 08:00", "2025-02-20 10:00", TupleType.MCE);
        stop(pump, "2025-03-01 08:00", "2025-03-01 10:00", TupleType.MCM);
        pump.setImportedDataSelected(true);
        pump.setLaw(new RmesWeibull(500, 2));
        stop(motor, "2025-02-25 00:00", "2025-02-25 04:00", TupleType.MCI);
        motor.setImportedDataSelected(true);
        motor.setLaw(new RmesExponential(0.002));
        stop(fan, "2025-02-26 00:00", "2025-02-26 01:00", TupleType.MCI);
        fan.setUserMtbf(300);
        Subsystem root = new Subsystem("Planta", "PL");
        root.addSubsystem(pump);
        root.addSubsystem(motor);
        root.addSubsystem(fan);
        MainSystem.getInstance().setActiveWorkspace(new Workspace(new Chain("Planta", root), null));
    }

    /**
     * Start and end are minutes since the epoch, the unit the tuples use.
     */
    private void stop(Equipment eq, String from, String to, TupleType type) throws Exception {
        eq.getTuples().add(new Tuple((int) (format.parse(from).getTime() / 60000),
                (int) (format.parse(to).getTime() / 60000), type));
    }

    @Test
    public void reportOfThePumpAtARunningTimeAndACommonNextStop() throws Exception {
        workspace();
        final JDialog selection = open();
        final JTable[] table = new JTable[1];
        // The table is looked up on the event thread, where the dialog was built.
        SwingUtilities.invokeAndWait(() -> table[0] = findAll(selection, JTable.class).get(0));
        SelectionTableModel choice = (SelectionTableModel) table[0].getModel();
        // the fan has no law in use: only the pump and the motor are offered
        assertEquals(2, choice.getRowCount());
        assertEquals("Bomba", choice.getValueAt(0, 1));
        // Only the pump is checked, so the report has a single row.
        choice.setValueAt(true, 0, 0);
        click(selection, "Reporte");
        final MissionTimeDialog dialog = (MissionTimeDialog) waitFor(MissionTimeDialog.class);

        // TC by hand 2025-03-05 14:00 (100 h after the power-up); next stop for all 2025-03-09 18:00 (200 h)
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((AbstractButton) field(dialog, "radioRunningTimeManual")).doClick();
                pick(dialog, "RunningTime", "2025-03-05", 14, 0);
                ((AbstractButton) field(dialog, "radioNextDetentionComon")).doClick();
                pick(dialog, "NextDetention", "2025-03-09", 18, 0);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            // "Actualizar" is clicked inside the same event-thread block, so the table is updated
            // when invokeAndWait returns.
            button(dialog, "Actualizar").doClick();
        });
        MissionTimeTableModel result = (MissionTimeTableModel) ((JTable) field(dialog, "tableMissionTime")).getModel();
        assertEquals(1, result.getRowCount());
        // Column 1 is the next stop in the plugin's day-month-year format; columns 2 to 4 are the
        // law's name, scale and shape.
        assertEquals("09-03-2025 18:00", result.getValueAt(0, 1));
        assertEquals("Weibull", result.getValueAt(0, 2));
        assertEquals(500.0, (Double) result.getValueAt(0, 3), 1e-9);
        assertEquals(2.0, (Double) result.getValueAt(0, 4), 1e-9);
        // shape over 1: wear-out
        assertEquals("Desgaste", result.getValueAt(0, 5));
        // R(100) = exp(-(100/500)^2), R(200) = exp(-(200/500)^2), P = R(200) / R(100)
        assertEquals(Math.exp(-0.04), (Double) result.getValueAt(0, 6), 1e-9);
        assertEquals(Math.exp(-0.16), (Double) result.getValueAt(0, 7), 1e-9);
        // R(100) ≈ 0.961 and R(200) ≈ 0.852, so P = exp(-0.16 + 0.04) = exp(-0.12) ≈ 0.887.
        assertEquals(Math.exp(-0.12), (Double) result.getValueAt(0, 8), 1e-9);

        // a running time before the power-up is refused, and the table keeps its figures
        SwingUtilities.invokeAndWait(() -> {
            // The next stop goes back to per-equipment, and the running time is set 34 h before
            // the pump's power-up.
            try {
                ((AbstractButton) field(dialog, "radioNextDetentionByEquipment")).doClick();
                ((JDateChooser) field(dialog, "dateChooserRunningTime")).setDate(format.parse("2025-02-28 00:00"));
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        // Queued with invokeLater because the error dialog is modal.
        click(dialog, "Actualizar");
        JDialog error = (JDialog) waitFor(JDialog.class, "Error");
        String message = (String) findAll(error, JOptionPane.class).get(0).getMessage();
        // The message ends by naming the equipment whose figures were refused.
        assertTrue(message.endsWith("Equipo: Bomba"), message);
        SwingUtilities.invokeAndWait(() -> error.dispose());
        // The refused update left column 6 at its earlier value.
        assertEquals(Math.exp(-0.04), (Double) result.getValueAt(0, 6), 1e-9);

        SwingUtilities.invokeAndWait(() -> {
            dialog.dispose();
            selection.dispose();
        });
    }

    @Test
    public void aPowerUpSetByHandOnTheSecondEquipment() throws Exception {
        workspace();
        final JDialog selection = open();
        // Checks both rows, so panel 0 is the pump and panel 1 the motor.
        SwingUtilities.invokeAndWait(() -> ((SelectionTableModel) findAll(selection, JTable.class).get(0).getModel()).selectAll());
        click(selection, "Reporte");
        final MissionTimeDialog dialog = (MissionTimeDialog) waitFor(MissionTimeDialog.class);
        // the motor's power-up by hand 2025-02-25 01:30 (picked after Manual), TC by hand 2025-03-05 14:00
        SwingUtilities.invokeAndWait(() -> {
            try {
                CalendarPlotPanel motorPanel = ((GlobalPlotPanel) field(dialog, "globalPanel")).getListCalendarPlotPanels().get(1);
                ((AbstractButton) field(motorPanel, "radioLasWorkingTimeManual")).doClick();
                pick(motorPanel, "LastWorking", "2025-02-25", 1, 30);
                ((AbstractButton) field(dialog, "radioRunningTimeManual")).doClick();
                pick(dialog, "RunningTime", "2025-03-05", 14, 0);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            button(dialog, "Actualizar").doClick();
        });
        MissionTimeTableModel result = (MissionTimeTableModel) ((JTable) field(dialog, "tableMissionTime")).getModel();
        // the pump keeps its automatic power-up: TC 100 h; the motor's TC 204.5 h less the 2.5 h of its stop after it
        assertEquals(Math.exp(-0.04), (Double) result.getValueAt(0, 6), 1e-9);
        // The motor's power-up falls at 01:30 inside its 00:00–04:00 stop. The 204.5 h run less
        // 2.5 h leaves TC 202 h, and R = exp(-0.404) ≈ 0.668.
        assertEquals(Math.exp(-0.002 * 202), (Double) result.getValueAt(1, 6), 1e-9);
        // the next stop common to both, 2025-03-09 18:00: 304.5 h after the motor's power-up
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((AbstractButton) field(dialog, "radioNextDetentionComon")).doClick();
                pick(dialog, "NextDetention", "2025-03-09", 18, 0);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            button(dialog, "Actualizar").doClick();
        });
        // The pump at the common next stop, 200 h after its power-up.
        assertEquals(Math.exp(-0.16), (Double) result.getValueAt(0, 7), 1e-9);
        assertEquals(Math.exp(-0.002 * 202), (Double) result.getValueAt(1, 6), 1e-9);
        // The motor's time to the next stop, 304.5 h, is taken without subtracting the stop.
        assertEquals(Math.exp(-0.002 * 304.5), (Double) result.getValueAt(1, 7), 1e-9);
        // For the exponential, P = exp(-0.002 × (304.5 − 202)) = exp(-0.205), the same as
        // R(304.5)/R(202).
        assertEquals(Math.exp(-0.002 * 102.5), (Double) result.getValueAt(1, 8), 1e-9);
        // Manual with no date picked on the pump's panel: the date message, the figures kept
        SwingUtilities.invokeAndWait(() -> {
            try {
                // Manual is chosen with no date picked, so the next update is refused for the
                // pump.
                CalendarPlotPanel pumpPanel = ((GlobalPlotPanel) field(dialog, "globalPanel")).getListCalendarPlotPanels().get(0);
                ((AbstractButton) field(pumpPanel, "radioLasWorkingTimeManual")).doClick();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        click(dialog, "Actualizar");
        JDialog error = (JDialog) waitFor(JDialog.class, "Error");
        // The figures from the previous update stay in the table.
        assertTrue(((String) findAll(error, JOptionPane.class).get(0).getMessage()).endsWith("Equipo: Bomba"));
        assertEquals(Math.exp(-0.16), (Double) result.getValueAt(0, 7), 1e-9);
        SwingUtilities.invokeAndWait(() -> {
            error.dispose();
            dialog.dispose();
            selection.dispose();
        });
    }

    @Test
    public void aPowerUpSetByHandIsKeptWhenTheReportIsOpenedAgain() throws Exception {
        workspace();
        final JDialog selection = open();
        SwingUtilities.invokeAndWait(() -> ((SelectionTableModel) findAll(selection, JTable.class).get(0).getModel()).selectAll());
        click(selection, "Reporte");
        final MissionTimeDialog first = (MissionTimeDialog) waitFor(MissionTimeDialog.class);
        // the motor's power-up by hand 2025-02-25 06:30, after its stop; the report closed and opened again on the same rows
        SwingUtilities.invokeAndWait(() -> {
            try {
                CalendarPlotPanel motorPanel = ((GlobalPlotPanel) field(first, "globalPanel")).getListCalendarPlotPanels().get(1);
                ((AbstractButton) field(motorPanel, "radioLasWorkingTimeManual")).doClick();
                pick(motorPanel, "LastWorking", "2025-02-25", 6, 30);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            // Only the report is closed; the selection dialog stays open with the same rows
            // checked.
            first.dispose();
        });
        // "Reporte" is clicked again on the same selection to open a fresh report dialog.
        click(selection, "Reporte");
        final MissionTimeDialog dialog = (MissionTimeDialog) waitFor(MissionTimeDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((AbstractButton) field(dialog, "radioRunningTimeManual")).doClick();
                pick(dialog, "RunningTime", "2025-03-05", 14, 0);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            button(dialog, "Actualizar").doClick();
        });
        // The model is read after the update and stays readable after the dialogs are disposed.
        MissionTimeTableModel result = (MissionTimeTableModel) ((JTable) field(dialog, "tableMissionTime")).getModel();
        SwingUtilities.invokeAndWait(() -> {
            dialog.dispose();
            selection.dispose();
        });
        // still from 06:30: TC 199.5 h
        assertEquals(Math.exp(-0.002 * 199.5), (Double) result.getValueAt(1, 6), 1e-9);
    }

    @Test
    public void aRunningTimeByHandWithNoDayPickedTakesToday() throws Exception {
        workspace();
        final JDialog selection = open();
        SwingUtilities.invokeAndWait(() -> ((SelectionTableModel) findAll(selection, JTable.class).get(0).getModel()).selectAll());
        click(selection, "Reporte");
        final MissionTimeDialog dialog = (MissionTimeDialog) waitFor(MissionTimeDialog.class);
        final Date[] today = new Date[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((AbstractButton) field(dialog, "radioRunningTimeManual")).doClick();
                // Reads the date the chooser holds right after Manual is chosen, before any day
                // has been picked.
                today[0] = ((JDateChooser) field(dialog, "dateChooserRunningTime")).getDate();
                button(dialog, "Actualizar").doClick();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            } finally {
                // finally disposes both dialogs even if the click throws.
                dialog.dispose();
                selection.dispose();
            }
        });
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), new SimpleDateFormat("yyyy-MM-dd").format(today[0]));
        // After the update the dialog's cursor must be back to the default.
        assertEquals(Cursor.DEFAULT_CURSOR, dialog.getCursor().getType());
    }

    @Test
    public void aCheckStaysWithItsEquipmentWhenTheTableIsSorted() throws Exception {
        workspace();
        Chain chain = MainSystem.getInstance().getActiveWorkspace().getChain();
        // The calculator is built directly on the active chain, with no dialog involved.
        PCalculator pc = new PCalculator(chain);
        // MTBF: the pump's law's mean 500 x gamma(1.5) = 443.11 h, the motor's 1 / 0.002 = 500 h
        assertEquals(500 * Math.sqrt(Math.PI) / 2, pc.getMtbf(pump), 1e-6);
        assertEquals(500, pc.getMtbf(motor), 1e-9);
        List<MissionTimeTableTreeRow> rows = new ArrayList<MissionTimeTableTreeRow>();
        // Rows start in motor, pump order, so row 0 is the motor.
        for (Equipment eq : Arrays.asList(motor, pump)) {
            MissionTimeTableTreeRow row = new MissionTimeTableTreeRow(eq);
            row.setName(eq.getName());
            rows.add(row);
        }
        SelectionTablePanel panel = new SelectionTablePanel(pc, rows);
        SelectionTableModel model = (SelectionTableModel) findAll(panel, JTable.class).get(0).getModel();
        // Checks the motor.
        model.setValueAt(true, 0, 0);
        // ascending MTBF puts the pump first; the check follows the motor to the second row
        panel.reorderVectorByMTBF(false);
        assertEquals("Bomba", model.getValueAt(0, 1));
        assertEquals(false, model.getValueAt(0, 0));
        assertEquals(true, model.getValueAt(1, 0));
        List<MissionTimeTableTreeRow> selected = model.getSelectedData();
        assertEquals(1, selected.size());
        assertEquals(motor, selected.get(0).getEquipment());
        // the caller may empty the list it gets
        selected.clear();
        // getSelectedData returns a new list, so clearing it leaves the checks in the model
        // unchanged.
        assertEquals(1, model.getSelectedData().size());
        // With true, "Motor" sorts before "Bomba", i.e. names in descending order.
        panel.reorderVectorByName(true);
        assertEquals("Motor", model.getValueAt(0, 1));
        assertEquals(true, model.getValueAt(0, 0));
        model.selectAll();
        assertEquals(2, model.getSelectedData().size());
        model.deselectAll();
        assertEquals(0, model.getSelectedData().size());
    }

    @Test
    public void aReportWithNoEquipmentCheckedIsRefused() throws Exception {
        workspace();
        JDialog selection = open();
        // Nothing is checked, so the report is refused with a warning titled "Mensaje".
        click(selection, "Reporte");
        JDialog warning = (JDialog) waitFor(JDialog.class, "Mensaje");
        assertEquals("Debe seleccionar al menos un equipo que tenga datos validos para procesar",
                findAll(warning, JOptionPane.class).get(0).getMessage());
        SwingUtilities.invokeAndWait(() -> {
            warning.dispose();
            selection.dispose();
        });
    }

    /** Starts the plug-in's action as the menu does and returns the choice of equipments it opens. */
    private JDialog open() throws Exception {
        // Queued with a null event because the selection dialog is modal; the test thread then
        // waits for it to show.
        SwingUtilities.invokeLater(() -> new MissionTimeAction(true, new PluginContext()).actionPerformed(null));
        return (JDialog) waitFor(MissionTimeEquipmentSelectionDialog.class);
    }

    /** Clicks later, for a button that opens a modal dialog. */
    private static void click(final Container c, final String text) {
        SwingUtilities.invokeLater(() -> button(c, text).doClick());
    }

    /**
     * Unlike the JackKnife test's helper, a missing button throws IllegalArgumentException naming
     * the text.
     */
    private static AbstractButton button(Container c, String text) {
        for (AbstractButton b : findAll(c, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new IllegalArgumentException(text);
    }

    private static Window waitFor(Class<? extends Window> type) throws InterruptedException {
        return waitFor(type, null);
    }

    /**
     * Polls 200 times at 50 ms, about 10 s. A title check casts the window to JDialog, so a title
     * is only passed for dialog types.
     */
    private static Window waitFor(Class<? extends Window> type, String title) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && (title == null || title.equals(((JDialog) w).getTitle()))) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + title);
    }

    /** Picks a day, hour and minute in the chooser and spinners of a dialog or panel named after what. */
    private void pick(Object owner, String what, String day, int hour, int minute) throws Exception {
        ((JDateChooser) field(owner, "dateChooser" + what)).setDate(format.parse(day + " 00:00"));
        ((JSpinField) field(owner, "spinField" + what + "Hour")).setValue(hour);
        ((JSpinField) field(owner, "spinField" + what + "Minute")).setValue(minute);
    }

    /**
     * getDeclaredField searches only the runtime class itself, not its superclasses; setAccessible
     * opens private fields.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Depth-first, each parent before its children, including components nested inside matches.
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
