// Stand-in for the host program's interval factory; dates are cut to the minute.
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.Date;

public class IntervalFactory {

    public static IInterval create(Date from, Date to) {
        return new Interval((int) (from.getTime() / 60000L), (int) (to.getTime() / 60000L));
    }

    /** From the date, lasting the hours given. */
    public static IInterval create(Date from, double hours) {
        return create(from, new Date(from.getTime() + Math.round(hours * 3600000.0)));
    }

    /** range[0] is the start, range[1] the end. */
    public static IInterval create(Date[] range) {
        return create(range[0], range[1]);
    }
}
