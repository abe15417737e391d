// Stand-in for the host program's failure-cost performance (Rendimiento) indicator.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;

/**
 * The share of the period's production value kept from failures: with the chain losing the same
 * amount per hour stopped, 1 - failure cost / cost of the whole period stopped = (T - Tmc) / T.
 */
public final class KPIFailureCostPerformance implements IIndicator {

    private static final KPIFailureCostPerformance INSTANCE = new KPIFailureCostPerformance();

    private KPIFailureCostPerformance() {
    }

    public static KPIFailureCostPerformance getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isPercentual() {
        return true;
    }

    /** A fraction, over a period of the given hours in which the subsystem had these stops; 0 for an empty period. */
    public double calculate(PropagationData data, double hours) {
        return hours == 0 ? 0 : (hours - data.getHours(FailureType.CORRECTIVE)) / hours;
    }
}
