// Stand-in for the host program's error of a calendar with no valid range.
package cl.cgs.rmes.ide.common.calendar.exception;

public class CalendarException extends Exception {

    public CalendarException(String message) {
        super(message);
    }
}
