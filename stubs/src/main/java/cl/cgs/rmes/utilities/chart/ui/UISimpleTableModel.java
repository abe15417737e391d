// Stand-in for the host program's two-column legend table.
package cl.cgs.rmes.utilities.chart.ui;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class UISimpleTableModel extends AbstractTableModel {

    private final List<UISimpleRow> rows;
    private final String keyName;
    private final String valueName;

    public UISimpleTableModel(List<UISimpleRow> rows, String keyName, String valueName) {
        this.rows = rows;
        this.keyName = keyName;
        this.valueName = valueName;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getColumnName(int column) {
        return column == 0 ? keyName : valueName;
    }

    @Override
    public Object getValueAt(int row, int column) {
        return column == 0 ? rows.get(row).getKey() : rows.get(row).getValue();
    }
}
