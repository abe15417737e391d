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

    /**
     * One entry per subsystem under root, over the interval: hm must have propagated root over a
     * range that holds it; each subsystem's stops are cut to the interval.
     */
    public Map<Subsystem, ISsMetric> getAllMetrics(final ISsPropagator hm, Subsystem root, final IInterval interval)
            throws AllMetricCalculateException {
        final Map<Subsystem, ISsMetric> metrics = new HashMap<Subsystem, ISsMetric>();
        final String[] missing = new String[1];
        root.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                if (hm.getPropagationDataRate(ss) == null) {
                    missing[0] = ss.getName();
                }
                metrics.put(ss, new SsMetric(hm.getPropagationDataRate(ss), interval));
            }
        });
        if (missing[0] != null) {
            throw new AllMetricCalculateException("Not propagated: " + missing[0]);
        }
        return metrics;
    }

    /** As getAllMetrics(hm, root, interval); variant: the host's kind of calculation, of which this stand-in has one. */
    public Map<Subsystem, ISsMetric> getAllMetrics(ISsPropagator hm, Subsystem root, IInterval interval, int variant)
            throws AllMetricCalculateException {
        return getAllMetrics(hm, root, interval);
    }
}
