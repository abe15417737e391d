package cl.cgs.histcosts.plugin;

import cl.cgs.histcosts.ide.gui.HistoricCostsMainDialog;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The Class HistCostsAction.
 */
public class HistCostsAction extends AbstractAction {

	private static transient PluginLogger logger = PluginServices.getLogger(HistCostsAction.class);

	/** The classloader. */
	private ClassLoader classloader;

	/** The Constant icon. */
	private final static transient Icon icon = PluginServices.getInstance().getIcon("/icons",
			"plugin_histcosts.png", HistCostsAction.class);

	/** The Constant name. */
	private final static transient String name = Utilities.getString("Costos_Historicos");

	/** The context. */
	private PluginContext context;

	/**
	 * Instantiates a new historic costs action.
	 * 
	 * @param ctx
	 *            the ctx
	 * @param classLoader
	 *            the class loader
	 */
	public HistCostsAction(PluginContext ctx, ClassLoader classLoader) {
		super(name, icon);
		this.context = ctx;
		this.classloader = classLoader;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Solo se abre si hay un workspace activo
		if (MainSystem.getInstance().getActiveWorkspace() != null) {
			try {
				new HistoricCostsMainDialog(context).showMe();
			} catch (PluginContextException ex) {
				logger.error(ex);
				Utilities.showException(MainSystem.getInstance().getMainForm(), ex);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.AbstractAction#getValue(java.lang.String)
	 */
	public Object getValue(String key) {
		if (key.equals(SHORT_DESCRIPTION)) {
			return Utilities.getString("Costos_Historicos");
		} else {
			return super.getValue(key);
		}
	}

}
