// Stand-in for the host program's panel that shows a themed chart: JFreeChart's ChartPanel (zoom, save, print menu).
package cl.cgs.rmes.ide.chartThemes.chart;

import java.awt.BorderLayout;
import java.awt.Dimension;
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

    /** The chart's size on screen; a smaller window shrinks it. */
    public void setChartPanelSize(Dimension size) {
        setPreferredSize(size);
        setMaximumSize(size);
    }

    public ChartPanel getChartPanel() {
        return chartPanel;
    }
}
