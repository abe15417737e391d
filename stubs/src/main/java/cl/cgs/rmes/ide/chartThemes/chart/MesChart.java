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
