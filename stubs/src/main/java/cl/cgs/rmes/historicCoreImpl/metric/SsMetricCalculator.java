// Stand-in for the host program's figures of every subsystem over an interval that the propagator has propagated.
package cl.cgs.rmes.historicCoreImpl.metric;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ex.AllMetricCalculateException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;

import java.util.HashMap;
import java.util.Map;

public class SsMetricCalculator {

    private static final SsMetricCalculator INSTANCE = new SsMetricCalculator();

    public static SsMetricCalculator getInstance() {
        return INSTANCE;
    }

    /** One entry per subsystem under root; hm must have propagated root over the interval. */
    public Map<Subsystem, ISsMetric> getAllMetrics(final ISsPropagator hm, Subsystem root, IInterval interval)
            throws AllMetricCalculateException {
        final Map<Subsystem, ISsMetric> metrics = new HashMap<Subsystem, ISsMetric>();
        root.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                metrics.put(ss, new SsMetric(hm.getPropagationDataRate(ss)));
            }
        });
        return metrics;
    }
}
