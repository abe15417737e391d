/*
 * Opens ParetoDialog from a menu or toolbar click, but only while MainSystem has an active
 * workspace. A PluginContextException from the dialog is logged and then shown over the main form
 * of the context given at construction. The tooltip is supplied by overriding getValue, so it is
 * translated on each lookup.
 */
package cl.cgs.pareto.plugin;

import cl.cgs.pareto.ide.gui.ParetoDialog;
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

/**
 * Opens the Pareto of stops and maintenance of the active workspace's chain.
 */
public class ParetoAction extends AbstractAction {

	private static PluginLogger logger = PluginServices.getLogger(ParetoAction.class.getName());
	private static final Icon icon = PluginServices.getInstance().getIcon("/icons", "plugin_pareto.png",
			ParetoPlugin.class);
	private static final String name = Utilities.getString("Pareto");
	private PluginContext context;

	public ParetoAction(PluginContext ctx, ClassLoader classLoader) {
		super(name, icon);
		// The context is kept only so that errors have a parent window.
		context = ctx;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// With no active workspace, the action does nothing and shows no message.
		if (MainSystem.getInstance().getActiveWorkspace() == null) {
			return;
		}
		try {
			new ParetoDialog().showMe();
		} catch (PluginContextException ex) {
			logger.error("Error en Plugin Pareto", ex);
			Utilities.showException(context.getMainForm(), ex);
		}
	}

	@Override
	public Object getValue(String key) {
		// Only the tooltip key is answered here. Every other key, including the name and icon
		// passed to super, falls through to the stored values.
		if (key.equals(Action.SHORT_DESCRIPTION)) {
			return Utilities.getString("Diagramas_de_pareto");
		}
		return super.getValue(key);
	}
}
