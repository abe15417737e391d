// Stand-in for the host program's part of an exportable report (table, image ...), read by its exporters.
package cl.cgs.rmes.exported.reportsexporter.objects;

public interface IExportableObject {
}
