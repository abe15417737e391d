/*
 * Opens the OEE dialog from the host's menu or toolbar for the currently selected chain, but only
 * while a workspace is active. Before building the dialog, it gives the plugin's class loader to
 * the shared OeeMainSystem singleton and initializes that singleton with the chain. If the plugin
 * context cannot be read, the error is logged and shown over the main form.
 */
package cl.cgs.oee.plugin;

import cl.cgs.oee.core.OeeMainSystem;
import cl.cgs.oee.gui.OeeMainDialog;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class OeeAction extends AbstractAction {
	private static PluginLogger logger = PluginServices.getLogger(OeeAction.class);
	private static final Icon icon = PluginServices.getInstance().getIcon("/icons",
			"plugin_oee.png", OeeAction.class);
	private static final String name = "OEE";
	private PluginContext context;
	private ClassLoader classLoader;

	/**
	 * The loader is the one OeePlugin received in init and is kept for each later invocation.
	 */
	public OeeAction(PluginContext ctx, ClassLoader loader) {
		super(name, icon);
		context = ctx;
		classLoader = loader;

	}

	public void actionPerformed(ActionEvent e) {

		// With no active workspace the action returns silently.
		if (MainSystem.getInstance().getActiveWorkspace() != null) {
			try {
				Frame mf = context.getMainForm();
				Chain chain = context.getSelectedChain();

				// The loader is set and init is called on the singleton before the dialog is
				// constructed, so the dialog sees a system already initialized with this chain.
				OeeMainSystem ms = OeeMainSystem.getInstance();
				ms.setClassLoader(classLoader);
				ms.init(chain);

				OeeMainDialog dialog = new OeeMainDialog(mf, chain);
				dialog.showMe();
			} catch (PluginContextException ex) {
				logger.error("Error en Plugin AUUE", ex);
				Utilities.showException(MainSystem.getInstance().getMainForm(),
						ex);
			}
		}

	}

	/**
	 * NAME and SHORT_DESCRIPTION always answer "OEE", whatever putValue stored; other keys such as
	 * SMALL_ICON fall through to the values set by the constructor.
	 */
	public Object getValue(String key) {
		if (key.compareTo(Action.NAME) == 0)
			return "OEE";
		if (key.compareTo(Action.SHORT_DESCRIPTION) == 0)
			return "OEE";
		return super.getValue(key);
	}

}
