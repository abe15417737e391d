package cl.cgs.critialfailuremode.exceptions;

/**
 * The equipment has no action plan to read from.
 */
public class CriticalFailureModeNoActionPlanException extends Exception {

    public CriticalFailureModeNoActionPlanException(String message) {
        super(message);
    }
}
