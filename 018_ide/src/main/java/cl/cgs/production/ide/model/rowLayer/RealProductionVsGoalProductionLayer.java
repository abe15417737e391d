package cl.cgs.production.ide.model.rowLayer;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

/**
 * Clase que se encarga de proveer las celdas en la row
 * "ProduccionRealVSProduccionMeta", SE hace necesario separar los formatos para
 * la column 0.
 *
 */
public class RealProductionVsGoalProductionLayer extends ATableLayer {

    private StringCellManager strManager = new StringCellManager();
    private DoubleCellManager dblManager = new DoubleCellManager(2, false);
    private DoubleCellManager perManager = new DoubleCellManager(2, true);

    public RealProductionVsGoalProductionLayer() {
        super();
    }

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return strManager;
        }
        // Row 2 is the production rate in RealProductionVsGoalProductionModel and gets perManager.
        // Goal and real production in rows 0 and 1 get dblManager.
        if (rowIndex == 2) {
            return perManager;
        }
        return dblManager;
    }
}
