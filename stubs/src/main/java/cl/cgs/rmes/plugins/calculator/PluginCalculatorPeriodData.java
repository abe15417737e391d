// Stand-in for the host program's period calculation result: each indicator per subsystem and period, and over the whole range.
package cl.cgs.rmes.plugins.calculator;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginCalculatorPeriodData {

    private final List<PluginIndicator> indicators;
    private final List<IInterval> intervals;
    private final Map<Subsystem, Map<PluginIndicator, double[]>> values = new HashMap<Subsystem, Map<PluginIndicator, double[]>>();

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
        Map<PluginIndicator, double[]> bySs = values.get(ss);
        if (bySs == null) {
            values.put(ss, bySs = new HashMap<PluginIndicator, double[]>());
        }
        bySs.put(pi, perPeriod);
    }

    public double getValue(Subsystem ss, PluginIndicator pi, IInterval interval) {
        return values.get(ss).get(pi)[intervals.indexOf(interval)];
    }

    public double getAcumValue(Subsystem ss, PluginIndicator pi) {
        return values.get(ss).get(pi)[intervals.size()];
    }
}
