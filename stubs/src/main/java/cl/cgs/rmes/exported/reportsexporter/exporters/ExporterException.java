// Stand-in for the host program's error of a report export.
package cl.cgs.rmes.exported.reportsexporter.exporters;

public class ExporterException extends Exception {

    public ExporterException(String message, Throwable cause) {
        super(message, cause);
    }
}
