// Stand-in for the host program's exponential law: R(t) = exp(-lambda t).
package cl.cgs.rmes.imported.distributions;

import cl.cgs.rmes.resources.Utilities;

public class RmesExponential extends RmesDistribution {

    private final double lambda;

    /** lambda: failures per hour. */
    public RmesExponential(double lambda) {
        this.lambda = lambda;
    }

    public double getLambda() {
        return lambda;
    }

    @Override
    public String getName() {
        return Utilities.getString("Exponencial");
    }

    @Override
    public double getReliability(double t) {
        return Math.exp(-lambda * t);
    }

    @Override
    public double getFailureRate(double t) {
        return lambda;
    }

    @Override
    public double getMean() {
        return 1 / lambda;
    }

    @Override
    public double getShape() {
        return 1;
    }
}
