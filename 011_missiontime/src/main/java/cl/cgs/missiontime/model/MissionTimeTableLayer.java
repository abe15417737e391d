/*
 * Chooses how each results-table column is rendered by column index alone and ignores the row.
 * Columns 0–2 and 5 share the string manager, columns 3 and 4 use the plain double manager, and
 * columns 6–8 use the double manager built with the true flag. These indices follow the header
 * order in MissionTimeTableModel, and any other index gets null.
 */
package cl.cgs.missiontime.model;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

public class MissionTimeTableLayer extends ATableLayer {

    private StringCellManager strManager;
    
    private DoubleCellManager dblManager;
    
    private DoubleCellManager perManager;
    
    public MissionTimeTableLayer() {
        super();
        strManager  = new StringCellManager();
        dblManager  = new DoubleCellManager(2, false);
        perManager  = new DoubleCellManager(2, true);
    }
    
    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        switch(columnIndex) {
            case 0:
                return strManager;
            case 1:
                return strManager;
            case 2:
                return strManager;
            case 3:
                return dblManager;
            case 4:
                return dblManager;
            case 5:
                return strManager;
            case 6:
                return perManager;
            case 7:
                return perManager;
            case 8:
                return perManager;
            default:
                return null;
        }
    }
    
}
