// Stand-in for the host program's table model whose cells say how they are shown.
package cl.cgs.rmes.exported.table;

import cl.cgs.rmes.ide.cell.manager.ICellManager;

import javax.swing.table.AbstractTableModel;

public abstract class ARmesTableModel extends AbstractTableModel implements ITableLayer {

    public abstract ICellManager getCellManagerAt(int rowIndex, int columnIndex);
}
