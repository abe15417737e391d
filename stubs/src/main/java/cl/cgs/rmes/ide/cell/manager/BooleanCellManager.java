// Stand-in for the host program's yes/no cells.
package cl.cgs.rmes.ide.cell.manager;

import cl.cgs.rmes.utilities.Keys;

public class BooleanCellManager implements ICellManager {

    private final String yes;
    private final String no;

    public BooleanCellManager() {
        this(Keys.Si, Keys.No);
    }

    public BooleanCellManager(String yes, String no) {
        this.yes = yes;
        this.no = no;
    }

    @Override
    public String format(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? yes : no;
        }
        return value == null ? "" : value.toString();
    }
}
