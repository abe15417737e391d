// Stand-in for the host program's text cells, optionally marked as a header.
package cl.cgs.rmes.ide.cell.manager;

public class StringCellManager implements ICellManager {

    private final CellFormatter formatter = new CellFormatter();

    @Override
    public String format(Object value) {
        return value == null ? "" : value.toString();
    }

    public CellFormatter getFormatter() {
        return formatter;
    }
}
