// Stand-in for the host program's row of an exported table.
package cl.cgs.rmes.exported.reportsexporter.objects;

import java.util.ArrayList;
import java.util.List;

public class ExportableRow {

    private final String name;
    private final List<ExportableDataCell> cells = new ArrayList<ExportableDataCell>();

    public ExportableRow(String name) {
        this.name = name;
    }

    /** The exporters write ExportableDataCell cells. */
    public void addExportableCell(IExportableCell cell) {
        cells.add((ExportableDataCell) cell);
    }

    public List<ExportableDataCell> getCells() {
        return cells;
    }
}
