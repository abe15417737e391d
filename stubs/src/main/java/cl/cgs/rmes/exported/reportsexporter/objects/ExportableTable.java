// Stand-in for the host program's table of an exported report.
package cl.cgs.rmes.exported.reportsexporter.objects;

import java.util.ArrayList;
import java.util.List;

public class ExportableTable implements IExportableObject {

    /** Where the table sits on the page. */
    public enum TableAligment {
        LEFT, CENTER, RIGHT
    }

    private final String name;
    private final List<ExportableRow> rows = new ArrayList<ExportableRow>();
    private String width = "100%";
    private boolean useBar;
    private TableAligment align = TableAligment.LEFT;
    private int[] noWrapColumns = new int[0];

    public ExportableTable(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isUseBar() {
        return useBar;
    }

    /** Whether a percentage cell ("40.0%") is written over a bar of that length. */
    public void setUseBar(boolean useBar) {
        this.useBar = useBar;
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

    /** The columns whose cells an HTML page keeps on one line. */
    public int[] getNoWrapColumns() {
        return noWrapColumns;
    }

    public void setNoWrapColumns(int[] noWrapColumns) {
        this.noWrapColumns = noWrapColumns;
    }

    public TableAligment getAlign() {
        return align;
    }

    public void setAlign(TableAligment align) {
        this.align = align;
    }
}
