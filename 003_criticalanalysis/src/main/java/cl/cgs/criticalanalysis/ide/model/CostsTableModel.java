/*
 * Adapts a caller's list of CostsRow to a JTable without copying it. Reads and edits go straight
 * to the CostsRow objects, so the caller sees changes in the list it passed in. The four columns
 * are fixed, and cells are looked up by index into that list.
 */
package cl.cgs.criticalanalysis.ide.model;

import cl.cgs.criticalanalysis.ide.model.costos.CostsRow;
import cl.cgs.rmes.resources.Utilities;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * One row per subsystem: name, CSA and CSA factor (both editable, written into the row) and the
 * average intervention cost CR.
 */
public class CostsTableModel extends AbstractTableModel {

    /**
     * Preferred widths for the four columns in order. Indexes past the end reuse the last value.
     */
    private static final int[] WIDTHS = {250, 100, 100, 120};
    private final String[] headers = {Utilities.getString("Subsistema"), Utilities.getString("CSA"),
        Utilities.getString("Factor_CSA"), Utilities.getString("Costo_de_intervencion_promedio")};
    private final List<CostsRow> rows;

    public CostsTableModel(List<CostsRow> rows) {
        this.rows = rows;
    }

    /** Preferred width of the column; CostsDialogFM uses the same widths for its columns. */
    public static int getColumnWidth(int column) {
        // For example, column 1 gives 100, and column 7 falls back to the last width, 120.
        return column < WIDTHS.length ? WIDTHS[column] : WIDTHS[WIDTHS.length - 1];
    }

    public List<CostsRow> getRowsDataVector() {
        return rows;
    }

    @Override
    public int getRowCount() {
        return rows.size();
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
        // Declaring Double for the numeric columns lets JTable pick its number renderer and
        // editor, so edits arrive as Double values.
        return column == 0 ? String.class : Double.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 1 || column == 2;
    }

    @Override
    public Object getValueAt(int row, int column) {
        CostsRow data = rows.get(row);
        switch (column) {
            case 0:
                return data.getName();
            case 1:
                return data.getCSA();
            case 2:
                return data.getFactorCSA();
            default:
                // The default branch serves column 3 (CR) and would serve any higher index as
                // well.
                return data.getCR();
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        // The value must be a Number: another type throws ClassCastException and null throws
        // NullPointerException. Columns other than 1 and 2 are ignored but still fire an update
        // event.
        double number = ((Number) value).doubleValue();
        if (column == 1) {
            rows.get(row).setCSA(number);
        } else if (column == 2) {
            rows.get(row).setFactorCSA(number);
        }
        fireTableCellUpdated(row, column);
    }
}
