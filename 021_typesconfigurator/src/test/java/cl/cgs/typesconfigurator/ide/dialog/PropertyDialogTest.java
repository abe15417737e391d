/*
 * Drives the property dialog through Swing as a user would, with its settings file redirected to a
 * temporary file by a system property. open() fires the plug-in action and polls for the shown
 * dialog, click() presses a button found by its text, and onEdt() runs table edits on the event
 * thread and waits for them. The test saves two rows, reads them back, deletes one, and checks
 * that Cancelar leaves both the file and the table alone.
 */
package cl.cgs.typesconfigurator.ide.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.typesconfigurator.plugin.PropertyAction;
import cl.cgs.typesconfigurator.utilities.TupleCauseUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Rows given on Aceptar are in the file and in the table the next time; Cancelar keeps the file. */
public class PropertyDialogTest {

    /**
     * Gives the cause names the table shows; the file keeps the code instead, so the name of "M"
     * is entered and "M" is saved.
     */
    private final TupleCauseUtils causes = new TupleCauseUtils();

    @Test
    public void savesAndReadsBackTheRows(@TempDir File dir) throws Exception {
        File file = new File(dir, "avisos.properties");
        System.setProperty(PropertyDialog.SETTINGS_PROPERTY, file.getPath());

        PropertyDialog dialog = open();
        final JTable table = find(dialog, JTable.class, null);
        // Rows 0 and 1 must exist before setValueAt writes to them below.
        click(dialog, "Agregar");
        click(dialog, "Agregar");
        onEdt(new Runnable() {
            @Override
            public void run() {
                // Column 0 is saved as aviso.i, column 1 as especialidad.i and column 2 as
                // causa.i, with filas holding the row count.
                table.setValueAt("M1", 0, 0);
                table.setValueAt("MEC", 0, 1);
                table.setValueAt(causes.getName("M"), 0, 2);
                table.setValueAt("M2", 1, 0);
                table.setValueAt("ELE", 1, 1);
                table.setValueAt(causes.getName("-"), 1, 2);
            }
        });
        click(dialog, "Aceptar");
        Properties saved = read(file);
        assertEquals("2", saved.getProperty("filas"));
        assertEquals("M", saved.getProperty("causa.0"));
        assertEquals("-", saved.getProperty("causa.1"));
        assertEquals("ELE", saved.getProperty("especialidad.1"));

        dialog = open();
        final JTable again = find(dialog, JTable.class, null);
        assertEquals(2, again.getRowCount());
        assertEquals("M2", again.getValueAt(1, 0));
        // Row 1 was saved with cause "-", and it is expected back showing the name of cause "D".
        assertEquals(causes.getName("D"), again.getValueAt(1, 2));
        onEdt(new Runnable() {
            @Override
            public void run() {
                again.setRowSelectionInterval(0, 0);
            }
        });
        click(dialog, "Eliminar");
        click(dialog, "Aceptar");
        saved = read(file);
        assertEquals("1", saved.getProperty("filas"));
        // After row 0 is deleted, the row that is left is stored again at index 0.
        assertEquals("M2", saved.getProperty("aviso.0"));

        // a row added and then cancelled never reaches the file
        dialog = open();
        click(dialog, "Agregar");
        click(dialog, "Cancelar");
        // Properties.equals compares every key and value, so any change to the file fails here.
        assertEquals(saved, read(file));
        dialog = open();
        assertEquals(1, find(dialog, JTable.class, null).getRowCount());
        click(dialog, "Cancelar");
    }

    /** Opens the dialog through the plug-in's action, as the menu does. */
    private static PropertyDialog open() throws Exception {
        final PropertyAction action = new PropertyAction(new PluginContext(), null);
        // invokeLater returns at once, so the test can look for the dialog even while showing it
        // holds the event thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                action.actionPerformed(null);
            }
        });
        // Up to 200 polls 50 ms apart, about 10 seconds in all; dialogs that are hidden are
        // skipped by isShowing.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof PropertyDialog && w.isShowing()) {
                    return (PropertyDialog) w;
                }
            }
        }
        throw new AssertionError("No dialog");
    }

    private static void click(Container dialog, String text) throws Exception {
        final AbstractButton button = find(dialog, AbstractButton.class, text);
        onEdt(new Runnable() {
            @Override
            public void run() {
                button.doClick();
            }
        });
    }

    private static void onEdt(Runnable r) throws Exception {
        // Waits until Swing has run r; an exception thrown in r reaches the test inside an
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(r);
    }

    private static Properties read(File file) throws Exception {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        }
        return p;
    }

    /**
     * Searches depth-first and returns the first match, or null if none is found. text is read
     * through AbstractButton.getText, so pass it only for button types; a null text matches any
     * component.
     */
    private static <T> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
