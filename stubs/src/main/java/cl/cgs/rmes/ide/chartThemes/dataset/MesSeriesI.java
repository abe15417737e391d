// Stand-in for the host program's themed series: a name and an optional colour.
package cl.cgs.rmes.ide.chartThemes.dataset;

import java.awt.Color;

public interface MesSeriesI {

    String getName();

    Color getColor();

    void setColor(Color color);
}
