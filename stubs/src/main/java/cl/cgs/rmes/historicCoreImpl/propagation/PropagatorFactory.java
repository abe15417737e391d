// Stand-in for the host program's propagator factory.
package cl.cgs.rmes.historicCoreImpl.propagation;

public class PropagatorFactory {

    public static ISsPropagator getPropagator() {
        return new SsPropagator();
    }
}
