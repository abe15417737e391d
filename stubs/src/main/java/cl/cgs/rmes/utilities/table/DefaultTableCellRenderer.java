// Stand-in for the host program's renderer that shows each cell through its model's cell manager.
package cl.cgs.rmes.utilities.table;

import cl.cgs.rmes.exported.table.ITableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;

import java.awt.Component;

import javax.swing.JTable;

public class DefaultTableCellRenderer extends javax.swing.table.DefaultTableCellRenderer {

    private final ITableLayer model;

    public DefaultTableCellRenderer(ITableLayer model) {
        this.model = model;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        int r = table.convertRowIndexToModel(row);
        int c = table.convertColumnIndexToModel(column);
        ICellManager manager = model.getCellManagerAt(r, c);
        super.getTableCellRendererComponent(table, manager.format(value), isSelected, hasFocus, row, column);
        boolean aligned = manager instanceof DoubleCellManager && ((DoubleCellManager) manager).getAlign() >= 0;
        setHorizontalAlignment(aligned ? ((DoubleCellManager) manager).getAlign() : LEADING);
        return this;
    }
}
