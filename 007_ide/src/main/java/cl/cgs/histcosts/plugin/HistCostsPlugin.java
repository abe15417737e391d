package cl.cgs.histcosts.plugin;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.reports.actions.DynamicReport;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.resources.Utilities;

import java.util.Collection;

import javax.swing.Action;

import org.w3c.dom.Document;

/**
 * The Class HistCostsPlugin: the historic costs (failure cost and availability).
 */
public class HistCostsPlugin implements PluginInterface {

	/** The Constant KEY. */
	public final static String KEY = "mes.histcosts";

	/** The class loader. */
	private ClassLoader classLoader;

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.plugins.PluginInterface#init(java.lang.ClassLoader)
	 */
	public void init(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.plugins.PluginInterface#getVersion()
	 */
	public String getVersion() {
		return "0.1";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.plugins.PluginInterface#getName()
	 */
	public String getName() {
		return Utilities.getString("Costos_Historicos");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.plugins.PluginInterface#getDescription()
	 */
	public String getDescription() {
		return Utilities.getString("Costos_Historicos");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.plugins.PluginInterface#getAuthor()
	 */
	public String getAuthor() {
		return Utilities.getString("CGS_Consultores");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.plugins.PluginInterface#getKey()
	 */
	public String getKey() {
		return KEY;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.plugins.PluginInterface#getMenuAction(cl.cgs.rmes
	 * .plugins.PluginContext)
	 */
	public Action getMenuAction(PluginContext ctx) {
		return new HistCostsAction(ctx, classLoader);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.plugins.PluginInterface#getPopupAction(cl.cgs.rmes.
	 * common.Subsystem, cl.cgs.rmes.plugins.PluginContext)
	 */
	public Action getPopupAction(Subsystem ss, PluginContext ctx) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.plugins.PluginInterface#getMenuLocation()
	 */
	public String getMenuLocation() {
		return "view";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.plugins.PluginInterface#getToolbarAction(cl.cgs.rmes
	 * .plugins.PluginContext)
	 */
	public Action getToolbarAction(PluginContext ctx) {
		return new HistCostsAction(ctx, classLoader);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.plugins.PluginInterface#getToolbarLocation()
	 */
	public String getToolbarLocation() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.plugins.PluginInterface#getReports(cl.cgs.rmes.plugins
	 * .PluginContext)
	 */
	public Collection<DynamicReport> getReports(PluginContext ctx) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.plugins.PluginInterface#getToolbarXml()
	 */
	public Document getToolbarXml() {
		// No toolbar description: the toolbar takes the action as it is.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.plugins.PluginInterface#getClassLoader()
	 */
	public ClassLoader getClassLoader() {
		return classLoader;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.plugins.PluginInterface#getI18NString(java.lang.String)
	 */
	public String getI18NString(String key) {
		return Utilities.getString(key);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.plugins.PluginInterface#getPluginDependencies()
	 */
	public Collection<String> getPluginDependencies() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.plugins.PluginInterface#getPluginService()
	 */
	public IPluginService getPluginService() {
		return null;
	}

}
