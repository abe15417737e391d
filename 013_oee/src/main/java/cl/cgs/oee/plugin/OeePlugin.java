/*
 * Entry point through which the host plugin system learns the OEE plugin's identity and hooks.
 * init stores the class loader, and every OeeAction built for the menu or toolbar receives it. The
 * toolbar layout comes from a bundled XML resource, and programmatic calls go to a fresh
 * OeePluginService. Popup action, reports, toolbar location and dependencies are answered with
 * null.
 */
package cl.cgs.oee.plugin;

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

public class OeePlugin implements PluginInterface {
	public static final String KEY = "mes.oee.report";
	private static final transient PluginLogger logger = PluginServices
			.getLogger(OeePlugin.class);

	private ClassLoader classLoader;
	
	/**
	 * Must run before getMenuAction or getToolbarAction, or the actions are built with a null
	 * loader.
	 */
	public void init(ClassLoader loader) {
		this.classLoader = loader;
	}

	public String getVersion() {
		return "0.1";
	}

	public String getName() {
		return "OEE";
	}

	public String getDescription() {
		return "OEE";
	}

	public String getAuthor() {
		return "OEE";
	}

	public String getKey() {
		return KEY;
	}

	/**
	 * A new action is created on every call, so menu and toolbar each hold separate instances.
	 */
	public Action getMenuAction(PluginContext ctx) {
		return new OeeAction(ctx, classLoader);
	}

	public Action getPopupAction(Subsystem m, PluginContext ctx) {
		return null;
	}

	public String getMenuLocation() {
		return "view";
	}

	public Action getToolbarAction(PluginContext ctx) {
		return new OeeAction(ctx, classLoader);
	}

	public String getToolbarLocation() {
		return null;
	}

	public Collection<DynamicReport> getReports(PluginContext ctx) {
		return null;
	}

	/**
	 * Parses /META-INF/toolbar.xml from this class's resources; the stream is closed by
	 * try-with-resources, and any read, parse or parser-setup failure is logged and null is
	 * returned.
	 */
	public Document getToolbarXml() {
		Document doc = null;
		try (InputStream is = OeePlugin.class.getResourceAsStream("/META-INF/toolbar.xml")) {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder;
			builder = factory.newDocumentBuilder();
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

	public ClassLoader getClassLoader() {
		return classLoader;
	}

	public String getI18NString(String key) {
		return Utilities.getString(key);
	}

	public Collection<String> getPluginDependencies() {
		return null;

	}

	/**
	 * Each call returns a new service instance; the service keeps no state of its own.
	 */
	public IPluginService getPluginService() {
		return new OeePluginService();
	}
}
