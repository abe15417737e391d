// Stand-in for the host program's percentage cell editor.
package cl.cgs.rmes.utilities.cellEditor;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Edits a percentage as a number from 0 to 100 ("25.0%" shows as 25.0); gives the text typed, "%"
 * and spaces left out, a comma read as a point.
 */
public class PercentageTableCellEditor extends StringTableCellEditor {

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        String text = value == null ? "" : value.toString().replace("%", "").trim();
        field.setText(text);
        return field;
    }

    @Override
    public Object getCellEditorValue() {
        return field.getText().replace("%", "").replace(',', '.').trim();
    }
}
