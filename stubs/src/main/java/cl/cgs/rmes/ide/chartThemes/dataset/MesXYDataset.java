// Stand-in for the host program's themed XY dataset: a JFreeChart XYSeriesCollection.
package cl.cgs.rmes.ide.chartThemes.dataset;

import org.jfree.data.xy.XYSeriesCollection;

public class MesXYDataset extends XYSeriesCollection {

    /** The name labels the dataset in the host's exports; the legend shows the series' names. */
    public MesXYDataset(String name) {
    }

    public void addSeries(MesXYSeries series) {
        super.addSeries(series);
    }
}
