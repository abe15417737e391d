// Stand-in for the host program's propagator of the stops through the chain over an interval.
package cl.cgs.rmes.historicCoreImpl.propagation;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;

import java.util.Date;

public interface ISsPropagator {

    /** PropagationException when the interval ends before it starts. */
    void propagate(Subsystem root, IInterval interval) throws PropagationException;

    /** Over [from, to), to the minute. */
    void propagate(Subsystem root, Date from, Date to) throws PropagationException;

    /** Every stop that takes the subsystem out of production. */
    PropagationData getPropagationDataRate(Subsystem ss);

    /** The stops that the mean times count: the reserve stops left out. */
    PropagationData getPropagationDataMt(Subsystem ss);
}
