// Stand-in for the host program's factory of themed category renderers: bars, and lines with shapes.
package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;

import java.awt.Color;
import java.awt.Paint;
import java.text.DecimalFormat;

import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.AbstractCategoryItemRenderer;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StackedBarRenderer;

public class MesCategoryRendererFactory {

    public static MesCategoryRendererI createBarRenderer() {
        return new Wrapper(new BarRenderer(), null);
    }

    public static MesCategoryRendererI createStackedBarRenderer() {
        return new Wrapper(new StackedBarRenderer(), null);
    }

    /** Lines without shapes in the colour. */
    public static MesCategoryRendererI createDefaultLineRenderer(Color color) {
        LineAndShapeRenderer renderer = new LineAndShapeRenderer(true, false);
        renderer.setSeriesPaint(0, color);
        return new Wrapper(renderer, new Color[]{color});
    }

    public static MesCategoryRendererI createDefaultLineAndShapeRenderer() {
        return new Wrapper(new LineAndShapeRenderer(true, true), null);
    }

    /** Shapes at the points, no lines. */
    public static MesCategoryRendererI createDefaultShapeRenderer() {
        return new Wrapper(new LineAndShapeRenderer(false, true), null);
    }

    /** Series i drawn in colors[i]. */
    public static MesCategoryRendererI createMultipleLineAndShapeRenderer(Color[] colors) {
        LineAndShapeRenderer renderer = new LineAndShapeRenderer(true, true);
        for (int i = 0; i < colors.length; i++) {
            renderer.setSeriesPaint(i, colors[i]);
        }
        return new Wrapper(renderer, colors);
    }

    /** Each series in a shade of the colour. */
    public static MesCategoryRendererI createMultipleLineAndShapeRenderer(Color color) {
        return new Wrapper(new ShadedLineRenderer(color), null);
    }

    /** Each series in a shade of the colour, each point filled with the paint initRenderer gives it. */
    public static MesCategoryRendererI createMultipleLineAndShapeRendererCustom(Color color) {
        return new MesCategoryMultipleLineAndShapeRendererCustom(color);
    }

    /** Lines with shapes, series i in shade i of one colour unless given its own. */
    static class ShadedLineRenderer extends LineAndShapeRenderer {

        private final Color color;

        ShadedLineRenderer(Color color) {
            super(true, true);
            this.color = color;
        }

        @Override
        public Paint lookupSeriesPaint(int series) {
            Paint own = getSeriesPaint(series);
            return own != null ? own : MesColorFactory.getShade(color, series);
        }
    }

    static class Wrapper implements MesCategoryRendererI {

        private final AbstractCategoryItemRenderer renderer;
        private final Color[] colors;

        /** colors: those given for the series, or null. */
        Wrapper(AbstractCategoryItemRenderer renderer, Color[] colors) {
            this.renderer = renderer;
            this.colors = colors;
        }

        @Override
        public CategoryItemRenderer getRenderer() {
            return renderer;
        }

        /** Before the renderer draws a dataset: the colours given, or the first series'. */
        @Override
        public Color[] getColors() {
            CategoryPlot plot = renderer.getPlot();
            int index = plot == null ? -1 : plot.getIndexOf(renderer);
            if (index < 0 || plot.getDataset(index) == null) {
                return colors != null ? colors : new Color[]{color(0)};
            }
            Color[] list = new Color[Math.max(1, plot.getDataset(index).getRowCount())];
            for (int i = 0; i < list.length; i++) {
                list[i] = color(i);
            }
            return list;
        }

        private Color color(int series) {
            return renderer.lookupSeriesPaint(series) instanceof Color ? (Color) renderer.lookupSeriesPaint(series)
                    : MesColorFactory.getMesColor(series);
        }

        @Override
        public void setToolTip(String format, DecimalFormat numberFormat) {
            renderer.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator(format, numberFormat));
        }
    }
}
