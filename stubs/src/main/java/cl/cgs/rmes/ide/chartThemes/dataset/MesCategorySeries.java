// Stand-in for the host program's themed category series: one value per category, in order.
package cl.cgs.rmes.ide.chartThemes.dataset;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class MesCategorySeries implements MesSeriesI {

    private final String name;
    private final List<Comparable<?>> keys = new ArrayList<Comparable<?>>();
    private final List<Double> values = new ArrayList<Double>();
    private Color color;
    private boolean visible = true;
    private boolean labelVisible;

    public MesCategorySeries(String name) {
        this.name = name;
    }

    public void add(Comparable<?> category, double value) {
        keys.add(category);
        values.add(value);
    }

    public int getItemCount() {
        return keys.size();
    }

    @Override
    public List<MesPointI> getPointsList() {
        List<MesPointI> points = new ArrayList<MesPointI>();
        for (int i = 0; i < keys.size(); i++) {
            final double y = values.get(i);
            points.add(new MesPointI() {
                @Override
                public double getY() {
                    return y;
                }
            });
        }
        return points;
    }

    public List<Comparable<?>> getKeys() {
        return keys;
    }

    public List<Double> getValues() {
        return values;
    }

    @Override
    public String getName() {
        return name;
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
        return getPointsList().get(index);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    /** A hidden series is not drawn, nor shown in the legend. */
    @Override
    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isLabelVisible() {
        return labelVisible;
    }

    @Override
    public void setLabelVisible(boolean labelVisible) {
        this.labelVisible = labelVisible;
    }
}
