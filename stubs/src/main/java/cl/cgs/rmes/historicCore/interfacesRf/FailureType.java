// Stand-in for the host program's propagated stop types, the counterparts of TupleType.
package cl.cgs.rmes.historicCore.interfacesRf;

public enum FailureType {
    MCE, MCI, MCM, MCCTRL, MCL, MCH, MCV,
    MP, MPO,
    DO, DONP, DDL, DCE, PPP
}
