// Stand-in for the host program's propagation result of one subsystem: its stops in the interval.
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;

import java.util.List;

public class PropagationData {

    private final List<IFailure> failList;

    public PropagationData(List<IFailure> failList) {
        this.failList = failList;
    }

    public List<IFailure> getFailList() {
        return failList;
    }
}
