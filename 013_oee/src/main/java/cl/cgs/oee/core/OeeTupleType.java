/*
 * Maps the eight OEE tuple categories onto the host TupleType and converts historic FailureType
 * values into them. Each category gets a fixed slot from 0 to 7 for loss arrays; OeeResultData
 * sums slots 0 to 2 as basic loss and 3 to 7 as extra loss. getIndex and getTupleType are
 * inverses.
 */
package cl.cgs.oee.core;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.historic.TupleTypeUtilities;

public enum OeeTupleType {

    /**
     * MC wraps TupleType.MCM, so it is the one constant whose host name differs.
     */
    DCE(TupleType.DCE), PPP(TupleType.PPP), MP(TupleType.MP), MC(TupleType.MCM), DO(TupleType.DO), DONP(TupleType.DONP), DDL(TupleType.DDL), MPO(TupleType.MPO);

    private TupleType tt;

    private OeeTupleType(TupleType tt) {
        this.tt = tt;

    }

    public TupleType toTupleType() {
        return tt;
    }

    /**
     * Tipo de bache equivalente para una Falla del Historico
     * 
     * @param ft tipo de falla
     * @return tipo de Bache.
     */
    public static OeeTupleType get(FailureType ft) {

        // MCE, MCM and MCI all collapse into MC, and any other FailureType yields null. A null ft
        // throws NullPointerException here.
        switch (ft) {
            case MCE:
                return OeeTupleType.MC;
            case MCM:
                return OeeTupleType.MC;
            case MCI:
                return OeeTupleType.MC;

            case MP:
                return OeeTupleType.MP;

            case DONP:
                return OeeTupleType.DONP;
            case DO:
                return OeeTupleType.DO;
            case DCE:
                return OeeTupleType.DCE;
            case PPP:
                return OeeTupleType.PPP;
            case DDL:
                return OeeTupleType.DDL;

            case MPO:
                return OeeTupleType.MPO;
            default:
                return null;
        }
    }

    public int getIndex() {

        // For example, MP returns 3 rather than its declaration position 2, because DDL holds slot
        // 2.
        switch (this) {
            case DCE:
                return 0;
            case PPP:
                return 1;
            case MP:
                return 3;
            case MC:
                return 4;
            case DO:
                return 5;
            case DONP:
                return 6;
            case DDL:
                return 2;
            case MPO:
                return 7;

            default:
                return -1;
        }

    }

    /**
     * Indexes outside 0 to 7, such as 8 or -1, return null.
     */
    public static OeeTupleType getTupleType(int index) {

        switch (index) {
            case 0:
                return OeeTupleType.DCE;
            case 1:
                return OeeTupleType.PPP;
            case 2:
                return OeeTupleType.DDL;
            case 3:
                return OeeTupleType.MP;
            case 4:
                return OeeTupleType.MC;
            case 5:
                return OeeTupleType.DO;
            case 6:
                return OeeTupleType.DONP;
            case 7:
                return OeeTupleType.MPO;

            default:
                return null;
        }

    }

    @Override
    public String toString() {
        // Shows the wrapped host type's display name instead of the constant name.
        return TupleTypeUtilities.getDisplayName(tt, false);
    }

}
