// Stand-in for the host program's themed XY chart: a JFreeChart on an XYPlot with numeric axes.
package cl.cgs.rmes.ide.chartThemes.chart;

import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererI;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;

/** Range axes and datasets go in the order they are added; a dataset is drawn against its axis. */
public class MesXYChart extends MesChart {

    private int rangeAxes;
    private int datasets;

    public MesXYChart() {
        super(new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, createPlot(), true));
    }

    private static XYPlot createPlot() {
        XYPlot plot = new XYPlot();
        NumberAxis domain = new NumberAxis();
        domain.setAutoRangeIncludesZero(false);
        plot.setDomainAxis(domain);
        return plot;
    }

    public XYPlot getPlot() {
        return getChart().getXYPlot();
    }

    public void setTitle(String title) {
        getChart().setTitle(title);
    }

    public void setDomainTitle(String title) {
        getPlot().getDomainAxis().setLabel(title);
    }

    /** The first range axis goes on the left, the others on the right. */
    public void addRangeAxis(MesNumberAxis axis, String title) {
        axis.setLabel(title);
        int index = rangeAxes++;
        getPlot().setRangeAxis(index, axis);
        getPlot().setRangeAxisLocation(index, index == 0 ? AxisLocation.BOTTOM_OR_LEFT : AxisLocation.BOTTOM_OR_RIGHT);
    }

    public void addDataset(MesNumberAxis axis, MesXYDataset dataset, MesXYRendererI renderer) {
        XYPlot plot = getPlot();
        if (plot.getRangeAxisIndex(axis) < 0) {
            addRangeAxis(axis, axis.getLabel());
        }
        int index = datasets++;
        plot.setDataset(index, dataset);
        plot.setRenderer(index, renderer);
        plot.mapDatasetToRangeAxis(index, plot.getRangeAxisIndex(axis));
    }
}
