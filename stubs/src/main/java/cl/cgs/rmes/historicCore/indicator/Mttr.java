// Stand-in for the host program's mean time to repair (MTTR) indicator.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;

/**
 * Tmc / Nmc: the hours of the corrective stops over their number; 0 with no corrective stop.
 */
public final class Mttr implements IIndicator {

    private static final Mttr INSTANCE = new Mttr();

    private Mttr() {
    }

    public static Mttr getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isPercentual() {
        return false;
    }

    /** In hours, over a period of the given hours in which the subsystem had these stops. */
    public double calculate(PropagationData data, double hours) {
        int n = data.getCount(FailureType.CORRECTIVE);
        return n == 0 ? 0 : data.getHours(FailureType.CORRECTIVE) / n;
    }
}
