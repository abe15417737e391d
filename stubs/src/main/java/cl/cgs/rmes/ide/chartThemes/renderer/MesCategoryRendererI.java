// Stand-in for the host program's themed category renderer: gives the JFreeChart renderer it wraps.
package cl.cgs.rmes.ide.chartThemes.renderer;

import org.jfree.chart.renderer.category.CategoryItemRenderer;

public interface MesCategoryRendererI {

    CategoryItemRenderer getRenderer();
}
