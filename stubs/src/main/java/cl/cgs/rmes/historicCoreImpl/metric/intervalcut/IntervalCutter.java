// Stand-in for the host program's cut of a range at the calendar's day, week (from Monday), month or year boundaries.
package cl.cgs.rmes.historicCoreImpl.metric.intervalcut;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IntervalCutter implements IIntervalCutter {

    private final List<IInterval> intervals = new ArrayList<IInterval>();
    private final IInterval full;

    /** field: Calendar.DAY_OF_MONTH, WEEK_OF_YEAR, MONTH or YEAR; the first and last periods may be partial. */
    public IntervalCutter(Date from, Date to, int field) {
        full = new Interval(minutes(from), minutes(to));
        String pattern = field == Calendar.YEAR ? "yyyy" : field == Calendar.MONTH ? "MM-yyyy"
                : field == Calendar.WEEK_OF_YEAR ? "'S'ww-yyyy" : "dd-MM-yyyy";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setTime(from);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (field == Calendar.WEEK_OF_YEAR) {
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            if (cal.getTime().after(from)) {
                cal.add(Calendar.WEEK_OF_YEAR, -1);
            }
        } else if (field == Calendar.MONTH) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
        } else if (field == Calendar.YEAR) {
            cal.set(Calendar.DAY_OF_YEAR, 1);
        }
        while (cal.getTime().before(to)) {
            Date start = cal.getTime();
            cal.add(field, 1);
            Date end = cal.getTime();
            int a = Math.max(minutes(start), full.getFrom());
            int b = Math.min(minutes(end), full.getTo());
            if (a < b) {
                intervals.add(new Interval(a, b, format.format(start)));
            }
        }
    }

    private static int minutes(Date d) {
        return (int) (d.getTime() / 60000L);
    }

    @Override
    public List<IInterval> getIntervalList() {
        return intervals;
    }

    @Override
    public IInterval getFullInterval() {
        return full;
    }
}
