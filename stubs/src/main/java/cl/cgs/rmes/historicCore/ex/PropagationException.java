// Stand-in for the host program's error of a propagation over the chain.
package cl.cgs.rmes.historicCore.ex;

public class PropagationException extends Exception {

    public PropagationException(String message) {
        super(message);
    }
}
