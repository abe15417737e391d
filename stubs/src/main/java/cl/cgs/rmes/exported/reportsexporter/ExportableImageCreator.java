// Stand-in for the host program's chart-to-image step of report export.
package cl.cgs.rmes.exported.reportsexporter;

import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;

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
}
