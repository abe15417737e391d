// Stand-in for the host program's failure to compute the figures of the subsystems over an interval.
package cl.cgs.rmes.historicCoreImpl.metric.ex;

public class AllMetricCalculateException extends Exception {

    public AllMetricCalculateException(String message) {
        super(message);
    }
}
