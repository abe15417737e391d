// Stand-in for the host program's mean time between stops (MTBS) indicator.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;

import java.util.EnumSet;

/**
 * (T - Top) / number of stops of any type. With no stop it is the whole period.
 */
public final class Mtbs implements IIndicator {

    private static final Mtbs INSTANCE = new Mtbs();

    private Mtbs() {
    }

    public static Mtbs getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isPercentual() {
        return false;
    }

    /** In hours, over a period of the given hours in which the subsystem had these stops. */
    public double calculate(PropagationData data, double hours) {
        return (hours - data.getHours(EnumSet.allOf(FailureType.class))) / Math.max(1, data.getCount(EnumSet.allOf(FailureType.class)));
    }
}
