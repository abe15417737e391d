/*
 * Chooses how each exported cell is formatted: the string manager for column 0, and for the other
 * columns one DoubleCellManager for rows 5 and 6 and a second one for every other row.
 */
package cl.cgs.production.ide.model.rowLayer;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

public class OEEDataExportLayer extends ATableLayer {

    private StringCellManager strManager = new StringCellManager();
    /**
     * The two double managers differ only in their boolean argument.
     */
    private DoubleCellManager dblManager = new DoubleCellManager(1, false);
    private DoubleCellManager perManager = new DoubleCellManager(1, true);

    public OEEDataExportLayer() {
        super();
    }

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return strManager;
        }
        if (rowIndex == 5 || rowIndex == 6) {
            return dblManager;
        }
        return perManager;
    }
}
