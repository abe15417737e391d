// Stand-in for the host program's effective usage indicator.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;

import java.util.EnumSet;

/**
 * (T - Top) / T: the share of the period without any stop.
 */
public final class EffectiveUsage extends AIndicator {

    private static final EffectiveUsage INSTANCE = new EffectiveUsage();

    private EffectiveUsage() {
    }

    public static EffectiveUsage getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isPercentual() {
        return true;
    }

    /** A fraction, over a period of the given hours in which the subsystem had these stops; 0 for an empty period. */
    @Override
    public double calculate(PropagationData data, double hours) {
        return hours == 0 ? 0 : (hours - data.getHours(EnumSet.allOf(FailureType.class))) / hours;
    }
}
