// Stand-in for the host program's period calculation result: each indicator per subsystem and period, and over the whole range.
package cl.cgs.rmes.plugins.calculator;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.math.LRForReport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginCalculatorPeriodData {

    private final List<PluginIndicator> indicators;
    private final List<IInterval> intervals;
    private final Map<Subsystem, PluginCalculatorPeriodManager> values = new HashMap<Subsystem, PluginCalculatorPeriodManager>();

    public PluginCalculatorPeriodData(List<PluginIndicator> indicators, List<IInterval> intervals) {
        this.indicators = indicators;
        this.intervals = intervals;
    }

    public List<PluginIndicator> getOrdererIndicators() {
        return indicators;
    }

    public List<IInterval> getOrdererIntervals() {
        return intervals;
    }

    /** perPeriod: one value per interval, in order, then the value over the whole range. */
    public void setValues(Subsystem ss, PluginIndicator pi, double[] perPeriod) {
        PluginCalculatorPeriodManager bySs = values.get(ss);
        if (bySs == null) {
            values.put(ss, bySs = new PluginCalculatorPeriodManager());
        }
        bySs.setValues(pi, perPeriod);
    }

    public double getValue(Subsystem ss, PluginIndicator pi, IInterval interval) {
        return values.get(ss).getValues(pi)[intervals.indexOf(interval)];
    }

    public double getAcumValue(Subsystem ss, PluginIndicator pi) {
        return values.get(ss).getValues(pi)[intervals.size()];
    }

    /** The least-squares line through the periods' values, the first period at x = 1. */
    public LRForReport getRegresion(Subsystem ss, PluginIndicator pi) {
        double[] perPeriod = values.get(ss).getValues(pi);
        double[] x = new double[intervals.size()];
        double[] y = new double[intervals.size()];
        for (int j = 0; j < x.length; j++) {
            x[j] = j + 1;
            y[j] = perPeriod[j];
        }
        return new LRForReport(x, y);
    }

    /** Every subsystem calculated. */
    public Map<Subsystem, PluginCalculatorPeriodManager> getSubsystemToDataMap() {
        return values;
    }
}
