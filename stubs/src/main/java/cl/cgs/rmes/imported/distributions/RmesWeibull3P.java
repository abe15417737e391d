// Stand-in for the host program's three-parameter Weibull law: no failure before gamma hours, then R(t) = exp(-((t - gamma) / alpha)^beta).
package cl.cgs.rmes.imported.distributions;

import cl.cgs.rmes.resources.Utilities;

public class RmesWeibull3P extends RmesDistribution {

    private final double alpha;
    private final double beta;
    private final double gamma;

    /** alpha: scale in hours; beta: shape; gamma: hours without failures. */
    public RmesWeibull3P(double alpha, double beta, double gamma) {
        this.alpha = alpha;
        this.beta = beta;
        this.gamma = gamma;
    }

    public double getAlpha() {
        return alpha;
    }

    public double getBeta() {
        return beta;
    }

    public double getGamma() {
        return gamma;
    }

    @Override
    public String getName() {
        return Utilities.getString("Weibull_3P");
    }

    @Override
    public double getReliability(double t) {
        return t <= gamma ? 1 : Math.exp(-Math.pow((t - gamma) / alpha, beta));
    }

    /** 0 before gamma, then beta / alpha x ((t - gamma) / alpha)^(beta - 1). */
    @Override
    public double getFailureRate(double t) {
        return t < gamma ? 0 : beta / alpha * Math.pow((t - gamma) / alpha, beta - 1);
    }

    /** gamma + alpha x gamma function(1 + 1 / beta). */
    @Override
    public double getMean() {
        return gamma + alpha * gamma(1 + 1 / beta);
    }

    @Override
    public double getShape() {
        return beta;
    }
}
