// Stand-in for the host program's tree table: a table over a TTSsModel, names indented by level, cells by their manager.
package cl.cgs.rmes.ide.treeTableRefactor.swing;

import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class TTObject extends JTable {

    private final TTSsModel model;

    private final DefaultTableCellRenderer nameRenderer = new DefaultTableCellRenderer() {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            label.setBorder(BorderFactory.createEmptyBorder(0, 4 + 16 * model.getDepthAt(row), 0, 0));
            return label;
        }
    };

    private final DefaultTableCellRenderer valueRenderer = new DefaultTableCellRenderer() {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            String text = model.getText(row, table.convertColumnIndexToModel(column) - model.getNameColumn() - 1);
            JLabel label = (JLabel) super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
            label.setHorizontalAlignment(SwingConstants.RIGHT);
            return label;
        }
    };

    /** checkable: every row gets a check box, unchecked. */
    public TTObject(TTSsModel model, boolean checkable) {
        super(model);
        this.model = model;
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (checkable) {
            model.setCheckable(true);
        }
    }

    /** Gives every row a check box, checked. */
    public void setAllCheckableModel() {
        model.setCheckable(true);
        model.setAllChecked(true);
    }

    /** The check-box column stays narrow. */
    @Override
    public void createDefaultColumnsFromModel() {
        super.createDefaultColumnsFromModel();
        if (model != null && model.getNameColumn() > 0) {
            getColumnModel().getColumn(0).setMaxWidth(24);
            getColumnModel().getColumn(1).setPreferredWidth(180);
        }
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        int col = convertColumnIndexToModel(column);
        if (col < model.getNameColumn()) {
            return super.getCellRenderer(row, column);
        }
        return col == model.getNameColumn() ? nameRenderer : valueRenderer;
    }
}
