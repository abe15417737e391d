// Stand-in for the host program's text of a cell value shown as its own text.
package cl.cgs.rmes.ide.cell.formatter;

public class StringCellFormatter implements IDataCellFormatter {

    /** "" for no value. */
    @Override
    public String format(Object value) {
        return value == null ? "" : value.toString();
    }
}
