/*
 * Picks the cell manager for each exported cell by column alone; the row index is ignored. Columns
 * 1 and 2 share the manager built with true, columns 3 and 4 the one built with false, both with 3
 * as their first argument. Every other column uses the string manager. Each manager is created
 * once per layer and reused for every cell.
 */
package cl.cgs.criticalanalysis.ide.model;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

/**
 * Cell formats of the exported plot table (CriticalAnalysisTableModel's seven columns).
 */
public class CriticalAnalysisLayer extends ATableLayer {

    private final StringCellManager strManager = new StringCellManager();
    private final DoubleCellManager perManager = new DoubleCellManager(3, true);
    private final DoubleCellManager dblManager = new DoubleCellManager(3, false);

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 1:
            case 2:
                return perManager;
            case 3:
            case 4:
                return dblManager;
            default:
                return strManager;
        }
    }
}
