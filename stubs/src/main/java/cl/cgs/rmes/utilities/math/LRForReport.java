// Stand-in for the host program's least-squares line of a report: y = slope x + intercept.
package cl.cgs.rmes.utilities.math;

import java.text.NumberFormat;

public class LRForReport {

    private final double slope;
    private final double intercept;

    /** The least-squares line through the points (x[i], y[i]); flat through the mean for fewer than two x. */
    public LRForReport(double[] x, double[] y) {
        int n = x.length;
        double mx = 0;
        double my = 0;
        for (int i = 0; i < n; i++) {
            mx += x[i] / n;
            my += y[i] / n;
        }
        double sxy = 0;
        double sxx = 0;
        for (int i = 0; i < n; i++) {
            sxy += (x[i] - mx) * (y[i] - my);
            sxx += (x[i] - mx) * (x[i] - mx);
        }
        slope = sxx == 0 ? 0 : sxy / sxx;
        intercept = my - slope * mx;
    }

    public double getSlope() {
        return slope;
    }

    public double getIntercept() {
        return intercept;
    }

    /** 1 rising, -1 falling, 0 flat. */
    public int getTendency() {
        return Math.abs(slope) < 1e-9 ? 0 : slope > 0 ? 1 : -1;
    }

    /** Such as "y = 1.25x - 3.4017": two to four decimals, so that slopes of fractions show. */
    public String getRegressionTextLabel() {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(4);
        return "y = " + format.format(slope) + "x " + (intercept < 0 ? "- " : "+ ") + format.format(Math.abs(intercept));
    }
}
