// Stand-in for the host program's base of a table's formatting layer.
package cl.cgs.rmes.exported.table;

import javax.swing.table.TableCellRenderer;

public abstract class ATableLayer implements ITableLayer {

    /** The renderer of a cell; null leaves the table's own. */
    public TableCellRenderer getCellRendererAt(int rowIndex, int columnIndex) {
        return null;
    }
}
