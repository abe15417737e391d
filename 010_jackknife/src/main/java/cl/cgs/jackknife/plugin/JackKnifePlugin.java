/*
 * Plugin entry point for Jack Knife. It reports fixed metadata, with name, description and author
 * drawn from localized resources, and supplies a Jack Knife action for both the view menu and the
 * toolbar. It parses the toolbar layout from an XML resource on the classpath and hands out a new
 * service object for calculations requested by name. init stores the class loader that
 * getClassLoader returns and that is passed to each new action.
 */
package cl.cgs.jackknife.plugin;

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

public class JackKnifePlugin implements PluginInterface {

	public static final String KEY = "mes.jackknife";

	/**
	 * Marked transient, so it is left out if the plugin is serialized.
	 */
	private transient PluginLogger logger = PluginServices
			.getLogger(JackKnifePlugin.class);

	private ClassLoader classLoader;

	@Override
	public void init(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	@Override
	public String getVersion() {
		return "0.1";
	}

	@Override
	public String getName() {
		return Utilities.getString("Jack_Knife");
	}

	@Override
	public String getDescription() {
		return Utilities.getString("Jack_Knife");
	}

	@Override
	public String getAuthor() {
		return Utilities.getString("CGS_Consultores");
	}

	@Override
	public String getKey() {
		return KEY;
	}

	@Override
	public Action getMenuAction(PluginContext context) {
		return new JackKnifeAction(context,classLoader);
	}

	@Override
	public Action getPopupAction(Subsystem ss, PluginContext context) {
		// Returning null gives no entry in the subsystem popup menu.
		return null; // no se escupe al popup de subsistemas
	}

	@Override
	public String getMenuLocation() {
		return "view";
	}

	@Override
	public String getToolbarLocation() {
		return null; // no implementado
	}

	@Override
	public Document getToolbarXml() {
		// Stays null when parsing, reading or parser setup fails; those errors are logged rather
		// than thrown.
		Document doc = null;
		try {
			// Se crea el document.
			try (InputStream is = JackKnifePlugin.class.getResourceAsStream("/META-INF/toolbar.xml")) {
				DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
				doc = docBuilder.parse(new InputSource(is));
			}
		} catch (SAXException ex) {
			logger.error(ex);
		} catch (IOException ex) {
			logger.error(ex);
		} catch (ParserConfigurationException ex) {
			logger.error(ex);
		}
		return doc;
	}

	@Override
	public Action getToolbarAction(PluginContext context) {
        // Each call builds a fresh action, just as getMenuAction does.
        return new JackKnifeAction(context,classLoader);
	}

	public ClassLoader getClassLoader() {
		return classLoader;
	}

	@Override
	public String getI18NString(String key) {
		return Utilities.getString(key);
	}

	@Override
	public Collection<String> getPluginDependencies() {
	    // Returns null, declaring no other plugins as dependencies.
	    return null;
	}

	@Override
	public IPluginService getPluginService() {
		// A new service object is returned on each call; it keeps no state between requests.
		return new JackKnifePluginService();
	}

	@Override
	public Collection<DynamicReport> getReports(PluginContext context) {
		// Returns null, contributing no dynamic reports.
		return null;
	}
}
