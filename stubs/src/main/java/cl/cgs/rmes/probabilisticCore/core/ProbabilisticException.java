// Stand-in for the host program's error of the probabilistic engine, with a message for the user.
package cl.cgs.rmes.probabilisticCore.core;

public class ProbabilisticException extends Exception {

    public ProbabilisticException(String i18nMessage) {
        super(i18nMessage);
    }

    public String getI18NMessage() {
        return getMessage();
    }
}
