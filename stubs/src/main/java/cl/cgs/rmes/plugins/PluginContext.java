// Stand-in for the host program's context handed to the plug-ins: the main window and the active workspace.
package cl.cgs.rmes.plugins;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.main.MainSystem;

public class PluginContext {

    public MainForm getMainForm() {
        return MainSystem.getInstance().getMainForm();
    }

    public Workspace getSelectedWorkspace() throws PluginContextException {
        Workspace ws = MainSystem.getInstance().getActiveWorkspace();
        if (ws == null) {
            throw new PluginContextException("No active workspace");
        }
        return ws;
    }

    public Chain getSelectedChain() throws PluginContextException {
        Chain chain = getSelectedWorkspace().getChain();
        if (chain == null) {
            throw new PluginContextException("No active chain");
        }
        return chain;
    }
}
