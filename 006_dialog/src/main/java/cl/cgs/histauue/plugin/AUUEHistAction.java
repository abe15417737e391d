package cl.cgs.histauue.plugin;

import cl.cgs.histauue.ide.dialog.AUUEMainDialog;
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
 * The Class AUUEHistAction.
 */
public class AUUEHistAction extends AbstractAction {

	private static transient PluginLogger logger = PluginServices.getLogger(AUUEHistAction.class);

	/** The classloader. */
	private ClassLoader classloader;

	/** The Constant icon. */
	private final static transient Icon icon = PluginServices.getInstance().getIcon("/icons",
			"plugin_auuehist.png", AUUEHistAction.class);

	/** The Constant name. */
	private final static transient String name = Utilities.getString("Disponibilidad/Utilizacion/UtilizacionEfectiva");

	/** The context. */
	private PluginContext context;

	/**
	 * Instantiates a new AUUE hist action.
	 * 
	 * @param ctx
	 *            the ctx
	 * @param classLoader
	 *            the class loader
	 */
	public AUUEHistAction(PluginContext ctx, ClassLoader classLoader) {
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
				new AUUEMainDialog(context).showMe();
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
			return Utilities.getString("Disponibilidad/Utilizacion/UtilizacionEfectiva");
		} else {
			return super.getValue(key);
		}
	}

}
