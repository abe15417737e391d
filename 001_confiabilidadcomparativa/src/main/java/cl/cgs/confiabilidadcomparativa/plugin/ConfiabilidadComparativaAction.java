package cl.cgs.confiabilidadcomparativa.plugin;

import cl.cgs.confiabilidadcomparativa.gui.DialogConfiabilidadComparativaMain;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The Class ConfiabilidadComparativaAction.
 */
public class ConfiabilidadComparativaAction extends AbstractAction {

	private static transient PluginLogger logger = PluginServices.getLogger(ConfiabilidadComparativaAction.class);
	
	/** The classloader. */
	private ClassLoader classloader;
	
	/** The Constant icon. */
	private final static transient Icon icon = PluginServices.getInstance().getIcon("/icons",
			"plugin_confiabilidad_comparativa.png", ConfiabilidadComparativaAction.class);
	
	/** The Constant name. */
	private final static transient String name = Utilities.getString("Confiabilidad_Comparativa");

	/** The dialog. */
	private DialogConfiabilidadComparativaMain dialog;
	
	/** The context. */
	private PluginContext context;

	/**
	 * Instantiates a new confiabilidad comparativa action.
	 * 
	 * @param title
	 *            the title
	 * @param ctx
	 *            the ctx
	 */
	public ConfiabilidadComparativaAction(String title, PluginContext ctx) {
		super(title, icon);
		this.context = ctx;
	}

	/**
	 * Instantiates a new confiabilidad comparativa action.
	 * 
	 * @param ctx
	 *            the ctx
	 */
	public ConfiabilidadComparativaAction(PluginContext ctx) {
		super(name, icon);
		this.context = ctx;
	}

	/**
	 * 
	 * @param ctx
	 * @param classLoader
	 */
	public ConfiabilidadComparativaAction(PluginContext ctx, ClassLoader classLoader) {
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
		if ( MainSystem.getInstance().getActiveWorkspace() != null ) {
			// Each click builds a new dialog and replaces the previous reference. With no active
			// workspace, the click does nothing.
			dialog = new DialogConfiabilidadComparativaMain(context);
			dialog.showMe();
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.AbstractAction#getValue(java.lang.String)
	 */
	public Object getValue(String key) {
		// The tooltip is looked up on every call instead of being stored. A null key throws here.
		if (key.equals(SHORT_DESCRIPTION)) {
			return Utilities.getString("Confiabilidad_Comparativa");
		} else {
			return super.getValue(key);
		}
	}

}
