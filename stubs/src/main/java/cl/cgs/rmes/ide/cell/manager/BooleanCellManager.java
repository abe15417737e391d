// Stand-in for the host program's yes/no cells.
package cl.cgs.rmes.ide.cell.manager;

import cl.cgs.rmes.utilities.Keys;

public class BooleanCellManager implements ICellManager {

    @Override
    public String format(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? Keys.Si : Keys.No;
        }
        return value == null ? "" : value.toString();
    }
}
