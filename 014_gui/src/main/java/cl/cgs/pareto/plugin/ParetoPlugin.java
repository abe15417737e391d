/*
 * Connects the Pareto plugin to the host: init stores the class loader, each menu or toolbar call
 * passes that loader into a new ParetoAction, and getPluginService hands out a new
 * ParetoPluginService on each call. The toolbar layout is read and parsed from a classpath
 * resource on every call. Popup actions, reports, the toolbar location and dependencies are not
 * offered and come back as null. The name and the description use the same localized text.
 */
package cl.cgs.pareto.plugin;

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
 * Plugin entry point: supplies the menu and toolbar actions and the "calculate" service.
 */
public class ParetoPlugin implements PluginInterface {

	public static final String KEY = "mes.pareto";
	private static final transient PluginLogger logger = PluginServices.getLogger(ParetoPlugin.class);
	private ClassLoader classLoader;

	@Override
	public void init(ClassLoader classLoader) {
		// Must run before getMenuAction or getToolbarAction, since actions built earlier receive a
		// null loader.
		this.classLoader = classLoader;
	}

	@Override
	public String getVersion() {
		return "0.1";
	}

	@Override
	public String getName() {
		return Utilities.getString("Diagramas_de_pareto");
	}

	@Override
	public String getDescription() {
		return Utilities.getString("Diagramas_de_pareto");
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
	public Action getMenuAction(PluginContext ctx) {
		// Builds a new action on each call, so the menu and the toolbar never share one instance.
		return new ParetoAction(ctx, classLoader);
	}

	@Override
	public Action getPopupAction(Subsystem ss, PluginContext ctx) {
		return null;
	}

	@Override
	public String getMenuLocation() {
		return "view";
	}

	@Override
	public Action getToolbarAction(PluginContext ctx) {
		return new ParetoAction(ctx, classLoader);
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
		Document doc = null;
		// The try-with-resources closes the stream whether or not parsing succeeds.
		try (InputStream is = ParetoPlugin.class.getResourceAsStream("/META-INF/toolbar.xml")) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(new InputSource(is));
		} catch (SAXException ex) {
			// Read, parse and parser-setup failures are only logged, so in those cases the method
			// returns null instead of throwing.
			logger.error(ex);
		} catch (IOException ex) {
			logger.error(ex);
		} catch (ParserConfigurationException ex) {
			logger.error(ex);
		}
		return doc;
	}

	@Override
	public ClassLoader getClassLoader() {
		return classLoader;
	}

	@Override
	public String getI18NString(String key) {
		return Utilities.getString(key);
	}

	@Override
	public Collection<String> getPluginDependencies() {
		// no tiene
		return null;
	}

	@Override
	public IPluginService getPluginService() {
		// The service keeps no state, so a new instance per call is enough.
		return new ParetoPluginService();
	}

}
