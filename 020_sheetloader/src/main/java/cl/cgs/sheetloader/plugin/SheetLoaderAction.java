/*
 * Swing action that opens the sheet loader dialog for the active workspace. Its icon and label
 * strings are resolved once, when the class loads. The plugin uses the constructor that takes a
 * class loader, which labels the action with the SheetLoader string. The other constructors use a
 * title from the caller or the Sheet_Loader string. Triggering the action while no workspace is
 * active does nothing.
 */
package cl.cgs.sheetloader.plugin;

import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.sheetloader.ide.dialog.SheetLoaderDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class SheetLoaderAction extends AbstractAction {

    private static transient PluginLogger logger = PluginServices.getLogger(SheetLoaderAction.class);
    private ClassLoader classloader;
    private static final transient Icon icon = PluginServices.getInstance().getIcon("/icons", "sheetloader.png", SheetLoaderAction.class);
    private static final transient String name = Utilities.getString("SheetLoader");
    private static final transient String title = Utilities.getString("Sheet_Loader");
    private PluginContext context;

    public SheetLoaderAction(String title, PluginContext ctx) {
        super(title, icon);
        this.context = ctx;
    }

    public SheetLoaderAction(PluginContext ctx) {
        super(title, icon);
        this.context = ctx;
    }

    public SheetLoaderAction(PluginContext ctx, ClassLoader classLoader) {
        super(name, icon);
        this.context = ctx;
        this.classloader = classLoader;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Without an active workspace the dialog is not opened and nothing is shown to the user.
        if (MainSystem.getInstance().getActiveWorkspace() != null) {
            try {
                SheetLoaderDialog dialog = new SheetLoaderDialog(context);
                dialog.showMe();
            } catch (PluginContextException ex) {
                // A PluginContextException while building or showing the dialog is only logged;
                // the user sees no error.
                logger.error("Error", ex);
            }
        }
    }

    @Override
    public Object getValue(String key) {
        // The tooltip is always the Sheet_Loader string, whatever label the constructor chose, and
        // it is looked up on every call.
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            return Utilities.getString("Sheet_Loader");
        }
        return super.getValue(key);
    }
}
