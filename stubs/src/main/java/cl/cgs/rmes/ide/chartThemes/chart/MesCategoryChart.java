// Stand-in for the host program's themed category chart: a JFreeChart on a CategoryPlot, one category per period.
package cl.cgs.rmes.ide.chartThemes.chart;

import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;

import java.awt.Font;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRenderer;

/** Range axes and datasets go in the order they are added; a dataset is drawn against its axis. */
public class MesCategoryChart extends MesChart {

    private int rangeAxes;
    private int datasets;

    public MesCategoryChart() {
        this(false);
    }

    /** logoBg: the host draws its logo behind the plot; this stand-in has none. */
    public MesCategoryChart(boolean logoBg) {
        super(new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, new CategoryPlot(null, new CategoryAxis(), null, null), true));
    }

    private CategoryPlot getPlot() {
        return getChart().getCategoryPlot();
    }

    public void setTitle(String title) {
        getChart().setTitle(title);
    }

    public void setDomainTitle(String title) {
        getPlot().getDomainAxis().setLabel(title);
    }

    public void applyArialChartTheme() {
        if (getChart().getTitle() != null) {
            getChart().getTitle().setFont(new Font("Arial", Font.BOLD, 16));
        }
        getPlot().getDomainAxis().setLabelFont(new Font("Arial", Font.PLAIN, 12));
        getPlot().getDomainAxis().setTickLabelFont(new Font("Arial", Font.PLAIN, 10));
    }

    /** Period names at 45 degrees, so that many fit. */
    public void spinDomainAxisLabels() {
        getPlot().getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);
    }

    /** Period names upright, so that many more fit. */
    public void spinDomainAxisLabels90() {
        getPlot().getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_90);
    }

    /** The first range axis goes on the left, the others on the right. */
    public void addRangeAxis(MesNumberAxis axis, String title) {
        axis.setLabel(title);
        int index = rangeAxes++;
        getPlot().setRangeAxis(index, axis);
        getPlot().setRangeAxisLocation(index, index == 0 ? AxisLocation.BOTTOM_OR_LEFT : AxisLocation.BOTTOM_OR_RIGHT);
    }

    /** Horizontal: categories down the left, values along the bottom. */
    public void setOrientation(PlotOrientation orientation) {
        getPlot().setOrientation(orientation);
    }

    public void setDatasetRenderingOrder(DatasetRenderingOrder order) {
        getPlot().setDatasetRenderingOrder(order);
    }

    /** Series with a colour of their own keep it. */
    /** Series with a colour of their own keep it; hidden series are not drawn. */
    public void addDataset(MesNumberAxis axis, MesCategoryDataset dataset, MesCategoryRendererI renderer) {
        CategoryPlot plot = getPlot();
        if (plot.getRangeAxisIndex(axis) < 0) {
            addRangeAxis(axis, axis.getLabel());
        }
        CategoryItemRenderer r = renderer.getRenderer();
        int i = 0;
        for (MesSeriesI s : dataset.getSeries()) {
            if (s.getColor() != null) {
                r.setSeriesPaint(i, s.getColor());
            }
            if (s instanceof MesCategorySeries && !((MesCategorySeries) s).isVisible()) {
                r.setSeriesVisible(i, false);
            }
            i++;
        }
        int index = datasets++;
        plot.setDataset(index, dataset);
        plot.setRenderer(index, r);
        dataset.setMesRenderer(renderer);
        plot.mapDatasetToRangeAxis(index, plot.getRangeAxisIndex(axis));
    }
}
