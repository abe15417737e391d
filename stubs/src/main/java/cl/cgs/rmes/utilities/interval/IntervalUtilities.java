// Stand-in for the host program's interval helpers.
package cl.cgs.rmes.utilities.interval;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IntervalUtilities {

    /** The period's name, or its dates when it has none. */
    public static String getFormatName(IInterval interval) {
        if (interval instanceof Interval && ((Interval) interval).getName() != null) {
            return ((Interval) interval).getName();
        }
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        return format.format(interval.getFromAsDate()) + " - " + format.format(interval.getToAsDate());
    }

    /** Whether from comes before to (both given). */
    public static boolean isValid(Date from, Date to) {
        return from != null && to != null && from.before(to);
    }

    /** Whether [from1, to1) and [from2, to2) share any time. */
    public static boolean intersect(int from1, int to1, int from2, int to2) {
        return from2 < to1 && from1 < to2;
    }
}
