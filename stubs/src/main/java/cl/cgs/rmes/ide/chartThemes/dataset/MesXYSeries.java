// Stand-in for the host program's themed XY series: a JFreeChart XYSeries whose name is its legend.
package cl.cgs.rmes.ide.chartThemes.dataset;

import org.jfree.data.xy.XYSeries;

public class MesXYSeries extends XYSeries {

    public MesXYSeries(String name) {
        super(name);
    }
}
