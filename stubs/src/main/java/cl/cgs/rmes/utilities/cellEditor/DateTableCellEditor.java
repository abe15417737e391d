// Stand-in for the host program's date cell editor.
package cl.cgs.rmes.utilities.cellEditor;

import java.awt.Component;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractCellEditor;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerDateModel;
import javax.swing.table.TableCellEditor;

/** Edits a date as dd-MM-yyyy; gives the Date typed, or the one shown when the text is no date. */
public class DateTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final JSpinner spinner = new JSpinner(new SpinnerDateModel(new Date(), null, null, Calendar.DAY_OF_MONTH));
    private final JSpinner.DateEditor editor = new JSpinner.DateEditor(spinner, "dd-MM-yyyy");

    public DateTableCellEditor() {
        spinner.setEditor(editor);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        spinner.setValue(value instanceof Date ? value : new Date());
        return spinner;
    }

    @Override
    public Object getCellEditorValue() {
        try {
            spinner.commitEdit();
        } catch (ParseException ex) {
            // the text is no date: the value shown stands
        }
        return spinner.getValue();
    }
}
