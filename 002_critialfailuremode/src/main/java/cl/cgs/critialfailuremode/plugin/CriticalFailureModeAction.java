/*
 * Opens the failure-mode criticality dialog, as a Swing action, for the chain of the active
 * workspace. Its constructor stores the plugin's class loader in the shared
 * CriticalFailureManager.Instance. CriticalFailureModeData later reads that same loader when it
 * converts its object to and from XML.
 */
package cl.cgs.critialfailuremode.plugin;

import cl.cgs.critialfailuremode.gui.CfmMainDialog;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class CriticalFailureModeAction extends AbstractAction {

    /**
     * Icon and label are loaded once, when the class loads, and every instance shares them,
     * whether it serves as the menu action or the toolbar action.
     */
    private static final Icon icon = PluginServices.getInstance().getIcon("/icons",
            "criticalfailuremode.png", CriticalFailureModeAction.class);
    private static final String name = Utilities.getString("Criticidad_Modos_de_Falla");


    
    public CriticalFailureModeAction( PluginContext ctx, ClassLoader loader) {
        super(name, icon);
        // Each construction overwrites the manager's class loader. The plugin passes the same
        // loader to both of its actions.
        CriticalFailureManager.Instance.setClassLoader(loader);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainSystem ms = MainSystem.getInstance();
        MainForm mf = ms.getMainForm();
        Workspace ws = ms.getActiveWorkspace();
        // With no active workspace a click does nothing: no cursor change and no dialog.
        if (ws != null) {
            Chain chain = ws.getChain();
           
            // The wait cursor is set before the dialog is built and is reset once showMe returns.
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorWait);
            CfmMainDialog dialog = new CfmMainDialog(mf, chain);           
            dialog.showMe();
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorDefault);

        }
    }

    @Override
    public Object getValue(String key) {
        // The tooltip text is looked up from resources on each request. Every other key falls back
        // to the values stored by the constructor.
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            return Utilities.getString("Criticidad_Modos_de_Falla");
        } else {
            return super.getValue(key);
        }
        
    }




}
