// Stand-in for the host program's CSV export error.
package cl.cgs.rmes.imported.tupleIO;

public class CsvExporterException extends Exception {

    public CsvExporterException(String message, Throwable cause) {
        super(message, cause);
    }
}
