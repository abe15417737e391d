// Stand-in for the host program's factory of subsystem metrics.
package cl.cgs.rmes.historicCoreImpl.metric;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.FailureUnit;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;

import java.util.ArrayList;
import java.util.List;

public class MetricFactory {

    public static ISsMetric getMetric() {
        return new Metric();
    }

    /** Counts the stops the propagator holds for the subsystem that share time with the interval. */
    private static class Metric implements ISsMetric {

        private double mcCount;

        @Override
        public void calculate(ISsPropagator propagator, Subsystem ss, IInterval interval) throws CalculateException {
            PropagationData data = propagator.getPropagationDataRate(ss);
            if (data == null) {
                throw new CalculateException("Not propagated: " + ss.getName());
            }
            List<FailureUnit> inside = new ArrayList<FailureUnit>();
            for (FailureUnit u : data.getUnits()) {
                if (IntervalUtilities.intersect(interval.getFrom(), interval.getTo(), u.getInterval().getFrom(), u.getInterval().getTo())) {
                    inside.add(u);
                }
            }
            mcCount = new PropagationData(inside).getCount(FailureType.CORRECTIVE);
        }

        @Override
        public double getMcCount() {
            return mcCount;
        }
    }
}
