// Stand-in for the host program's tree-table panel: the table in a scroll pane.
package cl.cgs.rmes.ide.treeTableRefactor.swing;

import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class TTPanel extends JPanel {

    private final TTObject table;

    public TTPanel(Dialog parent, TTObject table) {
        super(new BorderLayout());
        this.table = table;
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /** The host shows lists of subsystems beside the table; this stand-in shows none. */
    public void setListsVisible(boolean visible) {
    }

    /** true fits the columns to the panel's width; false keeps each column's own width. */
    public void setAdjust(boolean adjust) {
        table.setAutoResizeMode(adjust ? JTable.AUTO_RESIZE_ALL_COLUMNS : JTable.AUTO_RESIZE_OFF);
    }

    /** Widens each column to its widest header or cell, or to the width its TTSsColumn sets. */
    public void updateColumnWidths() {
        TTSsModel model = (TTSsModel) table.getModel();
        for (int col = 0; col < table.getColumnCount(); col++) {
            TableColumn column = table.getColumnModel().getColumn(col);
            int value = table.convertColumnIndexToModel(col) - model.getNameColumn() - 1;
            if (value >= 0 && model.getColumns().get(value).getWidth() > 0) {
                column.setPreferredWidth(model.getColumns().get(value).getWidth());
                continue;
            }
            Component header = table.getTableHeader().getDefaultRenderer()
                    .getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, col);
            int width = header.getPreferredSize().width;
            for (int row = 0; row < table.getRowCount(); row++) {
                Component cell = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
                width = Math.max(width, cell.getPreferredSize().width);
            }
            column.setPreferredWidth(width + 8);
        }
    }
}
