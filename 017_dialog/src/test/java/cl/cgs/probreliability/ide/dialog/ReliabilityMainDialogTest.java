package cl.cgs.probreliability.ide.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.probabilisticCore.core.ProbabilisticException;

import javax.swing.SwingUtilities;

import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.Test;

/** The reliability report of a line with two equipments in series, over a 100 h mission. */
public class ReliabilityMainDialogTest {

    private final Equipment pump = new Equipment("Bomba", "BP-01");
    private final Equipment mill = new Equipment("Molino", "ML-01");
    private final Subsystem line = new Subsystem("Linea", "LI");

    // Series: the rates add, the availabilities multiply, the slower equipment sets the capacity
    private final double rate = 1 / 400.0 + 1 / 600.0;
    private final double availability = 400 / 410.0 * (600 / 605.0);

    private Chain chain() {
        pump.setUserMtbf(400);
        pump.setUserMttr(10);
        pump.setUserCapacidadProductiva(100);
        mill.setUserMtbf(600);
        mill.setUserMttr(5);
        mill.setUserCapacidadProductiva(80);
        Subsystem root = new Subsystem("Planta", "PL");
        root.addSubsystem(line);
        line.addSubsystem(pump);
        line.addSubsystem(mill);
        Chain chain = new Chain("Planta", root);
        chain.setMissionTime(100);
        chain.setFailureCostPerHour(1000);
        return chain;
    }

    @Test
    public void reportsTheLineFigures() throws Exception {
        Chain chain = chain();
        ReliabilityMesTask task = new ReliabilityMesTask(chain, new PCalculator(chain));
        task.run();
        MachineReportData data = task.getData().get(line);
        assertEquals(Math.exp(-rate * 100), data.getReliability(), 1e-12);
        assertEquals(availability, data.getAvailability(), 1e-12);
        assertEquals((1 - availability) * 8760 * 1000, data.getFailureCost(), 1e-6);
        assertEquals(80 * availability * 8760, data.getAnnualProduction(), 1e-6);

        // Calculate in the dialog: the chart shown for the line is its R(t) (a fraction on the % axis), down to the mission's end
        final ReliabilityMainDialog dialog = new ReliabilityMainDialog(chain);
        final MesChart[] chart = new MesChart[1];
        SwingUtilities.invokeAndWait(() -> chart[0] = dialog.calculateAndGetChart(line));
        XYDataset curve = chart[0].getChart().getXYPlot().getDataset();
        int last = curve.getItemCount(0) - 1;
        assertEquals(1, curve.getYValue(0, 0), 1e-9);
        assertEquals(100, curve.getXValue(0, last), 1e-9);
        assertEquals(Math.exp(-rate * 100), curve.getYValue(0, last), 1e-9);
        SwingUtilities.invokeAndWait(() -> dialog.dispose());
    }

    @Test
    public void anEquipmentWithoutMtbfStopsTheStart() {
        final Chain chain = chain();
        mill.setUserMtbf(0);
        ProbabilisticException e = assertThrows(ProbabilisticException.class, () -> new ReliabilityMainDialog(chain));
        assertTrue(e.getI18NMessage().contains("Molino"));
    }
}
