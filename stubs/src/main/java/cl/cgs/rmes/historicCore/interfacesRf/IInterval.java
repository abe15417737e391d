// Stand-in for the host program's time interval: from and to in minutes since 1970-01-01 UTC.
package cl.cgs.rmes.historicCore.interfacesRf;

import cl.cgs.rmes.utilities.interval.IntervalRuntimeException;

import java.util.Date;

public interface IInterval {

    int getFrom();

    int getTo();

    Date getFromAsDate();

    Date getToAsDate();

    /** In milliseconds. */
    long getDuration();

    double getDurInHours();

    /** Whether the date lies in the interval, both ends included. */
    boolean contains(Date date);

    /**
     * Whether [from, to] shares a moment with the interval, ends included; IntervalRuntimeException
     * when to is before from.
     */
    default boolean intersect(Date from, Date to) {
        if (to.before(from)) {
            throw new IntervalRuntimeException("The interval ends before it starts: " + from + " - " + to);
        }
        return from.getTime() <= getTo() * 60000L && getFrom() * 60000L <= to.getTime();
    }
}
