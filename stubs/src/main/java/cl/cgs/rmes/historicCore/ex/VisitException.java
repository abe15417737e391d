// Stand-in for the host program's error of a visit over the chain.
package cl.cgs.rmes.historicCore.ex;

public class VisitException extends Exception {

    public VisitException(String message, Throwable cause) {
        super(message, cause);
    }
}
