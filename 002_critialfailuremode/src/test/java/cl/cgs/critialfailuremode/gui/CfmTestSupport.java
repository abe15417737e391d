/*
 * Test helpers for the critical failure mode GUI tests. open copies the cfm-workspace.xml resource
 * into the given directory, reads it as the active workspace, loads the plug-ins and empties the
 * manager's two caches, so it must run before any test looks up a subsystem. The other helpers
 * drive Swing from the test thread. waitFor evaluates a condition on the event thread until it
 * holds. showing, findAll and button locate windows and components. clickLater and answer let a
 * test press a button that opens a modal JOptionPane and then answer it, which is why clickLater
 * must come first. closeAll disposes windows between tests.
 */
package cl.cgs.critialfailuremode.gui;

import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.plugin.CriticalFailureModeAction;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.WorkspaceReader;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** The test workspace, the plug-ins it calls, and the lookups of the dialogs' parts. */
public class CfmTestSupport {

    /** Reads cfm-workspace.xml (copied to dir), makes it active and loads the partner plug-ins. */
    public static Workspace open(File dir) throws Exception {
        // The copy always has the same name, so repeated calls with one directory rewrite the same
        // file.
        File file = new File(dir, "ws.xml");
        // If the resource is not on the class path the stream is null and the copy fails with an
        // exception instead of reading an empty workspace.
        try (InputStream in = CfmTestSupport.class.getResourceAsStream("/cfm-workspace.xml")) {
            // REPLACE_EXISTING lets a directory be reused; without it a second copy would throw
            // FileAlreadyExistsException.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Workspace ws = WorkspaceReader.read(file);
        MainSystem.getInstance().setActiveWorkspace(ws);
        PluginCentral.getInstance().loadPlugins(CfmTestSupport.class.getClassLoader());
        // as the program does: the action hands the loader to the manager
        new CriticalFailureModeAction(new PluginContext(), CfmTestSupport.class.getClassLoader());
        // The manager is reached through its static Instance and is shared by every test in the
        // JVM. Clearing both maps here drops plug-in data and data containers cached under an
        // earlier workspace.
        CriticalFailureManager.Instance.mapSsToPluginData.clear();
        CriticalFailureManager.Instance.mapCfmToDataContainer.clear();
        return ws;
    }

    /**
     * Searches only the direct children of the root subsystem and returns the first with an equal
     * name. An unknown name fails the test with an AssertionError rather than returning null.
     */
    public static Subsystem equipment(Workspace ws, String name) {
        for (Subsystem ss : ws.getChain().getRootSubsystem().getSubsystems()) {
            if (ss.getName().equals(name)) {
                return ss;
            }
        }
        throw new AssertionError("No " + name);
    }

    /**
     * Polls every 100 ms until the condition returns true or 60 s pass. Each call runs on the
     * event thread through invokeAndWait, so Swing state is read there. It must be called off the
     * event thread, because invokeAndWait throws an Error when called from it. An exception from
     * the condition ends the wait at once and is rethrown on the test thread.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            // The one-element arrays carry the result and the exception out of the lambda, which
            // can only capture effectively final locals.
            final boolean[] ok = {false};
            final Exception[] ex = {null};
            SwingUtilities.invokeAndWait(() -> {
                try {
                    ok[0] = condition.call();
                } catch (Exception e) {
                    ex[0] = e;
                }
            });
            if (ex[0] != null) {
                throw ex[0];
            }
            if (ok[0]) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("Timed out");
    }

    /** The showing window of the type, or null (call on the event thread). */
    public static <T extends Window> T showing(Class<T> type) {
        // Window.getWindows also returns hidden or disposed windows that are not yet collected, so
        // isShowing filters them out. The first match in list order wins.
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return type.cast(w);
            }
        }
        return null;
    }

    /**
     * Depth-first, parent before children. A match that is itself a Container is also searched,
     * and c itself is never included. The result is empty, never null, when nothing matches.
     */
    public static <T> List<T> findAll(Container c, Class<T> type) {
        List<T> list = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                list.add(type.cast(child));
            }
            if (child instanceof Container) {
                list.addAll(findAll((Container) child, type));
            }
        }
        return list;
    }

    /**
     * Returns the first button in findAll's depth-first order whose text is exactly equal. text
     * must not be null, since equals is called on it.
     */
    public static AbstractButton button(Container c, String text) {
        for (AbstractButton b : findAll(c, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("No button " + text);
    }

    /** Clicks the button later on the event thread, so that the modal dialog it opens does not block the test. */
    public static void clickLater(AbstractButton b) {
        // Returns immediately, so the test thread is free to wait for the dialog that the click
        // opens.
        SwingUtilities.invokeLater(b::doClick);
    }

    /**
     * Waits for a message or question of JOptionPane, answers it with the value (YES_OPTION, say)
     * and returns its text.
     */
    public static String answer(int value) throws Exception {
        // Takes the first showing JDialog whose content pane contains a JOptionPane, waiting up to
        // waitFor's 60 s. String.valueOf turns a null message into "null" and any other object
        // into its toString. Setting the value makes a dialog built by JOptionPane close, and its
        // show call returns that value to the code waiting on it.
        final JOptionPane[] pane = {null};
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    List<JOptionPane> panes = findAll(((JDialog) w).getContentPane(), JOptionPane.class);
                    if (!panes.isEmpty()) {
                        pane[0] = panes.get(0);
                        return true;
                    }
                }
            }
            return false;
        });
        final String[] text = {null};
        SwingUtilities.invokeAndWait(() -> {
            text[0] = String.valueOf(pane[0].getMessage());
            pane[0].setValue(value);
        });
        return text[0];
    }

    /** Disposes every window left showing. */
    public static void closeAll() throws Exception {
        // Disposes every window, not just the showing ones, and does it on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }
}
