// Stand-in for the host program's tree table: a table over a TTSsModel, names indented by level.
package cl.cgs.rmes.ide.treeTableRefactor.swing;

import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

public class TTObject extends JTable {

    /** checkable: rows get check boxes in the host; no caller in the build reads them yet. */
    public TTObject(final TTSsModel model, boolean checkable) {
        super(model);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getColumnModel().getColumn(0).setCellRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                label.setBorder(BorderFactory.createEmptyBorder(0, 4 + 16 * model.getDepthAt(row), 0, 0));
                return label;
            }
        });
    }
}
