// Stand-in for the host program's law of an equipment's times between failures, fitted to or named for its history.
package cl.cgs.rmes.imported.distributions;

/** Times in hours. */
public abstract class RmesDistribution {

    /** The law's name as the reports show it. */
    public abstract String getName();

    /** Probability of running t hours without a failure. */
    public abstract double getReliability(double t);

    /** Failures per hour at the age of t hours (the hazard). */
    public abstract double getFailureRate(double t);

    /** The mean time between failures. */
    public abstract double getMean();

    /** The shape: below 1 the failure rate falls (infant mortality), 1 keeps it constant, above 1 it grows (wear-out). */
    public abstract double getShape();

    /** Lanczos approximation of the gamma function, for x > 0. */
    static double gamma(double x) {
        if (x < 0.5) {
            return Math.PI / (Math.sin(Math.PI * x) * gamma(1 - x));
        }
        double[] g = {0.99999999999980993, 676.5203681218851, -1259.1392167224028, 771.32342877765313,
                -176.61502916214059, 12.507343278686905, -0.13857109526572012, 9.9843695780195716e-6,
                1.5056327351493116e-7};
        x -= 1;
        double a = g[0];
        double t = x + 7.5;
        for (int i = 1; i < 9; i++) {
            a += g[i] / (x + i);
        }
        return Math.sqrt(2 * Math.PI) * Math.pow(t, x + 0.5) * Math.exp(-t) * a;
    }
}
