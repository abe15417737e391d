// Stand-in for the host program's panel that shows a themed chart: JFreeChart's ChartPanel (zoom, save, print menu).
package cl.cgs.rmes.ide.chartThemes.chart;

import cl.cgs.rmes.ide.chartThemes.dataset.MesDatasetI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.title.TextTitle;

public class MesChartPanel extends JPanel {

    private final ChartPanel chartPanel;
    private MesChart mesChart;

    /** The parent owns the host's export dialogs; ChartPanel's menu opens its own. A null chart shows an empty panel. */
    public MesChartPanel(Window parent, MesChart chart) {
        super(new BorderLayout());
        chartPanel = new ChartPanel(chart == null ? null : chart.getChart());
        mesChart = chart;
        add(chartPanel, BorderLayout.CENTER);
    }

    /**
     * The two flags choose the host's own menu entries, which this stand-in does not have;
     * labelsChecked gives, per dataset of an XY chart in order, each series' label shown or not.
     */
    public MesChartPanel(Window parent, MesChart chart, boolean flag1, boolean flag2, Map<Integer, List<Boolean>> labelsChecked) {
        this(parent, chart);
        if (chart instanceof MesXYChart) {
            List<MesDatasetI> datasets = ((MesXYChart) chart).getDatasetList();
            for (Map.Entry<Integer, List<Boolean>> e : labelsChecked.entrySet()) {
                List<MesSeriesI> series = datasets.get(e.getKey()).getSeries();
                for (int i = 0; i < series.size() && i < e.getValue().size(); i++) {
                    series.get(i).setLabelVisible(e.getValue().get(i));
                }
            }
        }
    }

    public String getChartTitle() {
        TextTitle title = chartPanel.getChart() == null ? null : chartPanel.getChart().getTitle();
        return title == null ? "" : title.getText();
    }

    /** The host offers check boxes to show or hide series here; this stand-in has none. */
    public void setSeriesManagerCheckSetVisible(boolean visible) {
    }

    /** The two flags (true, false in the callers) change nothing here. */
    public MesChartPanel(Window parent, MesChart chart, boolean first, boolean second) {
        this(parent, chart);
    }

    /** The chart's size on screen; a smaller window shrinks it. */
    public void setChartPanelSize(Dimension size) {
        setPreferredSize(size);
        setMaximumSize(size);
    }

    public MesChart getMesChart() {
        return mesChart;
    }

    public ChartPanel getChartPanel() {
        return chartPanel;
    }
}
