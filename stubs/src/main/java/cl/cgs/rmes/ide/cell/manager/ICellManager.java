// Stand-in for the host program's cell formatter of a tree-table column.
package cl.cgs.rmes.ide.cell.manager;

public interface ICellManager {

    /** The text shown, and exported, for a cell value; "" for null. */
    String format(Object value);
}
