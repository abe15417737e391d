/*
 * Checks the reliability report for a line holding a pump and a mill in series, over a 100 h
 * mission. ReliabilityMesTask's figures for the line are compared with the series formulas.
 * ReliabilityMainDialog.calculateAndGetChart is run on the event thread, and its R(t) curve,
 * Weibull rate label and λ(t) chart are checked. A zero MTBF must make the dialog's constructor
 * throw ProbabilisticException. chain() resets the equipments' user values and builds a new root
 * on each call.
 */
package cl.cgs.probreliability.ide.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.imported.distributions.RmesWeibull;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.probabilisticCore.core.ProbabilisticException;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.Test;

/** The reliability report of a line with two equipments in series, over a 100 h mission. */
public class ReliabilityMainDialogTest {

    private final Equipment pump = new Equipment("Bomba", "BP-01");
    private final Equipment mill = new Equipment("Molino", "ML-01");
    private final Subsystem line = new Subsystem("Linea", "LI");

    // Series: the rates add, the availabilities multiply, the slower equipment sets the capacity
    private final double rate = 1 / 400.0 + 1 / 600.0;
    /**
     * 0.97561 × 0.99174 ≈ 0.96755. The rate is 0.0025 + 0.00167 ≈ 0.00417 per hour, so R(100) =
     * exp(-0.4167) ≈ 0.659.
     */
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
        // 0.03245 × 8760 × 1000 ≈ 284,290.
        assertEquals((1 - availability) * 8760 * 1000, data.getFailureCost(), 1e-6);
        // The mill's 80 is the lower capacity: 80 × 0.96755 × 8760 ≈ 678,060.
        assertEquals(80 * availability * 8760, data.getAnnualProduction(), 1e-6);

        // Calculate in the dialog: the chart shown for the line is its R(t) (a fraction on the % axis), down to the mission's end
        final ReliabilityMainDialog dialog = new ReliabilityMainDialog(chain);
        final MesChart[] chart = new MesChart[1];
        // The one-element array takes the chart out of the lambda run on the event thread.
        SwingUtilities.invokeAndWait(() -> chart[0] = dialog.calculateAndGetChart(line));
        XYDataset curve = chart[0].getChart().getXYPlot().getDataset();
        int last = curve.getItemCount(0) - 1;
        // The curve starts at R = 1 at t = 0 and ends at x = 100, the mission time.
        assertEquals(1, curve.getYValue(0, 0), 1e-9);
        assertEquals(100, curve.getXValue(0, last), 1e-9);
        assertEquals(Math.exp(-rate * 100), curve.getYValue(0, last), 1e-9);
        SwingUtilities.invokeAndWait(() -> dialog.dispose());
    }

    /** A Weibull (alpha 470 h, beta 1.8) at 21,000 h: beta/alpha (t/alpha)^(beta-1) per hour, and a rising λ(t). */
    @Test
    public void aWeibullEquipmentFailsAtItsLawsRateAtItsAge() throws Exception {
        Chain chain = chain();
        pump.setLaw(new RmesWeibull(470, 1.8));
        pump.setImportedDataSelected(true);
        // At 21,000 h the rate is 1.8/470 × (44.68)^0.8 ≈ 0.0800 per hour. Times 8760 that is
        // about 701 a year, shown with one decimal.
        pump.setUserOperationTime(21000);
        final ReliabilityMainDialog dialog = new ReliabilityMainDialog(chain);
        SwingUtilities.invokeAndWait(() -> dialog.calculateAndGetChart(pump));
        List<String> texts = new ArrayList<String>();
        XYDataset rate = null;
        for (Component c : findAll(dialog)) {
            if (c instanceof JLabel) {
                texts.add(((JLabel) c).getText());
            } else if (c instanceof ChartPanel && !(c.getParent() instanceof MesChartPanel)) {
                rate = ((ChartPanel) c).getChart().getXYPlot().getDataset();
            }
        }
        assertTrue(texts.contains(RmesNumberFormat.format(1, 1.8 / 470 * Math.pow(21000 / 470.0, 0.8) * 8760) + " [1/anho]"));
        assertTrue(texts.contains("Weibull: λ(t) = β/α (t/α)^(β-1)"));
        // λ(t) over the 100 h mission, from 0 up
        assertEquals(0, rate.getYValue(0, 0), 0);
        // At 100 h the rate is 0.0038298 × 0.2900 × 8760 ≈ 9.73 a year.
        assertEquals(1.8 / 470 * Math.pow(100 / 470.0, 0.8) * 8760, rate.getYValue(0, rate.getItemCount(0) - 1), 1e-9);
        SwingUtilities.invokeAndWait(() -> dialog.dispose());
    }

    /**
     * Collects every descendant depth-first, so both labels and nested chart panels are visited.
     */
    private static List<Component> findAll(Container c) {
        List<Component> found = new ArrayList<Component>();
        for (Component child : c.getComponents()) {
            found.add(child);
            if (child instanceof Container) {
                found.addAll(findAll((Container) child));
            }
        }
        return found;
    }

    @Test
    public void anEquipmentWithoutMtbfStopsTheStart() {
        final Chain chain = chain();
        // Set after chain(), so it overrides the 600 h MTBF, and the exception message names the
        // mill.
        mill.setUserMtbf(0);
        ProbabilisticException e = assertThrows(ProbabilisticException.class, () -> new ReliabilityMainDialog(chain));
        assertTrue(e.getI18NMessage().contains("Molino"));
    }
}
