// Stand-in for the host program's mean time of intervention (MTTI) indicator.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;

import java.util.EnumSet;

/**
 * The workspace records no intervention delays, only the stops: MTTI here is the mean length of a
 * maintenance intervention, the hours of the corrective and preventive stops over their number
 * (overlapping ones joined); 0 with no such stop.
 */
public final class Mtti implements IIndicator {

    private static final Mtti INSTANCE = new Mtti();

    private Mtti() {
    }

    public static Mtti getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isPercentual() {
        return false;
    }

    /** In hours, over a period of the given hours in which the subsystem had these stops. */
    public double calculate(PropagationData data, double hours) {
        EnumSet<FailureType> maintenance = EnumSet.copyOf(FailureType.CORRECTIVE);
        maintenance.addAll(FailureType.PREVENTIVE);
        int n = data.getCount(maintenance);
        return n == 0 ? 0 : data.getHours(maintenance) / n;
    }
}
