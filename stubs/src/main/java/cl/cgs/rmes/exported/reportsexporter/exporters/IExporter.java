// Stand-in for the host program's report writer.
package cl.cgs.rmes.exported.reportsexporter.exporters;

import java.io.File;

public interface IExporter {

    void export(File file) throws ExporterException;
}
