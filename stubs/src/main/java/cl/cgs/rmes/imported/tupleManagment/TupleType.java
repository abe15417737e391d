// Stand-in for the host program's stop types: corrective (MC*), preventive (MP, MPO), operational and external.
package cl.cgs.rmes.imported.tupleManagment;

public enum TupleType {
    MCE, MCI, MCM, MCCTRL, MCL, MCH, MCV,
    MP, MPO,
    DO, DONP, DDL, DCE, PPP;

    /** Corrective maintenance. */
    public boolean isMc() {
        return name().startsWith("MC");
    }

    public boolean isMp() {
        return this == MP || this == MPO;
    }

    public boolean isDCE() {
        return this == DCE;
    }

    public boolean isDDL() {
        return this == DDL;
    }
}
