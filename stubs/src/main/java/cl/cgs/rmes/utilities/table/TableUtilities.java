// Stand-in for the host program's table helpers.
package cl.cgs.rmes.utilities.table;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

public class TableUtilities {

    /** Ctrl+C copies the selected rows as tab-separated text. */
    public static void setDefaultActions(final JTable table) {
        table.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), "copyRows");
        table.getActionMap().put("copyRows", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                StringBuilder text = new StringBuilder();
                for (int row : table.getSelectedRows()) {
                    for (int col = 0; col < table.getColumnCount(); col++) {
                        text.append(col == 0 ? "" : "\t").append(table.getValueAt(row, col));
                    }
                    text.append('\n');
                }
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.toString()), null);
            }
        });
    }
}
