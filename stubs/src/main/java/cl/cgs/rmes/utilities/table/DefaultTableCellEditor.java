// Stand-in for the host program's cell editor that edits each cell as its model's cell manager shows it.
package cl.cgs.rmes.utilities.table;

import cl.cgs.rmes.exported.table.ITableLayer;
import cl.cgs.rmes.ide.cell.manager.ComboCellManager;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.IntegerCellManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * A cell whose manager offers values (ComboCellManager) is chosen from them; any other is typed,
 * starting from its shown text: a whole number for an IntegerCellManager, a number for a
 * DoubleCellManager (in % when it shows %, so "90" is 0.9), else the text. Text that does not read
 * as the cell's kind keeps the editor open with a red border.
 */
public class DefaultTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final ITableLayer layer;
    private final int clickCountToStart;
    private final JTextField field = new JTextField();
    private final JComboBox<Object> combo = new JComboBox<Object>();
    private ICellManager manager;

    /** clickCountToStart: the clicks that start editing with the mouse. */
    public DefaultTableCellEditor(ITableLayer layer, int clickCountToStart) {
        this.layer = layer;
        this.clickCountToStart = clickCountToStart;
        field.addActionListener(e -> stopCellEditing());
        combo.addActionListener(e -> {
            if (combo.isShowing()) {
                stopCellEditing();
            }
        });
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        return !(e instanceof MouseEvent) || ((MouseEvent) e).getClickCount() >= clickCountToStart;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        manager = layer.getCellManagerAt(table.convertRowIndexToModel(row), table.convertColumnIndexToModel(column));
        if (manager instanceof ComboCellManager) {
            combo.setModel(new DefaultComboBoxModel<Object>(((ComboCellManager) manager).getValues()));
            combo.setSelectedItem(value);
            return combo;
        }
        field.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        field.setText(manager.format(value));
        return field;
    }

    @Override
    public Object getCellEditorValue() {
        if (manager instanceof ComboCellManager) {
            return combo.getSelectedItem();
        }
        return parse(field.getText().trim());
    }

    @Override
    public boolean stopCellEditing() {
        if (!(manager instanceof ComboCellManager)) {
            try {
                parse(field.getText().trim());
            } catch (NumberFormatException ex) {
                field.setBorder(BorderFactory.createLineBorder(Color.RED));
                return false;
            }
        }
        return super.stopCellEditing();
    }

    private Object parse(String text) {
        if (manager instanceof IntegerCellManager) {
            return Integer.valueOf(text);
        }
        if (manager instanceof DoubleCellManager) {
            double d = Double.parseDouble(text.replace(',', '.'));
            return ((DoubleCellManager) manager).isPercent() ? d / 100 : d;
        }
        return text;
    }
}
