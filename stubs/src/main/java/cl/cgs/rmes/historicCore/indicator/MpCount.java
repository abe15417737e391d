// Stand-in for the host program's number of preventive stops indicator.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;

/**
 * Nmp: the number of preventive stops, overlapping ones counted once.
 */
public final class MpCount implements IIndicator {

    private static final MpCount INSTANCE = new MpCount();

    private MpCount() {
    }

    public static MpCount getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isPercentual() {
        return false;
    }

    @Override
    public double calculate(PropagationData data, double hours) {
        return data.getCount(FailureType.PREVENTIVE);
    }
}
