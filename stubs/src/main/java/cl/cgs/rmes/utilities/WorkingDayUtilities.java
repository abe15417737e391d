// Stand-in for the host program's working-day helpers.
package cl.cgs.rmes.utilities;

import java.util.Calendar;
import java.util.Date;

public class WorkingDayUtilities {

    /**
     * The start of the working day the date falls in. The stand-in's working day runs from 00:00
     * to 00:00 in the machine's time zone, as the calendar's periods do, so the start is the
     * day's midnight.
     */
    public static Date adjustStartDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
