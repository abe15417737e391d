// Stand-in for the host program's chart theme: a plain JFreeChart's look and the background of chart panels.
package cl.cgs.rmes.ide.chartThemes;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;

public class MesChartTheme {

    public static void setBackground(JComponent component) {
        component.setBackground(Color.WHITE);
    }

    /** White background, grey grid lines, the theme's fonts. */
    public static void applyDefault(JFreeChart chart) {
        chart.setBackgroundPaint(Color.WHITE);
        chart.getTitle().setFont(new Font("Arial", Font.BOLD, 16));
        chart.getPlot().setBackgroundPaint(Color.WHITE);
        if (chart.getPlot() instanceof CategoryPlot) {
            CategoryPlot plot = chart.getCategoryPlot();
            plot.setRangeGridlinePaint(Color.GRAY);
            plot.getDomainAxis().setLabelFont(new Font("Arial", Font.PLAIN, 12));
            plot.getDomainAxis().setTickLabelFont(new Font("Arial", Font.PLAIN, 10));
            plot.getRangeAxis().setLabelFont(new Font("Arial", Font.PLAIN, 12));
        }
    }

    /** Category labels slanted 45 degrees up, so that long names fit. */
    public static void applyLabelPosition(JFreeChart chart) {
        chart.getCategoryPlot().getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);
    }

    /** Flat bars without shadow. */
    public static void applyBarRenderer(JFreeChart chart) {
        if (chart.getCategoryPlot().getRenderer() instanceof BarRenderer) {
            BarRenderer renderer = (BarRenderer) chart.getCategoryPlot().getRenderer();
            renderer.setBarPainter(new StandardBarPainter());
            renderer.setShadowVisible(false);
        }
    }
}
