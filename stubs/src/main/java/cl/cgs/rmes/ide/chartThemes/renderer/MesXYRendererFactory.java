// Stand-in for the host program's factory of themed XY renderers.
package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;

import java.awt.Color;
import java.awt.Paint;

import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

public class MesXYRendererFactory {

    /** Lines without shapes in the theme's first colour. */
    public static MesXYRendererI createDefaultLineRenderer() {
        return new MultipleLineRenderer(MesColorFactory.getMesColor(0));
    }

    /** Lines without shapes; series 0 in the given colour, each next series a hue further round the wheel. */
    public static MesXYRendererI createMultipleLineRenderer(Color color) {
        return new MultipleLineRenderer(color);
    }

    private static class MultipleLineRenderer extends XYLineAndShapeRenderer implements MesXYRendererI {

        private static final float HUE_STEP = 0.381966f;
        private final float[] hsb;

        MultipleLineRenderer(Color color) {
            super(true, false);
            hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        }

        @Override
        public Paint lookupSeriesPaint(int series) {
            Paint paint = getSeriesPaint(series);
            return paint != null ? paint : Color.getHSBColor(hsb[0] + series * HUE_STEP, hsb[1], hsb[2]);
        }
    }
}
