// Stand-in for the host program's error of a visit over the chain.
package cl.cgs.rmes.historicCore.ex;

public class VisitException extends Exception {

    public VisitException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The visit of the subsystem failed with the cause. */
    public VisitException(cl.cgs.rmes.common.Subsystem ss, Exception cause) {
        super(ss.getName() + ": " + cause.getMessage(), cause);
    }
}
