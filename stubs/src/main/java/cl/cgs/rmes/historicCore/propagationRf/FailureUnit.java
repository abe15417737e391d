// Stand-in for the host program's propagated single stop: one tuple clipped to the propagated interval.
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.Tuple;

public class FailureUnit implements IFailure {

    private final IInterval interval;
    private final Tuple tuple;
    private final double impact;

    /** impact: the share of the subsystem's production the stop takes, 1 for a whole stop. */
    public FailureUnit(IInterval interval, Tuple tuple, double impact) {
        this.interval = interval;
        this.tuple = tuple;
        this.impact = impact;
    }

    @Override
    public IInterval getInterval() {
        return interval;
    }

    @Override
    public FailureType getType() {
        return FailureType.valueOf(tuple.getTupleType().name());
    }

    @Override
    public boolean isComposite() {
        return false;
    }

    public Tuple getTuple() {
        return tuple;
    }

    public double getImpact() {
        return impact;
    }
}
