// Stand-in for the host program's error of a metric calculation.
package cl.cgs.rmes.historicCore.ex;

public class CalculateException extends Exception {

    public CalculateException(String message) {
        super(message);
    }
}
