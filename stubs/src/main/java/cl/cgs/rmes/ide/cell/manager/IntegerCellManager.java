// Stand-in for the host program's whole-number cells.
package cl.cgs.rmes.ide.cell.manager;

public class IntegerCellManager implements ICellManager {

    @Override
    public String format(Object value) {
        if (value instanceof Number) {
            return String.valueOf(Math.round(((Number) value).doubleValue()));
        }
        return value == null ? "" : value.toString();
    }
}
