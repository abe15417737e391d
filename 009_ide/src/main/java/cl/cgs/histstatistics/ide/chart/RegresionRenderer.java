/*
 * Renders the cells of a regression results table with one shared, opaque JLabel. Column 1 takes
 * its text color from the matching RegresionRow. Every other column uses the table's foreground.
 * Selected cells get the table's selection background and the rest get its normal background.
 */
package cl.cgs.histstatistics.ide.chart;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class RegresionRenderer implements TableCellRenderer {

    /**
     * Indexed directly by the view row, so the table must show rows in list order, with no sorting
     * or filtering, for each color to land on its own row.
     */
    private List<RegresionRow> nickNameRows;
    /**
     * One label is reused for every cell, so each call sets foreground, text and background again
     * and leaves nothing over from the previous cell.
     */
    private JLabel label;

    public RegresionRenderer(List<RegresionRow> nickNameRows) {
        this.nickNameRows = nickNameRows;
        label = new JLabel();
        // Without opacity the label would not paint the background set below, and selection
        // highlighting would not show.
        label.setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        if (column == 1) {
            RegresionRow nnRow = nickNameRows.get(row);
            Color color = nnRow.getColor();
            // A null color falls back to the table's foreground.
            label.setForeground(color != null ? color : table.getForeground());
        } else {
            label.setForeground(table.getForeground());
        }

        label.setText(value.toString());
        // Chosen per cell so a selected row stands out even though the same label object is
        // returned every time.
        Color bfColor = isSelected ? table.getSelectionBackground() : table.getBackground();
        label.setBackground(bfColor);

        return label;
    }
}
