// Stand-in for the host program's least-squares line of an XY series, as a series itself.
package cl.cgs.rmes.utilities.chart;

import cl.cgs.rmes.ide.chartThemes.dataset.MesXYSeries;
import cl.cgs.rmes.utilities.math.LRForReport;

public class MesXYLinearRegressionSeries extends MesXYSeries {

    private final LRForReport line;

    /** The line's value at each x of the series; percentual: the host labels the line in %, not done here. */
    public MesXYLinearRegressionSeries(MesXYSeries series, String name, boolean percentual) {
        super(name);
        double[] x = new double[series.getItemCount()];
        double[] y = new double[x.length];
        for (int i = 0; i < x.length; i++) {
            x[i] = series.getX(i).doubleValue();
            y[i] = series.getY(i).doubleValue();
        }
        line = new LRForReport(x, y);
        for (double xi : x) {
            add(xi, line.getSlope() * xi + line.getIntercept());
        }
    }

    /** 1 rising, -1 falling, 0 flat. */
    public int getTendency() {
        return line.getTendency();
    }
}
