// Stand-in for the host program's choice of the stops a historic failure cost counts.
package cl.cgs.rmes.historicCoreImpl.fc;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;

import java.util.EnumSet;
import java.util.Set;

public enum FCAvailType {

    /** The corrective stops, as availability MC. */
    AVAIL_MC(FailureType.CORRECTIVE, EnumSet.noneOf(FailureType.class)),
    /** The corrective and preventive stops, as availability. */
    AVAIL_MC_MP(FailureType.CORRECTIVE, FailureType.PREVENTIVE);

    private final Set<FailureType> types = EnumSet.noneOf(FailureType.class);

    FCAvailType(Set<FailureType> some, Set<FailureType> others) {
        types.addAll(some);
        types.addAll(others);
    }

    Set<FailureType> getTypes() {
        return types;
    }
}
