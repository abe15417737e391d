// Stand-in for the host program's colours of a dispersion chart's series: one hue a series.
package cl.cgs.rmes.ide.chartThemes.color;

import java.awt.Color;

public class DefaultColorSpectrum {

    private static final float HUE_STEP = 0.381966f;

    public Color getColor(int series) {
        return Color.getHSBColor(series * HUE_STEP, 0.75f, 0.85f);
    }
}
