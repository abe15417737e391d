// Stand-in for the host program's two-column legend table of subsystems: name or nickname, and a value.
package cl.cgs.rmes.utilities.chart.ui;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class UINameNickTableModel extends AbstractTableModel {

    private final boolean useName;
    private final List<? extends UINameNickRow> rows;
    private final String keyName;
    private final String valueName;

    /** useName: the first column shows the names; false: the nicknames. */
    public UINameNickTableModel(boolean useName, List<? extends UINameNickRow> rows, String keyName, String valueName) {
        this.useName = useName;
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
        UINameNickRow r = rows.get(row);
        return column == 1 ? r.getValue() : useName ? r.getName() : r.getNick();
    }
}
