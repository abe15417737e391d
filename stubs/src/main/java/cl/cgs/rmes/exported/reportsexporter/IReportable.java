// Stand-in for the host program's view that can give its content as a report.
package cl.cgs.rmes.exported.reportsexporter;

public interface IReportable {

    ExportableReport getExportableReport();
}
