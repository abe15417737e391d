// Stand-in for the host program's choice of report writer by file filter.
package cl.cgs.rmes.exported.exportFileChooser;

import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExcelExporter;
import cl.cgs.rmes.exported.reportsexporter.exporters.HtmlExporter;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExporterFactory {

    /** An Excel writer for the Excel filter, else an HTML one. */
    public static IExporter create(FileFilter filter, ExportableReport report, File file) {
        return filter instanceof ExcelFilter ? new ExcelExporter(report) : new HtmlExporter(report);
    }
}
