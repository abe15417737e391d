// Stand-in for the host program's table model whose cells say how they are shown.
package cl.cgs.rmes.exported.table;

import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

import javax.swing.table.AbstractTableModel;

public abstract class ARmesTableModel extends AbstractTableModel implements ITableLayer {

    public abstract ICellManager getCellManagerAt(int rowIndex, int columnIndex);

    /** How a column's name is shown: as text, unless a model says otherwise. */
    public ICellManager getHeaderManagerAt(int columnIndex) {
        return new StringCellManager();
    }
}
