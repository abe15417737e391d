/*
 * A Swing action that, when triggered, opens a PropertyDialog over the main form of the plugin
 * context it was built with. The dialog also receives the class loader stored here. The button
 * label and icon are shared statics loaded once per class, and the tooltip is resolved each time
 * it is asked for.
 */
package cl.cgs.typesconfigurator.plugin;

import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.typesconfigurator.ide.dialog.PropertyDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class PropertyAction extends AbstractAction {

    private static transient PluginLogger logger =
            PluginServices.getLogger(PropertyAction.class);
    /**
     * Stays null unless the context-and-loader constructor is used, and is passed to the dialog as
     * is.
     */
    private ClassLoader classloader;
    private static final transient Icon icon =
            PluginServices.getInstance().getIcon("/icons",
            "configuracion_typesconfigurator.png", PropertyAction.class);
    private static final transient String name = Utilities.getString("Avisos");
    private PluginContext context;

    /**
     * Uses the caller's label in place of the shared localized one and leaves the class loader
     * null.
     */
    public PropertyAction(String name, PluginContext context) {
        super(name, icon);
        this.context = context;
    }

    public PropertyAction(PluginContext context) {
        super(name, icon);
        this.context = context;
    }

    public PropertyAction(PluginContext context, ClassLoader classloader) {
        super(name, icon);
        this.context = context;
        this.classloader = classloader;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.showModifierInterface();
    }

    private void showModifierInterface() {
        new PropertyDialog(this.context.getMainForm(), true, this.classloader);
    }

    @Override
    public Object getValue(String key) {
        // The tooltip key always yields the localized text at lookup time, overriding anything
        // stored with putValue. A null key throws, because equals is called on it.
        if (key.equals(SHORT_DESCRIPTION)) {
            return Utilities.getString("Typesconfigurator");
        }
        return super.getValue(key);
    }
}
