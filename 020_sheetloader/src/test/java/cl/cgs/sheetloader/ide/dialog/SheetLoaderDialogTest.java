/*
 * Drives the sheet loader's dialogs the way a user would, from a test thread polling the Swing
 * windows. The workspace holds a plant PL with a line L1 containing equipments A and B. Helpers
 * post button clicks to the event thread, wait for dialogs, file choosers and message boxes to
 * show up, and answer them. The steps must run in order and share both the workspace and the
 * dialog: the failed second import is checked against the figures the first one set, and the
 * export expects the equipment created by the first import.
 */
package cl.cgs.sheetloader.ide.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.sheetloader.main.importer.ImportedSheet;
import cl.cgs.sheetloader.main.importer.SheetReader;
import cl.cgs.sheetloader.plugin.SheetLoaderAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * From the menu's action: an import of two chosen figures (one equipment updated, one created at
 * plant level, a subsystem left out), a file with a repeated block refused, and an export of all
 * the equipments to the chooser's first format.
 */
public class SheetLoaderDialogTest {

    @Test
    public void importsTheChosenFiguresAndExports(@TempDir File dir) throws Exception {
        // A's MTTR of 1 serves as the control: MTTR is not among the figures chosen, so it must
        // survive the import.
        Equipment a = new Equipment("Chancador", "A");
        a.setUserMtbf(100);
        a.setUserMttr(1);
        a.setUserMaintencaneCost(10);
        Equipment b = new Equipment("Correa", "B");
        b.setUserMtbf(500);
        Subsystem line = new Subsystem("Linea", "L1");
        line.addSubsystem(a);
        line.addSubsystem(b);
        Subsystem plant = new Subsystem("Planta", "PL");
        plant.addSubsystem(line);
        MainSystem.getInstance().setActiveWorkspace(new Workspace(new Chain("Planta", plant), null));
        final SheetLoaderAction action = new SheetLoaderAction(new PluginContext(), null);
        // Run on the event thread without waiting, so the test thread stays free to find and drive
        // the dialog the action opens.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                action.actionPerformed(null);
            }
        });
        SheetLoaderDialog dialog = (SheetLoaderDialog) waitFor(SheetLoaderDialog.class);
        click(find(dialog, "Todos", 0));
        click(find(dialog, "MTBF", 0));
        click(find(dialog, "Costo Intervencion Promedio", 0));

        // Three rows covering the three outcomes: A is an existing equipment, N1 is unknown and L1
        // is the line, a subsystem that is not an equipment.
        File sheet = write(dir, "figuras.csv", "Bloque,Nombre,MTBF,MTTR,CIP\nA,,200,2,20\nN1,Nueva,300,3,30\nL1,,1,1,1\n");
        // The first button with empty text is expected to open the import file chooser.
        click(find(dialog, "", 0));
        choose(sheet);
        click(find(dialog, "Importar", 0));
        JDialog summary = waitFor(SheetImporterInfoDialog.class);
        JTable actions = find(summary, JTable.class);
        assertEquals(3, actions.getRowCount());
        assertEquals("Actualizar", actions.getValueAt(0, 2));
        assertEquals("Crear a nivel de planta", actions.getValueAt(1, 2));
        assertEquals("Se omite no es un equipo", actions.getValueAt(2, 2));
        click(find(summary, "Aceptar", 0));
        assertEquals("Datos importados correctamente", answer());
        assertEquals(200, a.getUserMtbf(), 0);
        assertEquals(20, a.getUserMaintenanceCost(), 0);
        assertEquals(1, a.getUserMttr(), 0);
        // The plant had only the line, so a second child means N1 was created at plant level,
        // after it.
        assertEquals(2, plant.getSubsystems().size());
        Equipment created = (Equipment) plant.getSubsystems().get(1);
        assertEquals("Nueva", created.getName());
        assertEquals(300, created.getUserMtbf(), 0);
        assertEquals(30, created.getUserMaintenanceCost(), 0);
        assertEquals(0, created.getUserMttr(), 0);

        // A appears twice, so the whole file is refused; A's MTBF still being 200 shows nothing
        // from it was applied.
        sheet = write(dir, "repetido.csv", "Bloque,MTBF\nA,1\nB,2\nA,3\n");
        click(find(dialog, "", 0));
        choose(sheet);
        click(find(dialog, "Importar", 0));
        String refused = answer();
        assertTrue(refused.endsWith("Bloques :\nA\n"), refused);
        assertEquals(200, a.getUserMtbf(), 0);

        click(find(dialog, "Todos los bloques descendientes", 0));
        // The second button with empty text is expected to open the export chooser; the name is
        // given without an extension.
        click(find(dialog, "", 1));
        choose(new File(dir, "equipos"));
        click(find(dialog, "Exportar", 0));
        assertEquals("Datos exportados correctamente", answer());
        // The exporter added the .xml extension. Reading the file back expects A, B and N1 in that
        // order.
        List<ImportedSheet> exported = new SheetReader(new File(dir, "equipos.xml")).read();
        assertEquals(3, exported.size());
        assertEquals("A", exported.get(0).getId());
        assertEquals(200, exported.get(0).getMtbf(), 0);
        assertEquals("N1", exported.get(2).getId());
        click(find(dialog, "Cerrar", 0));
    }

    private static File write(File dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** Returns once the click is handled or has opened a modal dialog. */
    private static void click(final AbstractButton button) throws Exception {
        // doClick is posted rather than run with invokeAndWait: if it opens a modal dialog,
        // invokeAndWait would block until that dialog closed.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                button.doClick();
            }
        });
        // This empty task runs after the click, either once the click returns or inside the modal
        // dialog's own event loop, which is why it returns in both cases.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /** The showing dialog of the type, once it is up. */
    private static JDialog waitFor(Class<? extends JDialog> type) throws Exception {
        // Polls up to 200 times at 50 ms, about ten seconds, before failing.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return (JDialog) w;
                }
            }
        }
        throw new AssertionError("No " + type.getSimpleName());
    }

    /** Approves the chooser with the file, keeping its filter. */
    private static void choose(final File file) throws Exception {
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                // Only showing windows are searched, so a chooser disposed earlier but still
                // listed among the windows is not picked.
                final List<JFileChooser> choosers = w.isShowing() ? all(w, JFileChooser.class) : new ArrayList<JFileChooser>();
                if (!choosers.isEmpty()) {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            // Selecting and approving happen on the event thread, as Swing
                            // requires; approving closes the chooser and lets the waiting dialog
                            // go on.
                            choosers.get(0).setSelectedFile(file);
                            choosers.get(0).approveSelection();
                        }
                    });
                    return;
                }
            }
        }
        throw new AssertionError("No file chooser");
    }

    /** The message of the message box that shows, closed with its button. */
    private static String answer() throws Exception {
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                List<JOptionPane> panes = w.isShowing() ? all(w, JOptionPane.class) : new ArrayList<JOptionPane>();
                if (!panes.isEmpty()) {
                    String message = String.valueOf(panes.get(0).getMessage());
                    // The first button of the pane closes the box. That click returns once the
                    // pane is gone, so the next step does not find it again.
                    click(all(panes.get(0), AbstractButton.class).get(0));
                    return message;
                }
            }
        }
        throw new AssertionError("No message");
    }

    private static AbstractButton find(Container c, String text, int index) {
        List<AbstractButton> found = new ArrayList<AbstractButton>();
        for (AbstractButton button : all(c, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                found.add(button);
            }
        }
        // index counts matches in the depth-first order of all(), so index 1 is the second button
        // with that text in the dialog.
        return found.get(index);
    }

    private static <T> T find(Container c, Class<T> type) {
        return all(c, type).get(0);
    }

    /**
     * A depth-first walk that also looks inside matching containers, so nested matches are found
     * too.
     */
    private static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }
}
