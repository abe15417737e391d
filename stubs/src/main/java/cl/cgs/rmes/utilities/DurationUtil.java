// Stand-in for the host program's duration helpers.
package cl.cgs.rmes.utilities;

import java.util.Date;

public class DurationUtil {

    /** The time between two dates as h:mm:ss. */
    public static String getMillisToHoursMinutesSeconds(Date from, Date to) {
        long s = (to.getTime() - from.getTime()) / 1000;
        return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    public static double getMillsToHours(long mills) {
        return mills / 3600000.0;
    }

    public static long getHoursToMillis(double hours) {
        return Math.round(hours * 3600000.0);
    }

    public static long getMillisToMinutes(long mills) {
        return mills / 60000L;
    }

    public static double getHoursToDays(double hours) {
        return hours / 24;
    }
}
