// Stand-in for the host program's renderer that shows each cell through its model's cell manager.
package cl.cgs.rmes.utilities.table;

import cl.cgs.rmes.exported.table.ITableLayer;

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
        return super.getTableCellRendererComponent(table, model.getCellManagerAt(r, c).format(value), isSelected,
                hasFocus, row, column);
    }
}
