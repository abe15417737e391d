// Stand-in for the host program's start and state: reads the workspace, loads the plug-ins, opens the main window.
package cl.cgs.rmes.main;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.WorkspaceReader;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.plugins.PluginCentral;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;

import javax.swing.SwingUtilities;

public class MainSystem {

    public static final Cursor cursorWait = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    public static final Cursor cursorDefault = Cursor.getDefaultCursor();
    private static final MainSystem INSTANCE = new MainSystem();
    private Workspace activeWorkspace;
    private MainForm mainForm;

    public static MainSystem getInstance() {
        return INSTANCE;
    }

    public Workspace getActiveWorkspace() {
        return activeWorkspace;
    }

    public void setActiveWorkspace(Workspace workspace) {
        this.activeWorkspace = workspace;
    }

    /** The main window, made on first use. */
    public synchronized MainForm getMainForm() {
        if (mainForm == null) {
            mainForm = new MainForm();
        }
        return mainForm;
    }

    /** Shows the wait cursor on the main window while a job runs. */
    public void waitCursorMode() {
        if (mainForm != null) {
            mainForm.setCursor(cursorWait);
        }
    }

    public void defaultCursorMode() {
        if (mainForm != null) {
            mainForm.setCursor(cursorDefault);
        }
    }

    /** args[0], when given, is the workspace file to open. */
    public static void main(String[] args) throws IOException {
        if (args.length > 0) {
            INSTANCE.setActiveWorkspace(WorkspaceReader.read(new File(args[0])));
        }
        PluginCentral.getInstance().loadPlugins(MainSystem.class.getClassLoader());
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                INSTANCE.getMainForm().setVisible(true);
            }
        });
    }
}
