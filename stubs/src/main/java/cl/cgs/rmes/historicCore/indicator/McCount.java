// Stand-in for the host program's number of corrective stops indicator.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;

/**
 * Nmc: the number of corrective stops, overlapping ones counted once.
 */
public final class McCount implements IIndicator {

    private static final McCount INSTANCE = new McCount();

    private McCount() {
    }

    public static McCount getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isPercentual() {
        return false;
    }

    @Override
    public double calculate(PropagationData data, double hours) {
        return data.getCount(FailureType.CORRECTIVE);
    }
}
