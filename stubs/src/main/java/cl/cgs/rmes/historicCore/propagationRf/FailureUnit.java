// Stand-in for the host program's propagated single stop: one tuple clipped to the propagated interval.
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.Tuple;

public class FailureUnit implements IFailure {

    private final IInterval interval;
    private final Tuple tuple;

    public FailureUnit(IInterval interval, Tuple tuple) {
        this.interval = interval;
        this.tuple = tuple;
    }

    @Override
    public IInterval getInterval() {
        return interval;
    }

    @Override
    public FailureType getType() {
        return FailureType.valueOf(tuple.getTupleType().name());
    }

    public Tuple getTuple() {
        return tuple;
    }
}
