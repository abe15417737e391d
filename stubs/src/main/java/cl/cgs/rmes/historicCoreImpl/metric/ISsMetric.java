// Stand-in for the host program's metric of one subsystem over one interval.
package cl.cgs.rmes.historicCoreImpl.metric;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

public interface ISsMetric {

    /** Reads the subsystem's stops in the interval from the propagator, as it was last propagated. */
    void calculate(ISsPropagator propagator, Subsystem ss, IInterval interval) throws CalculateException;

    /** The number of corrective stops of the last calculation, overlapping ones counted once. */
    double getMcCount();
}
