// Stand-in for the host program's tree table: a table over a TTSsModel, names indented by level, cells by their manager.
package cl.cgs.rmes.ide.treeTableRefactor.swing;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.cell.manager.ADataCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.treeTableRefactor.model.ITTCheckable;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;

import java.awt.Component;
import java.awt.Point;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class TTObject extends JTable {

    private final TTSsModel model;
    private JPopupMenu popup;
    private int popupRow = -1;
    private int popupColumn = -1;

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
            int col = table.convertColumnIndexToModel(column) - model.getNameColumn() - 1;
            ICellManager manager = model.getColumns().get(col).getCellManager(model.getNodeAt(row));
            if (manager instanceof ADataCellManager) {
                return ((ADataCellManager) manager).getRenderer().getTableCellRendererComponent(table,
                        model.getModelValueAt(model.getNodeAt(row), col), isSelected, hasFocus, row, column);
            }
            String text = model.getText(row, col);
            JLabel label = (JLabel) super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
            label.setHorizontalAlignment(SwingConstants.RIGHT);
            return label;
        }
    };

    private final DefaultTableCellRenderer blankRenderer = new DefaultTableCellRenderer() {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            return super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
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

    /** Check boxes as the rule says (see TTSsModel.setCheckable(ITTCheckable)), unchecked. */
    public TTObject(TTSsModel model, ITTCheckable checkable) {
        super(model);
        this.model = model;
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        model.setCheckable(checkable);
    }

    /** An entry of the menu a right click on a row opens. */
    public void addPopupMenu(Action action) {
        if (popup == null) {
            popup = new JPopupMenu() {
                @Override
                public void show(Component invoker, int x, int y) {
                    popupRow = rowAtPoint(new Point(x, y));
                    popupColumn = columnAtPoint(new Point(x, y));
                    super.show(invoker, x, y);
                }
            };
            setComponentPopupMenu(popup);
        }
        popup.add(action);
    }

    /** The row (in view order) the menu was last opened on; -1 before any. */
    public int getPopupRow() {
        return popupRow;
    }

    /** The column (in view order) the menu was last opened on; -1 before any. */
    public int getPopupColumn() {
        return popupColumn;
    }

    /** The subsystem of the selected row; null when no row is selected. */
    public Subsystem getSelectedNode() {
        int row = getSelectedRow();
        return row < 0 ? null : model.getNodeAt(convertRowIndexToModel(row));
    }

    /** The subsystems of the checked rows, in row order, in a list of the caller's own. */
    public List<Subsystem> getSelectedNodesChecked() {
        return model.getCheckedData();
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
            return model.isCheckableAt(row) ? super.getCellRenderer(row, column) : blankRenderer;
        }
        return col == model.getNameColumn() ? nameRenderer : valueRenderer;
    }
}
