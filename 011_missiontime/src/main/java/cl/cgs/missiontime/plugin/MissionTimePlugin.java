/*
 * Describes the mission-time plugin to the host: its identity strings, its menu and toolbar
 * places, and the actions it contributes. The menu and toolbar actions are both MissionTimeAction;
 * they differ only in whether the title is shown. init stores the class loader that getClassLoader
 * later returns. getToolbarXml parses a toolbar description from the classpath, logs any read or
 * parse failure and then returns null. Reports, the popup action, dependencies and the plugin
 * service are all null.
 */
package cl.cgs.missiontime.plugin;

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

/**
 * Plugin that shows the mission-time report: per chosen equipment, the reliability of its law
 * at the time run since its last power-up and at its next stop.
 */
public class MissionTimePlugin 
  implements 
    PluginInterface {
	
	private static final transient PluginLogger logger = PluginServices.getLogger(MissionTimePlugin.class);
	
	/**
	 * Key returned by getKey to identify this plugin.
	 */
	public static final String KEY = "mes.missiontime";
	
	/**
	 * Null until the host calls init.
	 */
	private ClassLoader classLoader;

	public void init(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	public String getVersion(){
		return "0.1";
	}

	public String getAuthor() {
		return Utilities.getString("CGS_Consultores");
	}

	public String getDescription() {
		return Utilities.getString("Reporte_de_Mission_Time");
	}

	public String getKey() {
		return KEY;
	}

	public String getName() {
		return Utilities.getString("Mission_Time");
	}

	public Collection<DynamicReport> getReports(PluginContext ctx) { 
		return null;
	}

	public Document getToolbarXml() {
		Document doc = null;		
		// try-with-resources closes the stream whether or not parsing succeeds.
		try (InputStream is = MissionTimePlugin.class.getResourceAsStream("/META-INF/toolbar.xml")) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(new InputSource(is));
	 	} catch (SAXException ex) {
	 		logger.error(ex);
	    } catch (IOException ex) {
	    	logger.error(ex);
	    } catch (ParserConfigurationException ex) {
	    	logger.error(ex);
		}
		return doc;
	}

	/*
	 * Docking menu : View,Análisis
	 */
	public String getMenuLocation() {
		// Menu path segments are separated by ">".
		return "view>analysis";
	}

	/*
	 * Toolbar group : Análisis
	 */
	public String getToolbarLocation() {
		return "analysis";
	}

	public Action getMenuAction(PluginContext ctx) {
		// true gives the plugin name as the title.
		return new MissionTimeAction(true, ctx);
	}

	public Action getToolbarAction(PluginContext ctx) {
		// false gives an empty title, so the toolbar shows the icon alone.
		return new MissionTimeAction(false, ctx);
	}

	public Action getPopupAction(Subsystem ss, PluginContext ctx) {
		return null;
	}

	public ClassLoader getClassLoader() {
		return this.classLoader;
	}

	public String getI18NString(String key) {
		return Utilities.getString(key);
	}

	public Collection<String> getPluginDependencies() {
		return null;
	}

	public IPluginService getPluginService() {
		return null;
	}
}
