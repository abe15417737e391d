/*
 * Adapts a caller's list of CostsRowFM to a JTable without copying it, so edits change the
 * caller's row objects directly. Cells are looked up by index into that list. Edits are accepted
 * in every column except the name.
 */
package cl.cgs.criticalanalysis.ide.model;

import cl.cgs.criticalanalysis.ide.model.costos.CostsRowFM;
import cl.cgs.rmes.resources.Utilities;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * One row per failure mode: name, CSA factor and weight in the failure cost (both editable,
 * written into the row).
 */
public class CostsTableModelFM extends AbstractTableModel {

    private final String[] headers = {Utilities.getString("Modo_de_Falla"), Utilities.getString("Factor_CSA"),
        Utilities.getString("Ponderacion_Costo_de_la_Falta")};
    private final List<CostsRowFM> rows;

    public CostsTableModelFM(List<CostsRowFM> rows) {
        this.rows = rows;
    }

    public List<CostsRowFM> getRowsDataVector() {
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
        return column == 0 ? String.class : Double.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Any column after the name is editable, which with three columns means 1 and 2.
        return column > 0;
    }

    @Override
    public Object getValueAt(int row, int column) {
        CostsRowFM data = rows.get(row);
        switch (column) {
            case 0:
                return data.getName();
            case 1:
                return data.getFactorCSA();
            default:
                // The default branch serves column 2, the failure-cost weight.
                return data.getFailureCostFactor();
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        // The value must be a Number, otherwise the cast throws. An index other than 1 or 2
        // changes nothing but still fires an update.
        double number = ((Number) value).doubleValue();
        if (column == 1) {
            rows.get(row).setFactorCSA(number);
        } else if (column == 2) {
            rows.get(row).setFailureCostFactor(number);
        }
        fireTableCellUpdated(row, column);
    }
}
