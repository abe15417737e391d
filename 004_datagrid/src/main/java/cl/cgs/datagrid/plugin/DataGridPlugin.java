/*
 * Plugin descriptor that the host queries for its identity, where its menu and toolbar entries go,
 * its toolbar XML and its service object. The menu and toolbar entries are both DataGridAction
 * instances, one with a label and one without. The class loader is only available after init has
 * stored it.
 */
package cl.cgs.datagrid.plugin;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.reports.actions.DynamicReport;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import javax.swing.Action;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DataGridPlugin implements PluginInterface {

	private static PluginLogger logger = PluginServices.getLogger(DataGridPlugin.class);

	public static final String KEY = "mes.datagrid";

	private ClassLoader classLoader;

	/**
	 * getClassLoader returns null until this has been called.
	 */
	public void init(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}
	
	public String getVersion() {
		return "0.1";
	}
	
	public String getName() {
		return Utilities.getString("Verificacion_y_Control_de_Datos");
	}
	
	public String getDescription() {
		return Utilities.getString("Verificacion_y_Control_de_Datos");
	}
	
	public String getAuthor() {
		return Utilities.getString("CGS_Consultores");
	}
	
	public String getKey() {
		return KEY;
	}
	
	/**
	 * The menu entry gets the localized label.
	 */
	public Action getMenuAction(PluginContext ctx) {
		return new DataGridAction(true, ctx);
	}

	public String getMenuLocation() {
		// Location path of the menu entry inside the host's menus.
		return "view>analysis";
	}
	
	/**
	 * The toolbar entry has an empty name.
	 */
	public Action getToolbarAction(PluginContext ctx) {
		return new DataGridAction(false, ctx);
	}

	public String getToolbarLocation() {
		return "analysis";
	}

	/**
	 * This and getReports return null, so the plugin adds no popup action and no reports.
	 */
	public Action getPopupAction(Subsystem subsystem, PluginContext ctx) {
		return null;
	}

	public Collection<DynamicReport> getReports(PluginContext ctx) {
		return null;
	}
	
	public Document getToolbarXml(){
		// Stays null if reading or parsing fails, so callers get null instead of an exception.
		Document ret = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder dbld;
		// The stream is read from this plugin's own classpath and closed by try-with-resources
		// once parsing ends.
		try (InputStream is = DataGridPlugin.class.getResourceAsStream("/META-INF/toolbar.xml"))
		{
			// External entities are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Entity references are also left unexpanded in the parsed tree.
			factory.setExpandEntityReferences(false);
			dbld = factory.newDocumentBuilder();
			ret = dbld.parse(new InputSource(is));
		}
		catch (SAXException e)
		{
			// All three failure kinds are only logged.
			logger.error(e);
		}
		catch (IOException e)
		{
			logger.error(e);
		}
		catch (ParserConfigurationException e)
		{
			logger.error(e);
		}
		return ret;
	}
	
	public ClassLoader getClassLoader() {
		return classLoader;
	}
	
	public String getI18NString(String paramkey) {
		return Utilities.getString(paramkey);
	}

	/**
	 * A null return here means no other plugins are declared as dependencies.
	 */
	public Collection<String> getPluginDependencies() {
		return null;
	}
	
	/**
	 * Each call returns a new service instance.
	 */
	public IPluginService getPluginService(){
		return new DataGridPluginService();
	}
}
