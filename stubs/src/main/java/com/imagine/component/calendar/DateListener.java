// Stand-in for the calendar widget's listener of the day the user clicks.
package com.imagine.component.calendar;

import java.util.Date;

public interface DateListener {

    /** The clicked day, at its midnight. */
    void dateChanged(Date date);
}
