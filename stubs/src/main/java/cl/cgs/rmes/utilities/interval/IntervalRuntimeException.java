// Stand-in for the host program's unchecked error of an interval asked about a reversed pair of dates.
package cl.cgs.rmes.utilities.interval;

public class IntervalRuntimeException extends RuntimeException {

    public IntervalRuntimeException(String message) {
        super(message);
    }
}
