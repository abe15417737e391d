/*
 * Tests the probabilistic indicators of a plant made of one line with two equipments in series,
 * using a 100 h mission and a failure cost of 1000 per hour. One test clicks Calcular in
 * IndicatorsMainDialog and checks the line's reliability, availability, a second availability that
 * includes MTTI, and the failure cost. Another runs IndicatorsMesTask directly, with a PCalculator
 * subclass that presses Stop while the calculation is running. The last triggers IndicatorsAction
 * with an equipment whose MTBF is 0 and reads the message dialog it shows.
 */
package cl.cgs.probindicators.ide.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cl.cgs.probindicators.plugin.IndicatorsAction;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Probabilistic indicators of a line of two equipments in series, over a 100 h mission. */
public class IndicatorsMainDialogTest {

    private final Subsystem line = new Subsystem("Linea", "L1");
    /**
     * The equipments are fields, so a change made before chain() is called, such as a zero MTBF,
     * reaches the chain.
     */
    private final Equipment crusher = equipment("Chancador", 400, 4, 2);
    private final Equipment belt = equipment("Correa", 800, 2, 1);

    private static Equipment equipment(String name, double mtbf, double mttr, double mtti) {
        Equipment eq = new Equipment(name, name);
        eq.setUserMtbf(mtbf);
        eq.setUserMttr(mttr);
        eq.setUserMtti(mtti);
        return eq;
    }

    private Chain chain() {
        Subsystem root = new Subsystem("Planta", "PL");
        root.addSubsystem(line);
        line.addSubsystem(crusher);
        line.addSubsystem(belt);
        Chain chain = new Chain("Planta", root);
        chain.setMissionTime(100);
        chain.setFailureCostPerHour(1000);
        return chain;
    }

    @Test
    public void calculatesTheIndicatorsOfEachSubsystem() throws Exception {
        MainSystem.getInstance().setActiveWorkspace(new Workspace(chain(), null));
        final IndicatorsMainDialog[] dialog = new IndicatorsMainDialog[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog[0] = new IndicatorsMainDialog(new PluginContext());
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        });
        TTSsModel model = (TTSsModel) find(dialog[0], JTable.class, null).getModel();
        final AbstractButton calculate = find(dialog[0], AbstractButton.class, "Calcular");
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                calculate.doClick();
            }
        });
        // Availabilities multiply in series: 0.990099 × 0.997506 ≈ 0.98763.
        double avail = 400.0 / 404 * 800 / 802;
        // Series rates add: 0.0025 + 0.00125 = 0.00375 per hour; over 100 h that gives exp(-0.375)
        // ≈ 0.687.
        assertEquals(Math.exp(-(1 / 400.0 + 1 / 800.0) * 100), (Double) model.getModelValueAt(line, 0), 1e-12);
        assertEquals(avail, (Double) model.getModelValueAt(line, 1), 1e-12);
        // This column adds MTTI to the denominator: 400 + 4 + 2 = 406 and 800 + 2 + 1 = 803.
        assertEquals(400.0 / 406 * 800 / 803, (Double) model.getModelValueAt(line, 2), 1e-12);
        // Unavailability times 8760 h times 1000 per hour: 0.01237 × 8,760,000 ≈ 108,360.
        assertEquals((1 - avail) * 8760 * 1000, (Double) model.getModelValueAt(line, 3), 1e-6);
        // The text form shows the availability as a percentage with three decimals, so 0.98763
        // reads 98.763.
        assertEquals("98.763", model.getText(1, 1));

        // A stop clears every cell
        IndicatorsMesTask task = new IndicatorsMesTask(chain(), new PCalculator(chain()), model);
        // The stop is sent through a second task over the same model, and it clears the cells the
        // dialog filled.
        task.doWhenUserCallStop();
        assertEquals("0.000", model.getText(1, 0));
        dialog[0].dispose();
    }

    @Test
    public void aStopWhileCalculatingKeepsTheCellsCleared() throws Exception {
        final Chain chain = chain();
        MainSystem.getInstance().setActiveWorkspace(new Workspace(chain, null));
        final IndicatorsMainDialog[] dialog = new IndicatorsMainDialog[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog[0] = new IndicatorsMainDialog(new PluginContext());
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        });
        TTSsModel model = (TTSsModel) find(dialog[0], JTable.class, null).getModel();
        final IndicatorsMesTask[] task = new IndicatorsMesTask[1];
        // A one-shot flag, held in an array so the anonymous subclass can both read and reset it.
        final boolean[] stop = {true};
        // The override presses Stop from inside the calculation on its first call only, then lets
        // the real computation go on.
        task[0] = new IndicatorsMesTask(chain, new PCalculator(chain) {
            @Override
            public Map<Subsystem, Double> createAllAvailMap() {
                // the user presses Stop while the worker computes
                if (stop[0]) {
                    stop[0] = false;
                    task[0].doWhenUserCallStop();
                }
                return super.createAllAvailMap();
            }
        }, model);
        // run is called directly on this thread, so the stop and the rest of the computation
        // happen in order. The cells must stay cleared even though the calculation completes.
        task[0].run();
        assertEquals("0.000", model.getText(1, 1));
        // the dialog reuses its task: the next Calculate fills the table again
        task[0].run();
        assertEquals("98.763", model.getText(1, 1));
        dialog[0].dispose();
    }

    @Test
    public void anEquipmentWithoutMtbfStopsTheReport() throws Exception {
        // The zero is set before chain() builds the chain, so the belt enters it with no MTBF.
        belt.setUserMtbf(0);
        MainSystem.getInstance().setActiveWorkspace(new Workspace(chain(), null));
        // invokeLater, because the action blocks the event thread on a modal message until
        // closeMessage disposes it.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                new IndicatorsAction(true, new PluginContext()).actionPerformed(null);
            }
        });
        assertEquals("El equipo no tiene MTBF: Correa", closeMessage());
    }

    private static String closeMessage() throws Exception {
        // Polls up to 200 × 50 ms for a showing JDialog with a JOptionPane. It disposes that
        // dialog on the event thread so the action can return, then reads the message.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            for (final Window w : Window.getWindows()) {
                JOptionPane pane = w instanceof JDialog && w.isShowing() ? find(w, JOptionPane.class, null) : null;
                if (pane != null) {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            w.dispose();
                        }
                    });
                    return String.valueOf(pane.getMessage());
                }
            }
        }
        throw new AssertionError("No message shown");
    }

    private static <T> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
