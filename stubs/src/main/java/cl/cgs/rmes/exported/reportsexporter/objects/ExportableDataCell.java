// Stand-in for the host program's cell of an exported table: a value and its formatter.
package cl.cgs.rmes.exported.reportsexporter.objects;

import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

public class ExportableDataCell implements IExportableCell {

    private final Object value;
    private final ICellManager manager;
    private String cellWidth;

    public ExportableDataCell(Object value, ICellManager manager) {
        this.value = value;
        this.manager = manager;
    }

    public String getCellWidth() {
        return cellWidth;
    }

    /** The cell's width in the page, such as "250"; none by default. */
    public void setCellWidth(String cellWidth) {
        this.cellWidth = cellWidth;
    }

    public String getText() {
        return manager.format(value);
    }

    /** A number as written: the text, when it is one. */
    public boolean isNumber() {
        return value instanceof Number && getText().matches("-?[0-9]+(\\.[0-9]+)?");
    }

    public boolean isHeader() {
        return manager instanceof StringCellManager && ((StringCellManager) manager).getFormatter().isHeader();
    }
}
