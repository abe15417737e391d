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

    public List<MesPointI> getPointsList() {
        List<MesPointI> points = new ArrayList<MesPointI>();
        for (int i = 0; i < keys.size(); i++) {
            final Comparable<?> x = keys.get(i);
            final double y = values.get(i);
            points.add(new MesPointI() {
                @Override
                public Comparable<?> getX() {
                    return x;
                }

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

    /** A hidden series is not drawn, nor shown in the legend. */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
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
}
