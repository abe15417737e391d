// Stand-in for the host program's themed XY renderer type: a JFreeChart XYItemRenderer.
package cl.cgs.rmes.ide.chartThemes.renderer;

import org.jfree.chart.renderer.xy.XYItemRenderer;

public interface MesXYRendererI extends XYItemRenderer {

    /** The JFreeChart renderer itself. */
    default XYItemRenderer getRenderer() {
        return this;
    }
}
