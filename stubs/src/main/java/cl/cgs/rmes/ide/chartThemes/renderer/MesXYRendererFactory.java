// Stand-in for the host program's factory of themed XY renderers.
package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.ide.chartThemes.color.RangeColorSpectrum;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYSeries;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.LegendItem;
import org.jfree.chart.labels.XYItemLabelGenerator;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;

public class MesXYRendererFactory {

    /** Lines without shapes in the theme's first colour. */
    public static MesXYRendererI createDefaultLineRenderer() {
        return new MultipleLineRenderer(MesColorFactory.getMesColor(0));
    }

    /** Lines without shapes; series 0 in the given colour, each next series a hue further round the wheel. */
    public static MesXYRendererI createMultipleLineRenderer(Color color) {
        return new MultipleLineRenderer(color);
    }

    /** Lines without shapes, the series coloured along the spectrum in order. */
    public static MesXYRendererI createMultipleLineRenderer(RangeColorSpectrum spectrum) {
        return new MultipleLineRenderer(spectrum);
    }

    /** Points only, every series in the colour unless given its own. */
    public static MesXYRendererI createDefaultShapeRenderer(Color color) {
        ShapeRenderer renderer = new ShapeRenderer();
        renderer.setBasePaint(color);
        renderer.setAutoPopulateSeriesPaint(false);
        return renderer;
    }

    private static class ShapeRenderer extends XYLineAndShapeRenderer implements MesXYRendererI {

        ShapeRenderer() {
            super(false, true);
        }
    }

    /** Points only, each series in its spectrum colour; hidden series and labels follow the dataset's series. */
    public static MesXYRendererI createDispRenderer(MesXYDispRendData data) {
        return new DispRenderer(data);
    }

    private static class DispRenderer extends XYLineAndShapeRenderer implements MesXYRendererI {

        private final MesXYDispRendData data;

        DispRenderer(MesXYDispRendData data) {
            super(false, true);
            this.data = data;
            setBaseItemLabelGenerator(new XYItemLabelGenerator() {
                @Override
                public String generateLabel(XYDataset dataset, int series, int item) {
                    return String.valueOf(dataset.getSeriesKey(series));
                }
            });
            setBaseItemLabelsVisible(true);
        }

        private MesSeriesI serie(int series) {
            XYDataset dataset = getPlot() == null ? null : getPlot().getDataset(getPlot().getIndexOf(this));
            return dataset instanceof MesXYDataset ? ((MesXYDataset) dataset).getSeries().get(series) : null;
        }

        @Override
        public boolean getItemVisible(int series, int item) {
            MesSeriesI s = serie(series);
            return super.getItemVisible(series, item) && (s == null || s.isVisible());
        }

        @Override
        public boolean isItemLabelVisible(int row, int column) {
            MesSeriesI s = serie(row);
            return s != null && s.isVisible() && s.isLabelVisible();
        }

        @Override
        public Paint lookupSeriesPaint(int series) {
            return data.getColorSpectrum().getColor(series);
        }

        @Override
        public Shape lookupSeriesShape(int series) {
            switch (data.getDispersionShape()) {
                case CIRCLE:
                    return new Ellipse2D.Double(-4, -4, 8, 8);
                case AUTO:
                    return super.lookupSeriesShape(series);
                default:
                    return new Rectangle2D.Double(-2, -2, 4, 4);
            }
        }
    }

    private static class MultipleLineRenderer extends XYLineAndShapeRenderer implements MesXYRendererI {

        private static final float HUE_STEP = 0.381966f;
        private final float[] hsb;
        private final RangeColorSpectrum spectrum;

        MultipleLineRenderer(Color color) {
            super(true, false);
            hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
            spectrum = null;
        }

        MultipleLineRenderer(RangeColorSpectrum spectrum) {
            super(true, false);
            hsb = null;
            this.spectrum = spectrum;
        }

        @Override
        public Paint lookupSeriesPaint(int series) {
            Paint paint = getSeriesPaint(series);
            if (paint != null) {
                return paint;
            }
            if (spectrum != null) {
                XYDataset dataset = getPlot() == null ? null : getPlot().getDataset(getPlot().getIndexOf(this));
                return spectrum.getColor(series, dataset == null ? 1 : dataset.getSeriesCount());
            }
            return Color.getHSBColor(hsb[0] + series * HUE_STEP, hsb[1], hsb[2]);
        }

        /** None for a series that keeps out of the legend. */
        @Override
        public LegendItem getLegendItem(int datasetIndex, int series) {
            XYDataset dataset = getPlot() == null ? null : getPlot().getDataset(datasetIndex);
            if (dataset instanceof MesXYDataset && ((MesXYDataset) dataset).getSeries().get(series) instanceof MesXYSeries
                    && !((MesXYSeries) ((MesXYDataset) dataset).getSeries().get(series)).isShowLegend()) {
                return null;
            }
            return super.getLegendItem(datasetIndex, series);
        }
    }
}
