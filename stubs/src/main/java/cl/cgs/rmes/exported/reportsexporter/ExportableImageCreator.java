// Stand-in for the host program's chart-to-image step of report export.
package cl.cgs.rmes.exported.reportsexporter;

import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;

public class ExportableImageCreator {

    /** The panel's chart as a PNG at the panel's size, or 800 x 500 when it has none yet. */
    public static ExportableImage create(ChartPanel panel) {
        int w = panel.getWidth() > 0 ? panel.getWidth() : 800;
        int h = panel.getHeight() > 0 ? panel.getHeight() : 500;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ChartUtilities.writeChartAsPNG(out, panel.getChart(), w, h);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        return new ExportableImage(out.toByteArray());
    }

    /** The chart as a PNG of the given size. */
    public static ExportableImage create(JFreeChart chart, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ChartUtilities.writeChartAsPNG(out, chart, width, height);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        return new ExportableImage(out.toByteArray());
    }

    public static ExportableImage create(MesChart chart, int width, int height) {
        return create(chart.getChart(), width, height);
    }

    /** The component as painted on screen, as a PNG; the name is the image's caption in the host (not kept here). */
    public static ExportableImage create(java.awt.Component component, String name) {
        if (component.getWidth() <= 0 || component.getHeight() <= 0) {
            component.setSize(component.getPreferredSize());
            component.doLayout();
            if (component instanceof java.awt.Container) {
                layoutAll((java.awt.Container) component);
            }
        }
        return paint(component);
    }

    private static void layoutAll(java.awt.Container c) {
        c.doLayout();
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof java.awt.Container) {
                layoutAll((java.awt.Container) child);
            }
        }
    }

    /** The component as painted on screen, as a PNG. */
    public static ExportableImage create(JComponent component) {
        return paint(component);
    }

    private static ExportableImage paint(java.awt.Component component) {
        BufferedImage image = new BufferedImage(Math.max(1, component.getWidth()), Math.max(1, component.getHeight()),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        component.paint(g);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        return new ExportableImage(out.toByteArray());
    }
}
