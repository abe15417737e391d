package cl.cgs.production.plugin;

import cl.cgs.production.ide.dialog.ProductionDialog;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Menu and toolbar action that opens the production dialog on the active workspace.
 */
public class ProductionAction extends AbstractAction {

	private PluginContext context;

	private static final transient String ICON_PATH = "/icons";
	private static final transient String ICON_FILE = "production.png";
	private static final transient Icon ICON = PluginServices.getInstance().getIcon(ICON_PATH, ICON_FILE, ProductionAction.class);
	private static final transient String PLUGIN_NAME = Utilities.getString("Produccion");

	public ProductionAction(String title, PluginContext ctx) {
		super(title, ICON);
		this.context = ctx;
	}

	/**
	 * true gives the plugin name as the title, used for the menu. false gives an empty title, so
	 * the toolbar button shows only the icon.
	 */
	public ProductionAction(boolean title, PluginContext ctx) {
		this(title ? PLUGIN_NAME : "", ctx);
	}

	public void actionPerformed(ActionEvent evt) {
		// With no active workspace the action does nothing. The dialog shows itself from its
		// constructor, and keeps its data on the root subsystem when it closes.
		if (MainSystem.getInstance().getActiveWorkspace() != null) {
			new ProductionDialog(context);
		}
	}

	public Object getValue(String key) {
		if (key.equals(Action.SHORT_DESCRIPTION))
			return Utilities.getString("Produccion_real_y_meta");
		else
			return super.getValue(key);
	}
}
