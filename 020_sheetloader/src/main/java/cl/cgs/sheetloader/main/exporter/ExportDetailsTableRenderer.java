/*
 * Figures from ExportEquipmentsTableModel come back as boxed doubles, so they take the number
 * branch; 1234.56789 shows as 1,234.5679 in an English locale.
 */
package cl.cgs.sheetloader.main.exporter;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Texts to the left; numbers to the right, grouped, up to four decimals. */
public class ExportDetailsTableRenderer extends DefaultTableCellRenderer {

    private final NumberFormat format = NumberFormat.getNumberInstance();

    public ExportDetailsTableRenderer() {
        format.setMaximumFractionDigits(4);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        boolean number = value instanceof Number;
        super.getTableCellRendererComponent(table, number ? format.format(value) : value, isSelected, hasFocus,
                row, column);
        // Set on every call because one renderer component paints every cell, so the last
        // alignment would otherwise carry over.
        setHorizontalAlignment(number ? SwingConstants.RIGHT : SwingConstants.LEFT);
        return this;
    }
}
