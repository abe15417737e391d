package cl.cgs.production.ide.model.rowLayer;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

/**
 * Clase que se encarga de proveer las celdas en la row productividad, SE hace
 * necesario separar los formatos para la column 0.
 *
 */
public class ProductivityLayer extends ATableLayer {

    private StringCellManager strManager = new StringCellManager();
    private DoubleCellManager dblManager = new DoubleCellManager(2, false);
    private DoubleCellManager perManager = new DoubleCellManager(2, true);

    public ProductivityLayer() {
        super();
    }

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return strManager;
        }
        // Row 2 is productivity in ProductivityModel and gets dblManager. Rows 0 and 1, labelled
        // with [%], get perManager.
        if (rowIndex == 2) {
            return dblManager;
        }
        return perManager;
    }
}
