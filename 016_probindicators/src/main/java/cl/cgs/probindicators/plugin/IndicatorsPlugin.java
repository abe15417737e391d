/*
 * Describes the indicators plugin to the host through PluginInterface: its key, names, version,
 * menu and toolbar placement, and the actions that open the indicators dialog. The menu action
 * carries the localized name and the toolbar action an empty one. The toolbar layout is parsed
 * from a classpath XML resource. Several hooks return null (reports, popup, Monte Carlo report,
 * dependencies and service). init must be called before getClassLoader returns anything other than
 * null.
 */
package cl.cgs.probindicators.plugin;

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
 * Plugin that shows reliability, availability, availability (MTTI)
 * and failure cost indicators. 
 */
public class IndicatorsPlugin 
  implements 
    PluginInterface {
	
	private static final transient PluginLogger logger = PluginServices.getLogger(IndicatorsPlugin.class);
	
	/**
	 * Identifier returned by getKey; the host tells plugins apart by it.
	 */
	public static final String KEY = "mes.prob.indicators";
	public static final String RESOURCE_PATH = "cl/cge/indicators/resources/";
	
	private ClassLoader classLoader;

	/**
	 * Stores the loader that getClassLoader hands back later.
	 */
	public void init(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	/* (non-Javadoc)
	 * @see cl.cgs.rmes.plugins.PluginInterface#getVersion()
	 */
	public String getVersion(){
		return "0.1";
	}

	public String getAuthor() {
		return Utilities.getString("CGS_Consultores");
	}

	public String getDescription() {
		return Utilities.getString("Indicators");
	}

	
	public String getKey() {
		return KEY;
	}

	public String getName() {
		return Utilities.getString("Indicators");
	}

	/**
	 * Returns null instead of an empty collection, so the plugin offers no dynamic reports.
	 */
	public Collection<DynamicReport> getReports(PluginContext ctx) { 
		return null;
	}

	public Document getToolbarXml() {
		Document doc = null;		
		// Any SAXException, IOException or ParserConfigurationException is logged and leaves doc
		// null, so callers get null whenever the toolbar XML cannot be read or parsed.
		try (InputStream is = IndicatorsPlugin.class.getResourceAsStream("/META-INF/toolbar.xml")) {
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

	/* (non-Javadoc)
	 * 
	 * Docking menu : View,Análisis
	 */
	public String getMenuLocation() {
		// The '>' separates menu levels: the entry goes under View, then Analysis.
		return "view>analysis";
	}

	/* (non-Javadoc)
	 * @see cl.cgs.rmes.plugins.PluginInterface#getToolbarLocation()
	 * 
	 * Toolbar group : Análisis
	 */
	public String getToolbarLocation() {
		return "analysis";
	}

	public Action getMenuAction(PluginContext ctx) {
		// true names the menu item with the localized plugin name.
		return new IndicatorsAction(true,ctx);
	}

	public Action getToolbarAction(PluginContext ctx) {
		// false gives the toolbar button an empty name, so the button relies on its icon.
		return new IndicatorsAction(false, ctx);
	}

	/**
	 * Currently not need it.
	 */
	public Action getPopupAction(Subsystem ss, PluginContext ctx) {
		return null;
	}

	public ClassLoader getClassLoader() {
		return this.classLoader;
	}

	/**
	 * Localization.
	 */
	public String getI18NString(String key) {
		// Delegates to the shared resource bundle lookup used throughout these classes.
		return Utilities.getString(key);
	}

	/* (non-Javadoc)
	 * @see cl.cgs.rmes.plugins.PluginInterface#getMontecarloReportAction(cl.cgs.rmes.plugins.PluginContext)
	 */
	public Action getMontecarloReportAction( PluginContext ctx ) {
		return null;
	}

	/* (non-Javadoc)
	 * @see cl.cgs.rmes.plugins.PluginInterface#getPluginDependencies()
	 */
	public Collection<String> getPluginDependencies() {
		return null;
	}

	/* (non-Javadoc)
	 * @see cl.cgs.rmes.plugins.PluginInterface#getPluginService()
	 */
	public IPluginService getPluginService() {
		return null;
	}
}
