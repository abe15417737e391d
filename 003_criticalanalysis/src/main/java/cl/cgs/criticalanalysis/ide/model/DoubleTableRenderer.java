/*
 * Formats only Double values. Null and other types reach the default renderer unchanged. The
 * choice is made per cell from the header text that table.getColumnName returns for the view
 * column. For example, 0.00672 under a header ending in "[%]" is scaled by 100 to 0.672 before
 * formatting.
 */
package cl.cgs.criticalanalysis.ide.model;

import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Right-aligned numbers with 3 decimals; the columns headed "[%]" hold fractions and show as
 * percentages.
 */
public class DoubleTableRenderer extends DefaultTableCellRenderer {

    public DoubleTableRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Object text = value;
        if (value instanceof Double) {
            double number = (Double) value;
            text = table.getColumnName(column).endsWith("[%]") ? RmesNumberFormat.format(3, number * 100)
                    : RmesNumberFormat.format(3, number);
        }
        return super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
    }
}
