// Stand-in for the host program's unit of the calendar's periods.
package cl.cgs.rmes.historicCoreImpl.metric;

import java.util.Calendar;

public enum TimeMetric {
    DAY(Calendar.DAY_OF_MONTH), WEEK(Calendar.WEEK_OF_YEAR), MONTH(Calendar.MONTH), YEAR(Calendar.YEAR);

    private final int calendarField;

    TimeMetric(int calendarField) {
        this.calendarField = calendarField;
    }

    /** The java.util.Calendar field one unit adds to. */
    public int getCalendarField() {
        return calendarField;
    }
}
