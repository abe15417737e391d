// Stand-in for the host program's availability indicator.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;

/**
 * (T - Tmc - Tmp) / T: the share of the period without corrective or preventive maintenance stops.
 */
public final class Avail extends AIndicator {

    private static final Avail INSTANCE = new Avail();

    private Avail() {
    }

    public static Avail getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isPercentual() {
        return true;
    }

    /** A fraction, over a period of the given hours in which the subsystem had these stops; 0 for an empty period. */
    @Override
    public double calculate(PropagationData data, double hours) {
        return hours == 0 ? 0 : (hours - data.getHours(FailureType.CORRECTIVE) - data.getHours(FailureType.PREVENTIVE)) / hours;
    }
}
