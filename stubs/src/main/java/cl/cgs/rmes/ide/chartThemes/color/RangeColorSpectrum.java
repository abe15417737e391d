// Stand-in for the host program's colour ramp: series coloured from one colour to another in order.
package cl.cgs.rmes.ide.chartThemes.color;

import java.awt.Color;

public class RangeColorSpectrum {

    private final Color from;
    private final Color to;

    public RangeColorSpectrum(Color from, Color to) {
        this.from = from;
        this.to = to;
    }

    /** The colour of series index among count: the first is from, the last to. */
    public Color getColor(int index, int count) {
        double t = count < 2 ? 0 : (double) index / (count - 1);
        return new Color((int) Math.round(from.getRed() + t * (to.getRed() - from.getRed())),
                (int) Math.round(from.getGreen() + t * (to.getGreen() - from.getGreen())),
                (int) Math.round(from.getBlue() + t * (to.getBlue() - from.getBlue())));
    }
}
