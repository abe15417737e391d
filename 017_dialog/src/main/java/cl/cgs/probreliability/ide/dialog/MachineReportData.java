package cl.cgs.probreliability.ide.dialog;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.ide.reports.chart.ChartGenerator;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;

import java.util.Map;

import org.jfree.chart.JFreeChart;

/** Holds the values for the machine report in a {@code double[]}, together
 *  with the failure chart and the reliability chart. */
public class MachineReportData {
    /**
     * Slot layout the panel indexes directly: 0 reliability and 1 availability as percentages, 2
     * failure cost, 3 fixed at -1 with no getter, 4 annual production.
     */
    private double[] values = new double[5];
    private MesXYChart mesChart;
    private JFreeChart chartFalla;
    
    /** Creates a <code>MachineReportData</code> 
     *  @param pc probabilistic engine used in the calculations
     *  @param ss Subsystem used in the model
     *  @param ssToFc the map with the failure cost of each subsystem */
    public MachineReportData(PCalculator pc, Subsystem ss, Map<Subsystem, Double> ssToFc) {
        // Stored times 100, e.g. 0.95 becomes 95.0; getReliability divides back to 0.95.
        values[0] = pc.getReliability(ss)*100;
        values[1] = pc.getAvailability(ss)*100;
        // ss must be a key of ssToFc; a missing entry unboxes null and throws NullPointerException
        // here.
        values[2] = ssToFc.get(ss);
        values[3] = -1;
        values[4] = pc.getAnnualProduction(ss);
        
        mesChart = ChartGenerator.getInstance().generateReliabilityChart(pc, ss);
        chartFalla = ChartGenerator.getInstance().generateFailureChart(pc, ss);        
    }
    
    /** Returns the array with the instance values */
    public double[] getValuesArray(){
        // Returns the live array, not a copy, so writes into it change what the getters return.
        return values;
    }

    public double getReliability(){ return values[0]/100.0; }
    public double getAvailability(){ return values[1]/100.0; }
    public double getFailureCost(){ return values[2]; }
    
    public double getAnnualProduction(){ return values[4]; }
    
    /** Returns the chart of the failure rate. */
    public JFreeChart getChartFalla(){ return chartFalla; }
    
    /** Returns the chart of the reliability. */
    public MesXYChart getMesChart() { return mesChart; }

}
