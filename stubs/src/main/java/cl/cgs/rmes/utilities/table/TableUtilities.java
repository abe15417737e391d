// Stand-in for the host program's table helpers.
package cl.cgs.rmes.utilities.table;

import javax.swing.JTable;

public class TableUtilities {

    /** Whole rows are selected; Ctrl+A selects them all and Ctrl+C copies them as tab-separated text (JTable's own actions). */
    public static void setDefaultActions(JTable table) {
        table.setRowSelectionAllowed(true);
        table.setColumnSelectionAllowed(false);
    }
}
