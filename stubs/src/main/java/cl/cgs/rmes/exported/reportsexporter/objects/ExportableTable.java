// Stand-in for the host program's table of an exported report.
package cl.cgs.rmes.exported.reportsexporter.objects;

import java.util.ArrayList;
import java.util.List;

public class ExportableTable implements IExportableObject {

    private final String name;
    private final List<ExportableRow> rows = new ArrayList<ExportableRow>();
    private String width = "100%";

    public ExportableTable(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addExportableRow(ExportableRow row) {
        rows.add(row);
    }

    public List<ExportableRow> getRows() {
        return rows;
    }

    /** The share of the page, such as "100%". */
    public void addWidth(String width) {
        this.width = width;
    }

    public String getWidth() {
        return width;
    }
}
