/*
 * Swing action that opens the reserve stoppage report dialog for the plugin context given at
 * construction, but only while the main system has an active workspace. The icon and default name
 * are resolved once per class and shared by every instance.
 */
package cl.cgs.histreserve.plugin;

import cl.cgs.histreserve.ide.ReserveMainDialog;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ReserveAction extends AbstractAction {

	private static PluginLogger logger = PluginServices
			.getLogger(ReserveAction.class);

	/**
	 * Loaded once when the class initialises, from the icons folder next to ReservePlugin, and
	 * reused by all three constructors.
	 */
	private static final Icon icon = PluginServices.getInstance().getIcon(
			"/icons", "plugin_reserve.png", ReservePlugin.class);

	/**
	 * Used by the two constructors that take no title, so every such instance shows the same text.
	 */
	private static final String name = Utilities.getString("Reserva");

	private PluginContext context;

	public ReserveAction(String title, PluginContext ctx) {
		super(title, icon);
		this.context = ctx;
	}

	public ReserveAction(PluginContext ctx) {
		super(name, icon);
		this.context = ctx;
	}

	public ReserveAction(PluginContext ctx, ClassLoader loader) {
		super(name, icon);
		this.context = ctx;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MainSystem mainSystem = MainSystem.getInstance();
		// Without an active workspace a click does nothing, with no dialog and no message.
		if (mainSystem.getActiveWorkspace() != null) {
			try {
				ReserveMainDialog reporte = new ReserveMainDialog(context);
				reporte.showMe();
			} catch (PluginContextException ex) {
				logger.error("Error en Plugin Reserva", ex);
				Utilities.showException(mainSystem.getMainForm(), ex);
			}
		}
	}

	@Override
	public Object getValue(String id) {
		// "ShortDescription" is the key Swing reads for the tooltip, so the tooltip always comes
		// from this lookup whatever was stored with putValue.
		if (id.compareTo("ShortDescription") == 0) { //$NON-NLS-1$
			return Utilities.getString("Reporte_Detenciones_en_Reserva");
		}
		return super.getValue(id);
	}
}
