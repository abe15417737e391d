// Stand-in for the host program's input of a period chart: the calculation and the subsystems drawn per indicator.
package cl.cgs.rmes.utilities.chart.timeseries;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultTimeSeriesChartData {

    private final PluginCalculatorPeriodData pluginData;
    private final IContainerIndicators indicators;
    private final Map<PluginIndicator, List<Subsystem>> selected = new HashMap<PluginIndicator, List<Subsystem>>();
    private Date from;
    private Date to;

    public DefaultTimeSeriesChartData(PluginCalculatorPeriodData pluginData, IContainerIndicators indicators) {
        this.pluginData = pluginData;
        this.indicators = indicators;
    }

    public void setSubsystemsFor(PluginIndicator pi, List<Subsystem> subsystems) {
        selected.put(pi, subsystems);
    }

    public Map<PluginIndicator, List<Subsystem>> getSelectedSubsystems() {
        return selected;
    }

    public PluginCalculatorPeriodData getPluginData() {
        return pluginData;
    }

    public IContainerIndicators getIndicators() {
        return indicators;
    }

    public void setFrom(Date from) {
        this.from = from;
    }

    public void setTo(Date to) {
        this.to = to;
    }

    /** The date set, or the start of the first period. */
    public Date getFrom() {
        if (from != null) {
            return from;
        }
        List<IInterval> list = pluginData.getOrdererIntervals();
        return list.isEmpty() ? null : list.get(0).getFromAsDate();
    }

    /** The date set, or the end of the last period. */
    public Date getTo() {
        if (to != null) {
            return to;
        }
        List<IInterval> list = pluginData.getOrdererIntervals();
        return list.isEmpty() ? null : list.get(list.size() - 1).getToAsDate();
    }
}
