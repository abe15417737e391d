// Stand-in for the host program's error of a calendar with no valid range.
package cl.cgs.rmes.ide.common.calendar.exception;

import cl.cgs.rmes.resources.Utilities;

import java.util.Date;

public class CalendarException extends Exception {

    public CalendarException(String message) {
        super(message);
    }

    /** The range from, to is empty or reversed. */
    public CalendarException(Date from, Date to) {
        this(Utilities.getString("La_fecha_de_inicio_debe_ser_anterior_a_la_de_termino"));
    }
}
