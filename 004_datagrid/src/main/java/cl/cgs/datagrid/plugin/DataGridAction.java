/*
 * Swing action that opens the data grid dialog, but only when the host has an active workspace.
 * The constructors differ only in the label they set, and every instance shares the same icon.
 * Errors from building the dialog are logged and shown to the user.
 */
package cl.cgs.datagrid.plugin;

import cl.cgs.datagrid.ide.ide.dialog.DataGridMainDialog;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class DataGridAction extends AbstractAction {

    private static PluginLogger logger = PluginServices.getLogger(DataGridAction.class.getName());

    private PluginContext context;

    /**
     * Loaded once, when the class is loaded, and reused by every instance.
     */
    private static final Icon icon = PluginServices.getInstance().getIcon("/icons", "plugin_datagrid.png", DataGridPlugin.class);

    public DataGridAction(String title, PluginContext ctx) {
        super(title, icon);
        context = ctx;
    }

    public DataGridAction(PluginContext ctx) {
        super(Utilities.getString("Verificacion_y_Control_de_Datos"), icon);
        context = ctx;
    }

    /**
     * A true flag gives the localized label, as in the menu action; false gives an empty name, as
     * in the toolbar action.
     */
    public DataGridAction(boolean title, PluginContext ctx) {
        this(title ? Utilities.getString("Verificacion_y_Control_de_Datos") : "",ctx);
    }

	public DataGridAction(PluginContext ctx, ClassLoader classLoader) {
		super(Utilities.getString("Verificacion_y_Control_de_Datos"), icon);
		context = ctx;
	}
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        MainSystem ms = MainSystem.getInstance();
        // With no active workspace, the click does nothing.
        if(ms.getActiveWorkspace() != null) {
            try{
            	DataGridMainDialog dialog = new DataGridMainDialog(context);
            	dialog.showMe();
            } catch(PluginContextException ex) {
                logger.error("Error en Plugin AUUE", ex);
                Utilities.showException(MainSystem.getInstance().getMainForm(), ex);
            }
        }
    }
    
    @Override
    public Object getValue(String key) {
        // The tooltip is always the localized text, even when the name is empty; every other key
        // reads the stored values.
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            return Utilities.getString("Verificacion_y_Control_de_Datos");
        } else {
            return super.getValue(key);
        }
    }
}
