// Stand-in for the host program's line renderer whose points each carry their own colour.
package cl.cgs.rmes.ide.chartThemes.renderer;

import java.awt.Color;
import java.awt.Paint;
import java.util.List;

import org.jfree.chart.LegendItem;

/** Lines and point outlines in the series' shade of the colour; each point filled as initRenderer says. */
public class MesCategoryMultipleLineAndShapeRendererCustom extends MesCategoryRendererFactory.Wrapper {

    MesCategoryMultipleLineAndShapeRendererCustom(Color color) {
        super(new PointsRenderer(color), null);
    }

    /** pointPaints.get(series).get(category): the fill of that point; points not given keep the series' shade. */
    public void initRenderer(List<List<Paint>> pointPaints) {
        ((PointsRenderer) getRenderer()).points = pointPaints;
    }

    private static class PointsRenderer extends MesCategoryRendererFactory.ShadedLineRenderer {

        private List<List<Paint>> points;

        PointsRenderer(Color color) {
            super(color);
            setUseFillPaint(true);
            setDrawOutlines(true);
            setUseOutlinePaint(false);
        }

        @Override
        public Paint getItemFillPaint(int row, int column) {
            if (points != null && row < points.size() && column < points.get(row).size()) {
                return points.get(row).get(column);
            }
            return lookupSeriesPaint(row);
        }

        /** The legend shows the series' line colour, not its first point's. */
        @Override
        public LegendItem getLegendItem(int datasetIndex, int series) {
            LegendItem item = super.getLegendItem(datasetIndex, series);
            if (item != null) {
                item.setFillPaint(lookupSeriesPaint(series));
            }
            return item;
        }
    }
}
