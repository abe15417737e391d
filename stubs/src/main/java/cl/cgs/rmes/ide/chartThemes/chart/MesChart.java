// Stand-in for the host program's themed chart: a thin wrapper over a JFreeChart.
package cl.cgs.rmes.ide.chartThemes.chart;

import org.jfree.chart.JFreeChart;

public abstract class MesChart {

    private final JFreeChart chart;

    protected MesChart(JFreeChart chart) {
        this.chart = chart;
    }

    public JFreeChart getChart() {
        return chart;
    }
}
