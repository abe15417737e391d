// Stand-in for the host program's panel that shows a themed chart: JFreeChart's ChartPanel (zoom, save, print menu).
package cl.cgs.rmes.ide.chartThemes.chart;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;

public class MesChartPanel extends JPanel {

    private final ChartPanel chartPanel;

    /** The parent owns the host's export dialogs; ChartPanel's menu opens its own. A null chart shows an empty panel. */
    public MesChartPanel(Window parent, MesChart chart) {
        super(new BorderLayout());
        chartPanel = new ChartPanel(chart == null ? null : chart.getChart());
        add(chartPanel, BorderLayout.CENTER);
    }

    /** The host offers check boxes to show or hide series here; this stand-in has none. */
    public void setSeriesManagerCheckSetVisible(boolean visible) {
    }

    /** The two flags (true, false in the callers) change nothing here. */
    public MesChartPanel(Window parent, MesChart chart, boolean first, boolean second) {
        this(parent, chart);
    }

    public ChartPanel getChartPanel() {
        return chartPanel;
    }
}
