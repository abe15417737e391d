package cl.cgs.missiontime.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as the plug-in shows them, in the same day-month-year order as its other labels.
 */
public class PluginDateFormatter {

    private static final String DATE_AND_TIME = "dd-MM-yyyy HH:mm";

    /**
     * The day and the time to the minute, for example "17-12-2026 10:15". A null date gives an
     * empty text.
     */
    public static String getDateAndTime(Date date) {
        if (date == null) {
            return "";
        }
        // A new formatter on each call, so no SimpleDateFormat instance is shared.
        return new SimpleDateFormat(DATE_AND_TIME).format(date);
    }
}
