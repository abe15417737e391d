// Stand-in for the host program's themed XY series: a JFreeChart XYSeries whose name is its legend, with an id and shown flags.
package cl.cgs.rmes.ide.chartThemes.dataset;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.jfree.data.xy.XYSeries;

/** Keeps the points in the order added; series sort by name. */
public class MesXYSeries extends XYSeries implements MesSeriesI, Comparable<MesSeriesI> {

    private Color color;
    private boolean visible = true;
    private boolean labelVisible;
    private String id;
    private boolean showLegend = true;

    public MesXYSeries(String name) {
        super(name, false);
    }

    @Override
    public String getName() {
        return String.valueOf(getKey());
    }

    @Override
    public Color getColor() {
        return color;
    }

    @Override
    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public MesPointI getPoint(int index) {
        return new MesXYPoint(getX(index).doubleValue(), getY(index).doubleValue());
    }

    @Override
    public List<MesPointI> getPointsList() {
        List<MesPointI> points = new ArrayList<MesPointI>();
        for (int i = 0; i < getItemCount(); i++) {
            points.add(getPoint(i));
        }
        return points;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(Boolean visible) {
        this.visible = visible;
        fireSeriesChanged();
    }

    @Override
    public boolean isLabelVisible() {
        return labelVisible;
    }

    @Override
    public void setLabelVisible(boolean labelVisible) {
        this.labelVisible = labelVisible;
        fireSeriesChanged();
    }

    /** Whether the chart's legend lists this series. */
    public boolean isShowLegend() {
        return showLegend;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int compareTo(MesSeriesI o) {
        return getName().compareTo(o.getName());
    }
}
