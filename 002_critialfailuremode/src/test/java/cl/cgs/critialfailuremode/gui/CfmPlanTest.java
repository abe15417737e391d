/*
 * Tests the failure-mode and action-plan dialogs for equipment B of the workspace
 * CfmTestSupport.open provides. These are the jack-knife quadrant table and the plan editor
 * CfmApFinalizeDialog, checked for dates, progress, closing, cancelling and refused ends. Setup
 * writes B and March 2025 into the manager singleton's selected subsystem and interval before any
 * dialog opens. Dialogs are opened with invokeLater and found by polling. Questions are answered
 * through CfmTestSupport.answer, and closeAll runs after each test.
 */
package cl.cgs.critialfailuremode.gui;

import static cl.cgs.critialfailuremode.gui.CfmTestSupport.answer;
import static cl.cgs.critialfailuremode.gui.CfmTestSupport.button;
import static cl.cgs.critialfailuremode.gui.CfmTestSupport.clickLater;
import static cl.cgs.critialfailuremode.gui.CfmTestSupport.closeAll;
import static cl.cgs.critialfailuremode.gui.CfmTestSupport.equipment;
import static cl.cgs.critialfailuremode.gui.CfmTestSupport.findAll;
import static cl.cgs.critialfailuremode.gui.CfmTestSupport.showing;
import static cl.cgs.critialfailuremode.gui.CfmTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlanRow;
import cl.cgs.critialfailuremode.main.enums.CriticalFailureEnumStatus;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.critialfailuremode.main.table.models.CfmApRowModel;
import cl.cgs.critialfailuremode.main.table.models.CfmJackKnifeModel;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.utilities.date.DateUtilities;
import cl.tinet.ishikawa.to.IshikawaNodo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class CfmPlanTest {

    @TempDir
    File dir;
    private Workspace ws;
    private Subsystem b;
    /**
     * The same singleton instance the dialogs and the plan checks use; setup writes its public
     * fields directly.
     */
    private final CriticalFailureManager manager = CriticalFailureManager.Instance;

    @BeforeEach
    public void open() throws Exception {
        ws = CfmTestSupport.open(dir);
        b = equipment(ws, "B");
        manager.selectedSubsystem = b;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // 1 March to 1 April 2025, all of March.
        manager.selectedInterval = IntervalFactory.create(f.parse("2025-03-01 00:00"), f.parse("2025-04-01 00:00"));
    }

    @AfterEach
    public void close() throws Exception {
        closeAll();
    }

    /**
     * B's modes over March 2025, ln n against ln MTTR: FM-1 (ln 5, ln 1), FM-2 (ln 1, ln 10), FM-3
     * (ln 3, ln 8); the marks are the means, 0.903 and 1.461: FM-1 is chronic, FM-2 acute, FM-3
     * both.
     */
    @Test
    public void quadrantOfEachMode() throws Exception {
        // invokeLater returns at once, so the test thread can poll for the dialog while showMe
        // runs.
        SwingUtilities.invokeLater(() -> new CfmJackKnifeDialog(null, b).showMe());
        final CfmJackKnifeDialog[] dialog = {null};
        waitFor(() -> (dialog[0] = showing(CfmJackKnifeDialog.class)) != null);
        final Map<Object, Object> quadrants = new HashMap<Object, Object>();
        SwingUtilities.invokeAndWait(() -> {
            for (JTable t : findAll(dialog[0], JTable.class)) {
                if (t.getModel() instanceof CfmJackKnifeModel) {
                    for (int r = 0; r < t.getRowCount(); r++) {
                        // Column 1 is the mode id and column 2 its quadrant label.
                        quadrants.put(t.getModel().getValueAt(r, 1), t.getModel().getValueAt(r, 2));
                    }
                }
            }
        });
        Map<Object, Object> expected = new HashMap<Object, Object>();
        // FM-1: ln 5 = 1.609 > 0.903 but ln 1 = 0 < 1.461, chronic only.
        expected.put("FM-1", "CR");
        // FM-2: ln 1 = 0 < 0.903 while ln 10 = 2.303 > 1.461, acute only.
        expected.put("FM-2", "AG");
        // FM-3: ln 3 = 1.099 > 0.903 and ln 8 = 2.079 > 1.461, both.
        expected.put("FM-3", "AG CR");
        assertEquals(expected, quadrants);
    }

    /**
     * Today at midnight plus whole calendar days, so every date is relative to the day the test
     * runs.
     */
    private static Date day(int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(DateUtilities.setHourMinutesSecondsMilisToZero(new Date()));
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTime();
    }

    /**
     * A null plan opens the editor for a new plan; a given plan reopens it for editing.
     */
    private CfmApFinalizeDialog showFinalize(List<CriticalFailureMode> modes, CriticalFailureActionPlan plan) throws Exception {
        SwingUtilities.invokeLater(() -> new CfmApFinalizeDialog(null, modes, plan, false).showMe());
        final CfmApFinalizeDialog[] dialog = {null};
        waitFor(() -> (dialog[0] = showing(CfmApFinalizeDialog.class)) != null);
        return dialog[0];
    }

    /**
     * The editor's row table is the first one whose model is a CfmApRowModel.
     */
    private static CfmApRowModel rows(CfmApFinalizeDialog dialog) {
        for (JTable t : findAll(dialog, JTable.class)) {
            if (t.getModel() instanceof CfmApRowModel) {
                return (CfmApRowModel) t.getModel();
            }
        }
        throw new AssertionError("No rows");
    }

    /**
     * One cause with two actions gives two rows; the plan starts with the earliest start (in 5
     * days) and ends with the latest end (in 40 days, 23:59:59). Closing it through "Abierto"
     * ends every action now at 100 %.
     */
    @Test
    public void planDatesAndClosing() throws Exception {
        CriticalFailureMode mode = new CriticalFailureMode("Fuga");
        mode.setId("FM-3");
        IshikawaNodo diagram = new IshikawaNodo("Fuga");
        // One cause with two child actions; each action becomes a row.
        IshikawaNodo cause = diagram.agregarHijo("Sello");
        cause.agregarHijo("Cambiar sello");
        cause.agregarHijo("Revisar presion");
        mode.setIshikawa(diagram);
        final List<CriticalFailureMode> modes = new ArrayList<CriticalFailureMode>(Arrays.asList(mode));

        final CfmApFinalizeDialog dialog = showFinalize(modes, null);
        SwingUtilities.invokeAndWait(() -> {
            CfmApRowModel model = rows(dialog);
            assertEquals(2, model.getRowCount());
            assertEquals(Arrays.asList("Sello", "Cambiar sello"), Arrays.asList(model.getValueAt(0, 1), model.getValueAt(0, 2)));
            // Column 7 is the end and column 6 the start. Each row's end is entered first and then
            // an earlier start, so no entry lands on the wrong side of the other.
            model.setValueAt(day(20), 0, 7);
            model.setValueAt(day(10), 0, 6);
            model.setValueAt(day(40), 1, 7);
            model.setValueAt(day(5), 1, 6);
            // Progress is entered as a percent: "40" is stored as 0.4.
            model.setValueAt("40", 1, 8);
            // The first text field is the plan name.
            findAll(dialog, JTextField.class).get(0).setText("Plan fuga");
            button(dialog, "Guardar").doClick();
        });
        List<CriticalFailureActionPlan> plans = manager.getActionPlansList(b);
        assertEquals(1, plans.size());
        CriticalFailureActionPlan plan = plans.get(0);
        assertEquals("Plan fuga", plan.getName());
        // The plan starts with the earliest row start, day 5, kept at midnight.
        assertEquals(day(5), plan.getDateInit());
        // The plan ends with the latest row end, day 40, stored at 23:59:59.
        assertEquals(DateUtilities.setHourMinutesSeconds(day(40), 23, 59, 59), plan.getDateEnd());
        assertEquals(0.4, plan.getListRows().get(1).getAvance(), 1e-12);
        assertEquals(CriticalFailureEnumStatus.Abierto, manager.getStatus(b));

        final CfmApFinalizeDialog again = showFinalize(plan.getListFm(), plan);
        // Pressing "Abierto" on the reopened plan asks to close it; the answer is Yes.
        clickLater(button(again, "Abierto"));
        assertTrue(answer(JOptionPane.YES_OPTION).contains("Se cerrará el plan de acción"));
        // before and after bracket the save. The check allows one minute of slack below before, so
        // an end stored without seconds still passes.
        Date before = new Date();
        SwingUtilities.invokeAndWait(() -> button(again, "Guardar").doClick());
        Date after = new Date();
        // A false status is a closed plan.
        assertFalse(plan.getStatus());
        for (CriticalFailureActionPlanRow row : plan.getListRows()) {
            assertEquals(1.0, row.getAvance(), 0);
        }
        assertFalse(plan.getDateEnd().after(after));
        assertFalse(plan.getDateEnd().before(new Date(before.getTime() - 60000)));
        assertEquals(CriticalFailureEnumStatus.Cerrado, manager.getStatus(b));
    }

    /**
     * B has no plan yet: the last action of a new plan set to 100 % in the editor asks the closing
     * question; "No" puts it back below 100 % and leaves the plan open.
     */
    @Test
    public void firstPlanAsksBeforeClosing() throws Exception {
        CriticalFailureMode mode = new CriticalFailureMode("Fuga");
        mode.setId("FM-3");
        IshikawaNodo diagram = new IshikawaNodo("Fuga");
        diagram.agregarHijo("Sello").agregarHijo("Cambiar sello");
        mode.setIshikawa(diagram);
        final CfmApFinalizeDialog dialog = showFinalize(new ArrayList<CriticalFailureMode>(Arrays.asList(mode)), null);
        final JTable table = findAll(dialog, JTable.class).get(0);
        // invokeLater, because finishing the edit raises a question that must be answered from the
        // test thread.
        SwingUtilities.invokeLater(() -> {
            // Column 8 is progress, edited through the table's own cell editor.
            table.changeSelection(0, 8, false, false);
            table.editCellAt(0, 8);
            ((JTextField) table.getEditorComponent()).setText("100");
            table.getCellEditor().stopCellEditing();
        });
        assertTrue(answer(JOptionPane.NO_OPTION).contains("cerrar el plan"));
        SwingUtilities.invokeAndWait(() -> {
            // After "No" the progress falls back to 0.0 %, and the open toggle stays selected.
            assertEquals("0.0%", rows(dialog).getValueAt(0, 8));
            assertTrue(button(dialog, "Abierto").isSelected());
        });
    }

    /**
     * One mode, one cause and one action, so the editor shows one row.
     */
    private static List<CriticalFailureMode> oneAction() {
        CriticalFailureMode mode = new CriticalFailureMode("Fuga");
        mode.setId("FM-3");
        IshikawaNodo diagram = new IshikawaNodo("Fuga");
        diagram.agregarHijo("Sello").agregarHijo("Cambiar sello");
        mode.setIshikawa(diagram);
        return new ArrayList<CriticalFailureMode>(Arrays.asList(mode));
    }

    /** Cancelling a plan leaves its failure mode's rows as they were: no new row, none left out. */
    @Test
    public void cancelLeavesTheModeRows() throws Exception {
        List<CriticalFailureMode> modes = oneAction();
        CriticalFailureMode mode = modes.get(0);
        // A row already on the mode, before the editor opens.
        CriticalFailureActionPlanRow other = new CriticalFailureActionPlanRow();
        other.setId("otra");
        other.setFailureMode(mode);
        mode.getListRows().add(other);
        final CfmApFinalizeDialog dialog = showFinalize(modes, null);
        clickLater(button(dialog, "Cancelar"));
        // Cancelling asks for confirmation; Yes closes the editor.
        answer(JOptionPane.YES_OPTION);
        waitFor(() -> !dialog.isShowing());
        // The mode's rows hold only the earlier row: the editor's new row is gone and the earlier
        // one kept.
        assertEquals(Arrays.asList(other), mode.getListRows());
    }

    /** A progress of 7 shows as 7.0 %. */
    @Test
    public void progressShowsTheValueEntered() throws Exception {
        final CfmApFinalizeDialog dialog = showFinalize(oneAction(), null);
        SwingUtilities.invokeAndWait(() -> {
            rows(dialog).setValueAt("7", 0, 8);
            assertEquals("7.0%", rows(dialog).getValueAt(0, 8));
        });
    }

    /** An action starting in 10 days cannot end in 5: the end stays in 20 days. */
    @Test
    public void endBeforeTheActionStartIsRefused() throws Exception {
        final CfmApFinalizeDialog dialog = showFinalize(oneAction(), null);
        SwingUtilities.invokeAndWait(() -> {
            // End day 20, then start day 10, both accepted.
            rows(dialog).setValueAt(day(20), 0, 7);
            rows(dialog).setValueAt(day(10), 0, 6);
        });
        // invokeLater, because the refused end shows a warning that blocks until answered.
        SwingUtilities.invokeLater(() -> rows(dialog).setValueAt(day(5), 0, 7));
        assertTrue(answer(JOptionPane.OK_OPTION).contains("fecha de término"));
        // The end stays day 20 at 23:59:59, the time every end is stored with.
        SwingUtilities.invokeAndWait(() -> assertEquals(DateUtilities.setHourMinutesSeconds(day(20), 23, 59, 59), rows(dialog).getValueAt(0, 7)));
    }
}
