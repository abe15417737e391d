// Stand-in for the host program's themed XY dataset: a JFreeChart XYSeriesCollection of themed series.
package cl.cgs.rmes.ide.chartThemes.dataset;

import java.util.List;

import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class MesXYDataset extends XYSeriesCollection implements MesDatasetI {

    public MesXYDataset() {
    }

    /** The name labels the dataset in the host's exports; the legend shows the series' names. */
    public MesXYDataset(String name) {
    }

    /** sorted: the host keeps the series sorted by name; this stand-in keeps them in the order added. */
    public MesXYDataset(String name, boolean sorted) {
    }

    public void addSeries(MesXYSeries series) {
        super.addSeries(series);
    }

    public void addSeries(MesSeriesI series) {
        super.addSeries((XYSeries) series);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<MesSeriesI> getSeries() {
        return super.getSeries();
    }
}
