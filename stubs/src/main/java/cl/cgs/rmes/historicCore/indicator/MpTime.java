// Stand-in for the host program's preventive maintenance hours indicator.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;

/**
 * Tmp: the hours of production lost to preventive stops.
 */
public final class MpTime implements IIndicator {

    private static final MpTime INSTANCE = new MpTime();

    private MpTime() {
    }

    public static MpTime getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isPercentual() {
        return false;
    }

    @Override
    public double calculate(PropagationData data, double hours) {
        return data.getHours(FailureType.PREVENTIVE);
    }
}
