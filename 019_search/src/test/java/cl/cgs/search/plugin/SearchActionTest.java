/*
 * Tests the search action and its dialog on a plant of two subsystems holding three pieces of
 * equipment. Each test sets the workspace as MainSystem's active one and opens the dialog through
 * SearchAction on the event thread. It then types into the text field, reads the list model and
 * presses "Ir", checking which subsystem the navigation tree selects. Modal messages are read and
 * closed by a helper thread while the event thread waits on the click that opened them.
 */
package cl.cgs.search.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.search.ide.dialog.SearchDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The search job: opened from its action, filtered by prefix, navigated with "Ir". */
public class SearchActionTest {

    private final Equipment molino = new Equipment("Molino SAG", "ML-01");
    private final Equipment chancador = new Equipment("Chancador", "CH-01");
    private final Equipment correa = new Equipment("Correa", "CV-01");

    /**
     * Root PL holds MOL with the mill, and CHA with the crusher and the belt. The names and
     * nicknames are chosen so that prefixes "Mo", "C" and "CV" match different sets of subsystems.
     */
    private Workspace workspace() {
        Subsystem root = new Subsystem("Planta", "PL");
        Subsystem molienda = new Subsystem("Molienda", "MOL");
        Subsystem chancado = new Subsystem("Chancado", "CHA");
        root.addSubsystem(molienda);
        root.addSubsystem(chancado);
        molienda.addSubsystem(molino);
        chancado.addSubsystem(chancador);
        chancado.addSubsystem(correa);
        return new Workspace(new Chain("Planta", root), null);
    }

    @Test
    public void searchesByPrefixAndGoesToTheSubsystem() throws Exception {
        final Workspace ws = workspace();
        MainSystem.getInstance().setActiveWorkspace(ws);
        onEdt(() -> new SearchAction(true, new PluginContext()).actionPerformed(null));
        SearchDialog dialog = null;
        // Keeps the last visible SearchDialog found, or null, which the assertion below catches.
        for (Window w : Window.getWindows()) {
            if (w instanceof SearchDialog && w.isVisible()) {
                dialog = (SearchDialog) w;
            }
        }
        assertNotNull(dialog);
        final JTextField text = find(dialog, JTextField.class, null);
        final JList list = find(dialog, JList.class, null);
        final AbstractButton go = find(dialog, AbstractButton.class, "Ir");

        onEdt(() -> type(text, "Mo"));
        // Only names starting with "Mo" remain, from subsystems and equipment alike.
        assertEquals(Arrays.asList("Molienda", "Molino SAG"), items(list.getModel()));
        onEdt(() -> {
            list.setSelectedValue("Molino SAG", false);
            go.doClick();
        });
        assertSame(molino, ws.getForm().getNavigationTree().getSelectedSubsystem());

        final AbstractButton byNickname = find(dialog, AbstractButton.class, "Por Nickname");
        onEdt(() -> {
            byNickname.doClick();
            type(text, "C");
        });
        // In nickname mode "C" matches CH-01, CHA and CV-01, but not PL, MOL or ML-01.
        assertEquals(Arrays.asList("CH-01", "CHA", "CV-01"), items(list.getModel()));
        onEdt(() -> {
            // "CV" leaves only CV-01, so index 0 is the belt, the subsystem the tree must then
            // select.
            type(text, "CV");
            list.setSelectedIndex(0);
            go.doClick();
        });
        assertSame(correa, ws.getForm().getNavigationTree().getSelectedSubsystem());

        // "Ir" with no row chosen asks for one and leaves the tree as it was
        onEdt(() -> list.clearSelection());
        assertEquals("Seleccione un subsistema de la lista", messageShownBy(go));
        assertSame(correa, ws.getForm().getNavigationTree().getSelectedSubsystem());

        final AbstractButton close = find(dialog, AbstractButton.class, "Cerrar");
        onEdt(() -> close.doClick());
        assertFalse(dialog.isDisplayable());
        // The static flag is expected to be cleared once "Cerrar" disposes the dialog.
        assertFalse(SearchAction.VISIBLE);
    }

    @Test
    public void opensAgainAfterAClickWithoutWorkspace() throws Exception {
        MainSystem.getInstance().setActiveWorkspace(null);
        final JButton button = new JButton(new SearchAction(true, new PluginContext()));
        // The action meets no workspace, shows its message and opens no dialog. The click that
        // follows must still open the dialog once a workspace is set.
        assertEquals("Debe seleccionar un espacio de trabajo", messageShownBy(button));
        MainSystem.getInstance().setActiveWorkspace(workspace());
        onEdt(() -> button.doClick());
        SearchDialog dialog = null;
        for (Window w : Window.getWindows()) {
            if (w instanceof SearchDialog && w.isVisible()) {
                dialog = (SearchDialog) w;
            }
        }
        assertNotNull(dialog);
        final AbstractButton close = find(dialog, AbstractButton.class, "Cerrar");
        onEdt(() -> close.doClick());
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    private static void type(JTextField field, String text) {
        // setText fires no key events, so each key listener gets a KEY_RELEASED event by hand, as
        // the dialog filters on key release.
        field.setText(text);
        KeyEvent ev = new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, 'x');
        for (KeyListener l : field.getKeyListeners()) {
            l.keyReleased(ev);
        }
    }

    private static List<Object> items(ListModel model) {
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < model.getSize(); i++) {
            items.add(model.getElementAt(i));
        }
        return items;
    }

    /** Clicks the button and returns the message of the modal dialog it opens, closing it. */
    private static String messageShownBy(final AbstractButton button) throws Exception {
        final AtomicReference<String> message = new AtomicReference<String>();
        // The click runs through invokeAndWait and blocks while its modal message is open. This
        // thread polls up to 200 times at 50 ms for a dialog holding a JOptionPane, records its
        // message and disposes it, which lets the click return.
        Thread closer = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 200 && message.get() == null; i++) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isVisible() && find(w, JOptionPane.class, null) != null) {
                            message.set(String.valueOf(find(w, JOptionPane.class, null).getMessage()));
                            w.dispose();
                        }
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        closer.start();
        onEdt(() -> button.doClick());
        // After about 10 s with no message, the thread ends and null is returned.
        closer.join();
        return message.get();
    }

    private static <T> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            // A text filter only works for button types, since the child is cast to AbstractButton
            // to read its text.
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
        // The search is depth-first and returns the first match, or null when none exists.
        return null;
    }
}
