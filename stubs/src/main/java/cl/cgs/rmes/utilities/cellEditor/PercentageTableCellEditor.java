// Stand-in for the host program's percentage cell editor.
package cl.cgs.rmes.utilities.cellEditor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;

/**
 * Edits a percentage as a number from 0 to 100 ("25.0%" shows as 25.0); gives the number as a
 * String. Anything else keeps the editor open with a red border.
 */
public class PercentageTableCellEditor extends StringTableCellEditor {

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        String text = value == null ? "" : value.toString().replace("%", "").trim();
        field.setText(text);
        field.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        return field;
    }

    @Override
    public Object getCellEditorValue() {
        return field.getText().replace("%", "").replace(',', '.').trim();
    }

    @Override
    public boolean stopCellEditing() {
        try {
            double v = Double.parseDouble((String) getCellEditorValue());
            if (v < 0 || v > 100) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException ex) {
            field.setBorder(BorderFactory.createLineBorder(Color.RED));
            return false;
        }
        return super.stopCellEditing();
    }
}
