/*
 * Swing action that opens the mix maintenance dialog for the active workspace, shown with the
 * plugin icon, a localized title and a tooltip.
 */
package cl.cgs.mixmaintenance.plugin;

import cl.cgs.mixmaintenance.ide.gui.MixMaintDialog;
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

public class MixMaintAction extends AbstractAction {
	private PluginLogger logger = PluginServices.getLogger(MixMaintAction.class);
	/**
	 * The icon and the default title are static, so they are resolved once when the class loads
	 * and shared by every instance.
	 */
	private static final Icon icon = PluginServices.getInstance().getIcon("/icons", "plugin_mix.png",
			MixMaintAction.class);
	private static final String name = Utilities.getString("MixMantencion");
	private PluginContext context;

	public MixMaintAction(String title, PluginContext ctx) {
		super(title, icon);
		context = ctx;
	}

	public MixMaintAction(PluginContext ctx) {
		super(name, icon);
		context = ctx;
	}

	public MixMaintAction(PluginContext ctx, ClassLoader classLoader) {
		super(name, icon);
		context = ctx;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Without an active workspace the click does nothing. A PluginContextException raised
		// while building the dialog is logged and then shown to the user over the main form.
		if (MainSystem.getInstance().getActiveWorkspace() != null) {
			try {
				MixMaintDialog dialog = new MixMaintDialog(context);
				dialog.showMe();
			} catch (PluginContextException ex) {
				logger.error("Error en Plugin Mix de Mantencion", ex);
				Utilities.showException(MainSystem.getInstance().getMainForm(), ex);

			}
		}
	}

	@Override
	public Object getValue(String key) {
		// The tooltip text is looked up on every call, and all other keys fall back to the values
		// AbstractAction stores.
		if (Action.SHORT_DESCRIPTION.equals(key)) {
			return Utilities.getString("Mix_de_Mantencion");
		}
		return super.getValue(key);
	}
}
