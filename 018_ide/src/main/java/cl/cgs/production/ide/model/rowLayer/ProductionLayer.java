package cl.cgs.production.ide.model.rowLayer;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

/**
 * Clase que se encarga de proveer las celdas en la row producción, SE hace
 * necesario separar los formatos para la column 0.
 *
 */
public class ProductionLayer extends ATableLayer {

    private StringCellManager strManager = new StringCellManager();
    /**
     * Both managers share the arguments 2 and 0 and differ only in the boolean flag.
     */
    private DoubleCellManager dblManager = new DoubleCellManager(2, false, 0);
    private DoubleCellManager perManager = new DoubleCellManager(2, true, 0);

    public ProductionLayer() {
        super();
    }

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return strManager;
        }
        // Rows 0 to 2 get dblManager, and every row from 3 on gets perManager.
        if (rowIndex >= 3) {
            return perManager;
        }
        return dblManager;
    }
}
