// Stand-in for the host program's error of a failure-cost calculation.
package cl.cgs.rmes.historicCoreImpl.ex;

public class FCCalculatorException extends Exception {

    public FCCalculatorException(String message, Throwable cause) {
        super(message, cause);
    }
}
