// Stand-in for the host program's HTML report writer; images are embedded in the page.
package cl.cgs.rmes.exported.reportsexporter.exporters;

import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.resources.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Base64;

public class HtmlExporter implements IExporter {

    private final ExportableReport report;

    public HtmlExporter(ExportableReport report) {
        this.report = report;
    }

    @Override
    public void export(File file) throws ExporterException {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            w.write("<html><head><meta charset=\"UTF-8\"><title>" + esc(report.getTitle()) + "</title></head><body>\n");
            w.write("<h1>" + esc(report.getHeader()) + "</h1>\n<h2>" + esc(report.getTitle()) + "</h2>\n");
            w.write("<p>" + esc(report.getSubtitle()) + "<br>" + esc(report.getSubtitle2()) + "</p>\n");
            if (report.getFrom() != null && report.getTo() != null) {
                SimpleDateFormat f = report.dateFormatter;
                w.write("<p>" + esc(Utilities.getString("Desde")) + ": " + f.format(report.getFrom()) + " "
                        + esc(Utilities.getString("Hasta")) + ": " + f.format(report.getTo()) + "</p>\n");
            }
            for (IExportableObject o : report.getExportableObjects()) {
                if (o instanceof ExportableImage) {
                    ExportableImage img = (ExportableImage) o;
                    String align = img.getAlighnmentHorizontalHtml() == null ? ""
                            : " align=\"" + img.getAlighnmentHorizontalHtml().name().toLowerCase() + "\"";
                    String style = img.isPageJumpBefore() ? " style=\"page-break-before: always\"" : "";
                    w.write("<p" + align + style + "><img width=\"" + img.getWidth() + "\" src=\"data:image/png;base64,"
                            + Base64.getEncoder().encodeToString(img.getPng()) + "\"></p>\n");
                } else if (o instanceof ExportableTable) {
                    ExportableTable t = (ExportableTable) o;
                    w.write("<h3>" + esc(t.getName()) + "</h3>\n<table border=\"1\" width=\"" + t.getWidth() + "\" align=\""
                            + t.getAlign().name().toLowerCase() + "\">\n");
                    for (ExportableRow row : t.getRows()) {
                        w.write("<tr>");
                        for (int i = 0; i < row.getCells().size(); i++) {
                            ExportableDataCell c = row.getCells().get(i);
                            String tag = c.isHeader() ? "th" : "td";
                            boolean noWrap = false;
                            for (int col : t.getNoWrapColumns()) {
                                noWrap |= col == i;
                            }
                            String width = c.getCellWidth() == null ? "" : " width=\"" + c.getCellWidth() + "\"";
                            String text = esc(c.getText());
                            if (t.isUseBar() && !c.isHeader() && c.getText().matches("[0-9]+(\\.[0-9]+)?%")) {
                                double share = Math.min(100, Double.parseDouble(c.getText().replace("%", "")));
                                text = "<div style=\"background:#9c9;width:" + share + "%\">" + text + "</div>";
                            }
                            w.write("<" + tag + width + (noWrap ? " nowrap" : "") + ">" + text + "</" + tag + ">");
                        }
                        w.write("</tr>\n");
                    }
                    w.write("</table>\n");
                }
            }
            w.write("</body></html>\n");
        } catch (IOException ex) {
            throw new ExporterException(ex.getMessage(), ex);
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
