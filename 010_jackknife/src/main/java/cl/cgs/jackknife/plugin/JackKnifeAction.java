/*
 * Swing action that opens the Jack Knife main dialog for the plugin context, with its label and
 * icon taken from shared resources. If building the dialog throws a PluginContextException, it
 * shows a localized "no workspace" error on the main form instead.
 */
package cl.cgs.jackknife.plugin;

import cl.cgs.jackknife.ide.gui.JackKnifeMainDialog;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class JackKnifeAction extends AbstractAction {

	/**
	 * Loaded once for the class and shared by every instance, whichever constructor is used.
	 */
	private static final Icon icon = PluginServices.getInstance().getIcon(
			"/icons", "plugin_general.png", JackKnifeAction.class);
	private static final String name = Utilities.getString("Jack_Knife");

	private PluginContext context;

	public JackKnifeAction(String name, PluginContext context) {
		super(name, icon);
		this.context = context;
	}

	public JackKnifeAction(PluginContext context) {
		super(name, icon);
		this.context = context;
	}

	/**
	 * The plugin's menu and toolbar actions are both built through this constructor.
	 */
	public JackKnifeAction(PluginContext context,ClassLoader classLoader) {
		super(name, icon);
		this.context = context;
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// Constructing the dialog is what can throw PluginContextException, so showMe never
			// runs when that happens.
			JackKnifeMainDialog dialog = new JackKnifeMainDialog(context);
			dialog.showMe();
		} catch (PluginContextException ex) {
			Utilities.showError(context.getMainForm(),
					Utilities.getString("Sin_espacio_de_trabajo"));
		}
	}

	@Override
	public Object getValue(String key) {
		// The tooltip is always the localized plugin name, even when a different name was given to
		// the constructor.
		if (SHORT_DESCRIPTION.equals(key)) {
			return Utilities.getString("Jack_Knife");
		}
		return super.getValue(key);
	}
}
