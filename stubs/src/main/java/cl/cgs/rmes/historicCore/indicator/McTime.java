// Stand-in for the host program's corrective maintenance hours indicator.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;

/**
 * Tmc: the hours of production lost to corrective stops (failures).
 */
public final class McTime implements IIndicator {

    private static final McTime INSTANCE = new McTime();

    private McTime() {
    }

    public static McTime getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isPercentual() {
        return false;
    }

    @Override
    public double calculate(PropagationData data, double hours) {
        return data.getHours(FailureType.CORRECTIVE);
    }
}
