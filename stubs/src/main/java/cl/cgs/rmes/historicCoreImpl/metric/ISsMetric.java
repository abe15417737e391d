// Stand-in for the host program's figures of one subsystem over one interval, from its propagated stops.
package cl.cgs.rmes.historicCoreImpl.metric;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

public interface ISsMetric {

    /** Reads the subsystem's stops in the interval from the propagator, as it was last propagated. */
    void calculate(ISsPropagator propagator, Subsystem ss, IInterval interval) throws CalculateException;

    /** The interval the figures cover. */
    IInterval getInterval();

    /** The subsystem's stops in the interval, clipped to it. */
    PropagationData getPropagationData();

    /** The number of corrective stops, overlapping ones counted once. */
    double getMcCount();

    /** Hours of production lost to corrective stops. */
    double getMcTime();

    /** Hours of production lost to stops of the type. */
    double getTime(FailureType type);

    /** Number of stops of the type, overlapping ones counted once. */
    double getCount(FailureType type);

    /** The indicator over the interval last calculated. */
    double get(IIndicator indicator);

    /** Share of the interval last calculated free of corrective and preventive stops. */
    double getAvailability();

    /** Share of the interval last calculated free of corrective stops. */
    double getAvailabilityMc();
}
