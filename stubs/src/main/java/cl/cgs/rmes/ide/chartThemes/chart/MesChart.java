// Stand-in for the host program's themed chart: a thin wrapper over a JFreeChart.
package cl.cgs.rmes.ide.chartThemes.chart;

import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.LegendItemSource;
import org.jfree.chart.title.LegendTitle;
import org.jfree.ui.RectangleEdge;

public abstract class MesChart {

    private final JFreeChart chart;

    protected MesChart(JFreeChart chart) {
        this.chart = chart;
    }

    public JFreeChart getChart() {
        return chart;
    }

    /** Arial for the title and the axes' labels. */
    public void applyArialChartTheme() {
        if (chart.getTitle() != null) {
            chart.getTitle().setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 16));
        }
        if (chart.getPlot() instanceof org.jfree.chart.plot.XYPlot) {
            org.jfree.chart.plot.XYPlot plot = chart.getXYPlot();
            plot.getDomainAxis().setLabelFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
            plot.getRangeAxis().setLabelFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        }
    }

    /** A legend of these items below the chart, besides the series' one. */
    public void addLegend(final List<LegendItem> items) {
        LegendTitle legend = new LegendTitle(new LegendItemSource() {
            @Override
            public LegendItemCollection getLegendItems() {
                LegendItemCollection collection = new LegendItemCollection();
                for (LegendItem item : items) {
                    collection.add(item);
                }
                return collection;
            }
        });
        legend.setPosition(RectangleEdge.BOTTOM);
        getChart().addSubtitle(legend);
    }
}
