// Stand-in for the host program's factory of themed category renderers: bars, and lines with shapes.
package cl.cgs.rmes.ide.chartThemes.renderer;

import java.awt.Color;

import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StackedBarRenderer;

public class MesCategoryRendererFactory {

    public static MesCategoryRendererI createBarRenderer() {
        return wrap(new BarRenderer());
    }

    public static MesCategoryRendererI createStackedBarRenderer() {
        return wrap(new StackedBarRenderer());
    }

    public static MesCategoryRendererI createDefaultLineAndShapeRenderer() {
        return wrap(new LineAndShapeRenderer(true, true));
    }

    /** Series i drawn in colors[i]. */
    public static MesCategoryRendererI createMultipleLineAndShapeRenderer(Color[] colors) {
        LineAndShapeRenderer renderer = new LineAndShapeRenderer(true, true);
        for (int i = 0; i < colors.length; i++) {
            renderer.setSeriesPaint(i, colors[i]);
        }
        return wrap(renderer);
    }

    /** Every series in the given colour. */
    public static MesCategoryRendererI createMultipleLineAndShapeRenderer(Color color) {
        LineAndShapeRenderer renderer = new LineAndShapeRenderer(true, true);
        renderer.setBasePaint(color);
        renderer.setAutoPopulateSeriesPaint(false);
        return wrap(renderer);
    }

    private static MesCategoryRendererI wrap(final CategoryItemRenderer renderer) {
        return new MesCategoryRendererI() {
            @Override
            public CategoryItemRenderer getRenderer() {
                return renderer;
            }
        };
    }
}
