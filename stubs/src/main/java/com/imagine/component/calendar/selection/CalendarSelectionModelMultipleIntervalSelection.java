// Stand-in for the calendar widget's selection of several days, in one or more runs.
package com.imagine.component.calendar.selection;

import java.util.Calendar;
import java.util.Date;
import java.util.TreeSet;

/** Days are kept at their midnight in the machine's time zone. */
public class CalendarSelectionModelMultipleIntervalSelection {

    private final TreeSet<Date> selected = new TreeSet<Date>();

    /** The selected days in order. */
    public Date[] getSelectedDates() {
        return selected.toArray(new Date[selected.size()]);
    }

    public boolean isSelected(Date date) {
        return selected.contains(day(date));
    }

    public void clearSelection() {
        selected.clear();
    }

    /** Adds every day from one date to the other, both included, in either order. */
    public void addSelectionInterval(Date from, Date to) {
        Calendar c = Calendar.getInstance();
        Date a = day(from.before(to) ? from : to);
        Date b = day(from.before(to) ? to : from);
        c.setTime(a);
        while (!c.getTime().after(b)) {
            selected.add(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** Selects the day if it was not, else unselects it. */
    public void toggle(Date date) {
        Date d = day(date);
        if (!selected.remove(d)) {
            selected.add(d);
        }
    }

    private static Date day(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
