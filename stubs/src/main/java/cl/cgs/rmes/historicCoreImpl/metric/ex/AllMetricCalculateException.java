// Stand-in for the host program's error of the figures of a chain.
package cl.cgs.rmes.historicCoreImpl.metric.ex;

public class AllMetricCalculateException extends Exception {

    public AllMetricCalculateException(String message) {
        super(message);
    }
}
