/*
 * Lists the periods (year, month, week, day) in which a failure mode's count is expressed. Each
 * period carries a position index, a display label looked up through Utilities.getString when the
 * enum loads, and the matching java.util.Calendar field constant.
 */
package cl.cgs.oee.core;

import cl.cgs.rmes.resources.Utilities;

import java.util.Calendar;

/**
 * Tipo de formato del Calendario
 */
public enum OeeFailureModeMetricType {

    YEAR(0, Utilities.getString("Anho"), Calendar.YEAR), // 1
    MONTH(1, Utilities.getString("Mes"), Calendar.MONTH), // 2
    WEEK(2, Utilities.getString("Semana"), Calendar.WEEK_OF_YEAR), // 3
    DAY(3, Utilities.getString("Dia"), Calendar.DAY_OF_YEAR); // 6

    private int index;
    private String name;
    private int calendarField;

    private OeeFailureModeMetricType(int index, String name, int calendarField) {
        this.index = index;
        this.name = name;
        this.calendarField = calendarField;
    }

    /**
     * Indice dentro de la instancia.
     * 
     * @return indice
     */
    public int getIndex() {
        return index;
    }

    /**
     * Returns the looked-up label, not the constant name that name() gives.
     */
    public String getName() {
        return name;
    }

    /**
     * @return the calendarField
     */
    public int getCalendarField() {
        return calendarField;
    }

    /**
     * OeeFailureMode persists name() and restores with valueOf, so changing this label does not
     * affect stored data.
     */
    @Override
    public String toString() {
        return name;
    }
}
