// Stand-in for the host program's base of the indicators computed from a subsystem's stops over a period.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.propagationRf.PropagationData;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;

public abstract class AIndicator implements IIndicator {

    /** Over a period of the given hours in which the subsystem had these stops. */
    public abstract double calculate(PropagationData data, double hours);

    /** Over the metric's interval, from its stops. */
    public double getValue(ISsMetric metric) {
        return calculate(metric.getPropagationData(), metric.getInterval().getDurInHours());
    }
}
