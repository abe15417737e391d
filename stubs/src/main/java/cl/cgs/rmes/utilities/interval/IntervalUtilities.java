// Stand-in for the host program's interval helpers.
package cl.cgs.rmes.utilities.interval;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;

import java.text.SimpleDateFormat;
import java.util.Calendar;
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

    /**
     * How many years, months, weeks or days (calendarField: Calendar.YEAR, MONTH, WEEK_OF_YEAR,
     * DAY_OF_YEAR or DAY_OF_MONTH) fit in the interval, counted on the calendar from its start:
     * the whole ones, plus the share of the last one begun. 2025-01-01 to 2025-03-16 is 2.5 months.
     */
    public static double getCount(IInterval interval, int calendarField) {
        long end = interval.getToAsDate().getTime();
        Calendar cal = Calendar.getInstance();
        cal.setTime(interval.getFromAsDate());
        int whole = 0;
        while (true) {
            long start = cal.getTimeInMillis();
            cal.add(calendarField, 1);
            long next = cal.getTimeInMillis();
            if (next > end) {
                return whole + (double) (end - start) / (next - start);
            }
            whole++;
        }
    }

    /** Whether from comes before to (both given). */
    public static boolean isValid(Date from, Date to) {
        return from != null && to != null && from.before(to);
    }

    /** Whether [from1, to1) and [from2, to2) share any time. */
    public static boolean intersect(int from1, int to1, int from2, int to2) {
        return from2 < to1 && from1 < to2;
    }

    /** Whether [from1, to1] and [from2, to2] share time beyond a common border. */
    public static boolean intersectDoNotIncludeBorder(Date from1, Date to1, Date from2, Date to2) {
        return from2.before(to1) && from1.before(to2);
    }
}
