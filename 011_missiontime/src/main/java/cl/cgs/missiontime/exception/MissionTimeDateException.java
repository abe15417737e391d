/*
 * Checked exception with a fixed message; getMessage appends the given subsystem's name when one
 * was supplied.
 */
package cl.cgs.missiontime.exception;

import cl.cgs.rmes.common.Subsystem;

public class MissionTimeDateException extends Exception {

    private String message = "Fecha Puesta en Marcha debe ser menor que Tiempo Corrido.";
    private Subsystem ss;

    public MissionTimeDateException(Subsystem ss) {
        this.ss = ss;
    }

    @Override
    public String getMessage() {
        // A null subsystem yields the bare message.
        if (ss != null) {
            return message + " Equipo: " + ss.getName();
        }
        return message;
    }
}
