// Stand-in for the host program's figures of one subsystem over one interval, read from its propagation data.
package cl.cgs.rmes.historicCoreImpl.metric;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;

import java.util.EnumSet;

class SsMetric implements ISsMetric {

    private final PropagationData data;

    SsMetric(PropagationData data) {
        this.data = data;
    }

    @Override
    public double getTime(FailureType type) {
        return data.getHours(EnumSet.of(type));
    }

    @Override
    public double getCount(FailureType type) {
        return data.getCount(EnumSet.of(type));
    }
}
