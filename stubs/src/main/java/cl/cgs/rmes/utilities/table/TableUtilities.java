// Stand-in for the host program's table helpers.
package cl.cgs.rmes.utilities.table;

import java.awt.Color;

import javax.swing.JTable;

public class TableUtilities {

    /** The background of a cell: the selection's colour when selected, else the table's. */
    public static Color getColor(JTable table, int row, int column, boolean isSelected, boolean hasFocus) {
        return isSelected ? table.getSelectionBackground() : table.getBackground();
    }

    /** Whole rows are selected; Ctrl+A selects them all and Ctrl+C copies them as tab-separated text (JTable's own actions). */
    public static void setDefaultActions(JTable table) {
        table.setRowSelectionAllowed(true);
        table.setColumnSelectionAllowed(false);
    }
}
