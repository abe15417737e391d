// Stand-in for the host program's chart mouse listener that ignores what it is not told to handle.
package cl.cgs.rmes.utilities.chart;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;

public class ChartMouseAdapter implements ChartMouseListener {

    @Override
    public void chartMouseClicked(ChartMouseEvent event) {
    }

    @Override
    public void chartMouseMoved(ChartMouseEvent event) {
    }
}
