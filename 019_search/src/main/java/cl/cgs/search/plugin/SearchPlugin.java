/*
 * Describes the search plugin to the host: it supplies identity strings, a menu action and a
 * toolbar action built from SearchAction, and a toolbar layout parsed from a bundled XML resource.
 * The host calls init to hand over a class loader, which getClassLoader later returns. Hooks the
 * plugin does not offer, such as popup actions, reports, service and dependencies, return null.
 */
package cl.cgs.search.plugin;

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
import org.xml.sax.SAXException;

public class SearchPlugin implements PluginInterface{
	
	public static final String KEY = "mes.search";
	private transient static final PluginLogger logger = PluginServices.getLogger(SearchPlugin.class);
	private ClassLoader classLoader;
	
	
	/**
	 * Until this runs, getClassLoader returns null.
	 */
	public void init(ClassLoader loader) {
		this.classLoader = loader;				
	}

	public String getVersion() {
		return "0.1";
	}

	public String getName() {
		return Utilities.getString("Search");
	}

	public String getDescription() {
		return Utilities.getString("Busqueda");
	}

	public String getAuthor() {
		return Utilities.getString("CGS_Consultores");
	}

	public String getKey() {
		return KEY;
	}	

	public Action getMenuAction(PluginContext ctx) {
		// Passing true gives the menu entry the localized label.
		return new SearchAction(true, ctx);
	}

	public String getMenuLocation() {
		return "view>analysis";
	}

	public Action getToolbarAction(PluginContext ctx) {
		// Passing false gives the toolbar action an empty name, so the toolbar relies on the icon
		// and the tooltip.
		return new SearchAction(false, ctx);
	}

	public String getToolbarLocation() {
		return "analysis";
	}

	public Action getPopupAction(Subsystem ss, PluginContext ctx) {
		return null;
	}

	public Collection<DynamicReport> getReports(PluginContext ctx) {
		return null;
	}

	public Action getMontecarloReportAction(PluginContext ctx) {
		return null;
	}

	public Document getToolbarXml() {
        Document doc = null; 
        // The leading slash makes the path absolute from the classpath root, and
        // try-with-resources closes the stream after parsing.
        try (InputStream is = SearchPlugin.class.getResourceAsStream("/META-INF/toolbar.xml")) {			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// External entities and DTDs are never resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// This feature is parser-specific. If the parser does not support it, setFeature
			// throws ParserConfigurationException, which is caught below.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
            doc  = builder.parse(is);            
		} catch (SAXException ex) {
			logger.error(ex);
		} catch (IOException ex) {
			logger.error(ex);
		} catch (ParserConfigurationException ex) {
			logger.error(ex);
		}
        // This returns null whenever reading, configuring or parsing fails, after the error has
        // been logged.
        return doc;
	}
	
	public ClassLoader getClassLoader() {
		return classLoader;
	}
	
	public String getI18NString(String key) {
		return Utilities.getString(key);
	}
	
	public IPluginService getPluginService() {
		return null;
	}
	
	public Collection<String> getPluginDependencies() {
		return null;
	}	
}
