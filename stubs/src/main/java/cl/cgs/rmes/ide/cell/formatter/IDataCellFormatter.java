// Stand-in for the host program's text of a tree-table cell value.
package cl.cgs.rmes.ide.cell.formatter;

public interface IDataCellFormatter {

    /** The text shown, and exported, for a cell value. */
    String format(Object value);
}
