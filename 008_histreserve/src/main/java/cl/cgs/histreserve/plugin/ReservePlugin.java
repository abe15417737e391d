/*
 * Registers the reserve stoppage report with the plugin host. init stores a class loader that each
 * menu and toolbar action receives, so init should run before getMenuAction or getToolbarAction,
 * or those actions get a null loader. Name and description share one localised string, and the
 * toolbar layout is parsed from an XML file bundled on the classpath.
 */
package cl.cgs.histreserve.plugin;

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

public class ReservePlugin implements PluginInterface {
	/**
	 * Returned by getKey to identify this plugin.
	 */
	public static final String KEY = "mes.reservehist";
	private static transient final PluginLogger logger = PluginServices.getLogger(ReservePlugin.class);
	private ClassLoader classLoader;

	public void init(ClassLoader loader) {
		this.classLoader = loader;
	}

	public String getVersion() {
		return "0.1";
	}

	public String getName() {
		return Utilities.getString("Reporte_Detenciones_en_Reserva");
	}

	public String getDescription() {
		return Utilities.getString("Reporte_Detenciones_en_Reserva");
	}

	public String getAuthor() {
		return Utilities.getString("CGS_Consultores");
	}

	public String getKey() {
		return KEY;
	}

	@Override
	public Action getMenuAction(PluginContext ctx) {
		// Each call builds a new action bound to the given context, so the menu and toolbar
		// entries are separate instances that open the same dialog.
		return new ReserveAction(ctx, classLoader);
	}

	@Override
	public Action getPopupAction(Subsystem subsystem, PluginContext ctx) {
		return null;
	}

	@Override
	public String getMenuLocation() {
		// The action is placed under the "view" menu.
		return "view";
	}

	@Override
	public Action getToolbarAction(PluginContext ctx) {
		return new ReserveAction(ctx, classLoader);
	}

	@Override
	public String getToolbarLocation() {
		return null;
	}

	@Override
	public Collection<DynamicReport> getReports(PluginContext ctx) {
		 return null;
	}

	@Override
	public Document getToolbarXml() {
		// Stays null if any of the checked exceptions below is thrown, and null is then returned.
		Document doc = null;
		try {
			// The path starts at the classpath root, and try-with-resources closes the stream
			// after parsing, also when parsing fails.
			try (InputStream is = ReservePlugin.class.getResourceAsStream("/META-INF/toolbar.xml")) {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				doc = builder.parse(new InputSource(is));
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
	
	/**
	 * @return the classLoader
	 */
	public ClassLoader getClassLoader() {
		return classLoader;
	}

	@Override
	public String getI18NString(String key) {
		// Resolves keys with the same Utilities.getString lookup used for the name, description
		// and author.
		return Utilities.getString(key);
	}

	@Override
	public Collection<String> getPluginDependencies() {
		return null;
	}

	@Override
	public IPluginService getPluginService() {
		return null;
	}

}
