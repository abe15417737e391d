// Stand-in for the host program's themed category renderer: gives the JFreeChart renderer it wraps.
package cl.cgs.rmes.ide.chartThemes.renderer;

import java.awt.Color;
import java.text.DecimalFormat;

import org.jfree.chart.renderer.category.CategoryItemRenderer;

public interface MesCategoryRendererI {

    CategoryItemRenderer getRenderer();

    /** The colour of each series, in order; once the renderer draws a dataset, one per series. */
    Color[] getColors();

    /** format: JFreeChart's {0} series, {1} category, {2} value, the value written with numberFormat. */
    void setToolTip(String format, DecimalFormat numberFormat);
}
