// Stand-in for the host program's factory of subsystem metrics.
package cl.cgs.rmes.historicCoreImpl.metric;

public class MetricFactory {

    /** A metric to be filled by calculate. */
    public static ISsMetric getMetric() {
        return new SsMetric(null, null);
    }
}
