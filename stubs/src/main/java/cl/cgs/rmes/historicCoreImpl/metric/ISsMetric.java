// Stand-in for the host program's figures of one subsystem over one interval, from its propagated stops.
package cl.cgs.rmes.historicCoreImpl.metric;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;

public interface ISsMetric {

    /** Hours of production lost to stops of the type. */
    double getTime(FailureType type);

    /** Number of stops of the type, overlapping ones counted once. */
    double getCount(FailureType type);
}
