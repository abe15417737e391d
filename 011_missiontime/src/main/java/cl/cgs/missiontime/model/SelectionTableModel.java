package cl.cgs.missiontime.model;

import cl.cgs.missiontime.ide.utils.MissionTimeTableTreeRow;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

/**
 * Table of the equipments that can enter a mission-time report: a check, the name and the MTBF of
 * each row. The rows are read live from the panel's list, which the panel sorts in place, so a
 * check belongs to the row object and not to its index.
 */
public class SelectionTableModel extends AbstractTableModel {

    private final transient String[] headers = {"",
                Utilities.getString("Equipo"),
                Utilities.getString("MTBF")};
    private PCalculator pc;
    private List<MissionTimeTableTreeRow> vectorWithDataImported;
    private Set<MissionTimeTableTreeRow> selected = new HashSet<MissionTimeTableTreeRow>();

    /**
     * The list is held by reference, not copied; every row starts unchecked.
     */
    public SelectionTableModel(PCalculator pc, List<MissionTimeTableTreeRow> vectorWithDataImported) {
        this.pc = pc;
        this.vectorWithDataImported = vectorWithDataImported;
    }

    @Override
    public int getRowCount() {
        return vectorWithDataImported.size();
    }

    @Override
    public int getColumnCount() {
        return headers.length;
    }

    @Override
    public String getColumnName(int column) {
        return headers[column];
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return column == 0 ? Boolean.class : String.class;
    }

    /**
     * Only the check can be edited.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 0;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        MissionTimeTableTreeRow row = vectorWithDataImported.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return selected.contains(row);
            case 1:
                return row.getName();
            case 2:
                // Hours, with the two decimals of the tree view's MTBF column.
                return RmesNumberFormat.format(2, pc.getMtbf(row.getEquipment()));
            default:
                return null;
        }
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            MissionTimeTableTreeRow row = vectorWithDataImported.get(rowIndex);
            if (Boolean.TRUE.equals(value)) {
                selected.add(row);
            } else {
                selected.remove(row);
            }
            fireTableCellUpdated(rowIndex, columnIndex);
        }
    }

    /**
     * The checked rows in the list's present order, in a new list that the caller may change.
     */
    public List<MissionTimeTableTreeRow> getSelectedData() {
        List<MissionTimeTableTreeRow> list = new ArrayList<MissionTimeTableTreeRow>();
        for (MissionTimeTableTreeRow row : vectorWithDataImported) {
            if (selected.contains(row)) {
                list.add(row);
            }
        }
        return list;
    }

    /**
     * Checks every row; the caller fires the change.
     */
    public void selectAll() {
        selected.addAll(vectorWithDataImported);
    }

    /**
     * Unchecks every row; the caller fires the change.
     */
    public void deselectAll() {
        selected.clear();
    }
}
