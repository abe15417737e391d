// Stand-in for the host program's propagated stop.
package cl.cgs.rmes.historicCore.interfacesRf;

public interface IFailure {

    IInterval getInterval();

    FailureType getType();

    boolean isComposite();
}
