// Stand-in for the host program's text cell editor.
package cl.cgs.rmes.utilities.cellEditor;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/** Edits the cell's text; gives a String. Enter is left to the table, which stops the editing. */
public class StringTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    protected final JTextField field = new JTextField();

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        field.setText(value == null ? "" : value.toString());
        return field;
    }

    @Override
    public Object getCellEditorValue() {
        return field.getText();
    }
}
