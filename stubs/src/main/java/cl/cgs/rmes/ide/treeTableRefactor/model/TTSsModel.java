// Stand-in for the host program's tree-table model: the subsystems in pre-order, one row each, with value columns.
package cl.cgs.rmes.ide.treeTableRefactor.model;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.resources.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * Table columns: a check box when the rows are checkable, the subsystem, then one per TTSsColumn
 * (value column index col is model column col).
 */
public class TTSsModel extends AbstractTableModel {

    private final List<Subsystem> nodes = new ArrayList<Subsystem>();
    private final List<Integer> depths = new ArrayList<Integer>();
    private final List<TTSsColumn> columns = new ArrayList<TTSsColumn>();
    private final Map<Subsystem, Object[]> values = new HashMap<Subsystem, Object[]>();
    private final List<Boolean> checked = new ArrayList<Boolean>();
    private boolean checkable;
    private ITTCheckable checkRule;

    public TTSsModel(Subsystem root) {
        root.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                int depth = 0;
                for (Subsystem p = ss.getParent(); p != null; p = p.getParent()) {
                    depth++;
                }
                nodes.add(ss);
                depths.add(depth);
                checked.add(Boolean.FALSE);
            }
        });
    }

    public Subsystem getNodeAt(int row) {
        return nodes.get(row);
    }

    /** Levels below the root; the root is 0. */
    public int getDepthAt(int row) {
        return depths.get(row);
    }

    public void addColumn(TTSsColumn column) {
        columns.add(column);
        fireTableStructureChanged();
    }

    /** Drops the columns and their values. */
    public void clear() {
        columns.clear();
        values.clear();
        fireTableStructureChanged();
    }

    public List<TTSsColumn> getColumns() {
        return columns;
    }

    public void setModelValueAt(Object value, Subsystem ss, int col) {
        Object[] row = values.get(ss);
        if (row == null || row.length <= col) {
            Object[] grown = new Object[Math.max(columns.size(), col + 1)];
            if (row != null) {
                System.arraycopy(row, 0, grown, 0, row.length);
            }
            values.put(ss, row = grown);
        }
        row[col] = value;
    }

    public Object getModelValueAt(Subsystem ss, int col) {
        Object[] row = values.get(ss);
        return row == null || col >= row.length ? null : row[col];
    }

    /** Every row gets a check box, unchecked. */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        fireTableStructureChanged();
    }

    /**
     * Check boxes as the rule says: the column when rule.showCheck(), a box on the rows whose
     * node rule.isCheckeable, unchecked.
     */
    public void setCheckable(ITTCheckable rule) {
        this.checkRule = rule;
        setCheckable(rule.showCheck());
    }

    /** Whether the row has a check box. */
    public boolean isCheckableAt(int row) {
        return checkable && (checkRule == null || checkRule.isCheckeable(nodes.get(row)));
    }

    public void setAllChecked(boolean value) {
        for (int i = 0; i < checked.size(); i++) {
            checked.set(i, value && isCheckableAt(i));
        }
        fireTableDataChanged();
    }

    /** Checks the rows of these subsystems and unchecks the others. */
    public void select(List<Subsystem> list) {
        for (int i = 0; i < nodes.size(); i++) {
            checked.set(i, list.contains(nodes.get(i)));
        }
        fireTableDataChanged();
    }

    /** Unchecked rows are left out of exports. */
    public boolean isChecked(int row) {
        return !checkable || checked.get(row);
    }

    /** The subsystems of the checked rows, in row order. */
    public List<Subsystem> getCheckedData() {
        List<Subsystem> list = new ArrayList<Subsystem>();
        for (int row = 0; row < nodes.size(); row++) {
            if (isChecked(row)) {
                list.add(nodes.get(row));
            }
        }
        return list;
    }

    /** Every equipment of the tree, in pre-order. */
    public List<Subsystem> getAllEquipmentsInTreeFromRootNode() {
        List<Subsystem> list = new ArrayList<Subsystem>();
        for (Subsystem ss : nodes) {
            if (ss.isEquipment()) {
                list.add(ss);
            }
        }
        return list;
    }

    /** The equipments at or under the node, in pre-order. */
    public List<Subsystem> getAllEquipmentsInTreeFromParentConfiguration(cl.cgs.rmes.historicCore.interfacesRf.IMesNode node) {
        List<Subsystem> list = new ArrayList<Subsystem>();
        for (Subsystem ss : nodes) {
            for (Subsystem p = ss; p != null; p = p.getParent()) {
                if (p == node) {
                    if (ss.isEquipment()) {
                        list.add(ss);
                    }
                    break;
                }
            }
        }
        return list;
    }

    /** The table column of the subsystem's name. */
    public int getNameColumn() {
        return checkable ? 1 : 0;
    }

    @Override
    public int getRowCount() {
        return nodes.size();
    }

    @Override
    public int getColumnCount() {
        return getNameColumn() + 1 + columns.size();
    }

    @Override
    public String getColumnName(int column) {
        if (column < getNameColumn()) {
            return "";
        }
        return column == getNameColumn() ? Utilities.getString("Subsistema") : columns.get(column - getNameColumn() - 1).getName();
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return column < getNameColumn() ? Boolean.class : Object.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column < getNameColumn() && isCheckableAt(row);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        if (column < getNameColumn()) {
            checked.set(row, (Boolean) value);
            fireTableCellUpdated(row, column);
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        if (column < getNameColumn()) {
            return checked.get(row);
        }
        if (column == getNameColumn()) {
            return nodes.get(row).getName();
        }
        return getModelValueAt(nodes.get(row), column - getNameColumn() - 1);
    }

    /** A value column's cell as its manager shows it. */
    public String getText(int row, int col) {
        Object value = getModelValueAt(nodes.get(row), col);
        ICellManager manager = columns.get(col).getCellManager(nodes.get(row));
        if (manager == null) {
            return value == null ? "" : value.toString();
        }
        return manager.format(value);
    }
}
