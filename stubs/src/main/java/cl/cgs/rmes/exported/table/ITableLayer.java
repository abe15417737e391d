// Stand-in for the host program's formatting layer of a table: how each cell is shown.
package cl.cgs.rmes.exported.table;

import cl.cgs.rmes.ide.cell.manager.ICellManager;

public interface ITableLayer {

    ICellManager getCellManagerAt(int rowIndex, int columnIndex);
}
