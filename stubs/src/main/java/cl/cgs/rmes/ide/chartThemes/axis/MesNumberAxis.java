// Stand-in for the host program's themed numeric axis: a JFreeChart NumberAxis.
package cl.cgs.rmes.ide.chartThemes.axis;

import org.jfree.chart.axis.NumberAxis;

public class MesNumberAxis extends NumberAxis {

    public MesNumberAxis() {
        super(null);
    }

    /** The JFreeChart axis itself. */
    public NumberAxis getAxis() {
        return this;
    }
}
