// Stand-in for the host program's two-parameter Weibull law: R(t) = exp(-(t / alpha)^beta).
package cl.cgs.rmes.imported.distributions;

import cl.cgs.rmes.resources.Utilities;

public class RmesWeibull extends RmesDistribution {

    private final double alpha;
    private final double beta;

    /** alpha: scale in hours; beta: shape. */
    public RmesWeibull(double alpha, double beta) {
        this.alpha = alpha;
        this.beta = beta;
    }

    public double getAlpha() {
        return alpha;
    }

    public double getBeta() {
        return beta;
    }

    @Override
    public String getName() {
        return Utilities.getString("Weibull");
    }

    @Override
    public double getReliability(double t) {
        return t <= 0 ? 1 : Math.exp(-Math.pow(t / alpha, beta));
    }

    /** beta / alpha x (t / alpha)^(beta - 1). */
    @Override
    public double getFailureRate(double t) {
        return beta / alpha * Math.pow(t / alpha, beta - 1);
    }

    /** alpha x gamma(1 + 1 / beta). */
    @Override
    public double getMean() {
        return alpha * gamma(1 + 1 / beta);
    }

    @Override
    public double getShape() {
        return beta;
    }
}
