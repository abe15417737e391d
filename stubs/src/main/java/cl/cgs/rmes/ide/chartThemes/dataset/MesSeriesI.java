// Stand-in for the host program's themed series: name, colour, points, and whether it and its label show.
package cl.cgs.rmes.ide.chartThemes.dataset;

import java.awt.Color;
import java.util.List;

public interface MesSeriesI {

    String getName();

    /** What the series stands for (a failure mode's id, say); its name unless set. */
    default String getId() {
        return getName();
    }

    Color getColor();

    void setColor(Color color);

    MesPointI getPoint(int index);

    List<MesPointI> getPointsList();

    boolean isVisible();

    void setVisible(Boolean visible);

    boolean isLabelVisible();

    void setLabelVisible(boolean visible);
}
