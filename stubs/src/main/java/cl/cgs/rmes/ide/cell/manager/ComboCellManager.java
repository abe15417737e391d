// Stand-in for the host program's cells whose value is chosen from a list.
package cl.cgs.rmes.ide.cell.manager;

import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;

public class ComboCellManager implements ICellManager {

    private final IDataCellFormatter formatter;
    private final Object[] values;

    /** values: what the cell may hold, offered in this order by the editor. */
    public ComboCellManager(IDataCellFormatter formatter, Object[] values) {
        this.formatter = formatter;
        this.values = values;
    }

    @Override
    public String format(Object value) {
        return formatter.format(value);
    }

    public Object[] getValues() {
        return values;
    }
}
