// Stand-in for the host program's propagated stop types, the counterparts of TupleType.
package cl.cgs.rmes.historicCore.interfacesRf;

import cl.cgs.rmes.imported.tupleManagment.TupleType;
import java.util.EnumSet;

public enum FailureType {
    MCE, MCI, MCM, MCCTRL, MCL, MCH, MCV,
    MP, MPO,
    DO, DONP, DDL, DCE, PPP;

    public TupleType getTupleType() {
        return TupleType.valueOf(name());
    }
    /** The corrective maintenance stops (failures). */
    public static final EnumSet<FailureType> CORRECTIVE = EnumSet.of(MCE, MCI, MCM, MCCTRL, MCL, MCH, MCV);

    /** The preventive maintenance stops. */
    public static final EnumSet<FailureType> PREVENTIVE = EnumSet.of(MP, MPO);
}
