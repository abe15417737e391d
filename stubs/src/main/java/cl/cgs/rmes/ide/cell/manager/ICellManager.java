// Stand-in for the host program's cell formatter of a tree-table column.
package cl.cgs.rmes.ide.cell.manager;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public interface ICellManager {

    /** The text shown, and exported, for a cell value; "" for null. */
    String format(Object value);

    /** A renderer that shows each value as format writes it. */
    default TableCellRenderer getTableCellRenderer() {
        return new DefaultTableCellRenderer() {
            @Override
            protected void setValue(Object value) {
                setText(format(value));
            }
        };
    }
}
