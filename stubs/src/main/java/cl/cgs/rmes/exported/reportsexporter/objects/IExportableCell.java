// Stand-in for the host program's cell of an exported table.
package cl.cgs.rmes.exported.reportsexporter.objects;

public interface IExportableCell {
}
