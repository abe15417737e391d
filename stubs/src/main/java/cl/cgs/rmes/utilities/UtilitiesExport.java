// Stand-in for the host program's export helpers.
package cl.cgs.rmes.utilities;

import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

public class UtilitiesExport {

    /** A one-cell table holding the title as a heading. */
    public static ExportableTable getExportableTitle(String title) {
        StringCellManager header = new StringCellManager();
        header.getFormatter().setHeader(true);
        ExportableRow row = new ExportableRow(title);
        row.addExportableCell(new ExportableDataCell(title, header));
        ExportableTable table = new ExportableTable("");
        table.addExportableRow(row);
        table.addWidth("100%");
        return table;
    }
}
