/*
 * Registers the comparative reliability feature with the host's plugin framework. The class loader
 * stays null until init is called and is then passed into every action built by getMenuAction and
 * getToolbarAction. User-facing text comes from Utilities.getString lookups. The toolbar layout is
 * parsed from an XML resource on the classpath. The popup, report, dependency, service and
 * toolbar-location hooks return null, so the plugin offers nothing through them.
 */
package cl.cgs.confiabilidadcomparativa.plugin;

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

/**
 * The Class ConfiabilidadComparativaPlugin.
 */
public class ConfiabilidadComparativaPlugin implements PluginInterface {

	/** The Constant KEY. */
	public final static String KEY = "mes.confiabilidad.comparativa";

	/**
	 * Used only by getToolbarXml to record parsing failures.
	 */
	private static PluginLogger logger = PluginServices.getLogger( ConfiabilidadComparativaPlugin.class );	
	/** The class loader. */
	private ClassLoader classLoader;

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.plugins.PluginInterface#init(java.lang.ClassLoader)
	 */
	public void init(ClassLoader classLoader) {
		// The only place the loader is set; the action factories and getClassLoader read it
		// afterwards.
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
		// getName and getDescription look up the same key, so both show the same localized text.
		return Utilities.getString("Confiabilidad_comparativa"); 
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.plugins.PluginInterface#getDescription()
	 */
	public String getDescription() {
		return Utilities.getString("Confiabilidad_comparativa"); 
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.plugins.PluginInterface#getAuthor()
	 */
	public String getAuthor() {
		// The author text is also resolved through the localized string lookup, not returned as a
		// fixed literal.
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
		// Each call builds a new action, so the menu and toolbar hold separate instances that
		// share the stored class loader.
		return new ConfiabilidadComparativaAction(ctx, classLoader);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.plugins.PluginInterface#getPopupAction(cl.cgs.rmes.
	 * common.Subsystem, cl.cgs.rmes.plugins.PluginContext)
	 */
	public Action getPopupAction(Subsystem ss, PluginContext ctx) {
		// No context-menu action is offered for any subsystem.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.plugins.PluginInterface#getMenuLocation()
	 */
	public String getMenuLocation() {
		// Returns the location name under which the menu action is placed.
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
		return new ConfiabilidadComparativaAction(ctx, classLoader);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.plugins.PluginInterface#getToolbarLocation()
	 */
	public String getToolbarLocation() {
		// Returns no toolbar location.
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

		Document doc = null;
		// Try-with-resources closes the stream whether parsing succeeds or fails. The leading
		// slash makes the path absolute, so it resolves from the classpath root and not from this
		// class's package.
		try (InputStream is = ConfiabilidadComparativaPlugin.class.getResourceAsStream("/META-INF/toolbar.xml")) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(is);

		} catch (SAXException ex) {
			// Parse, read and configuration failures are only logged; in each case doc stays null
			// and that null is returned.
			logger.error(ex);
		} catch (IOException ex) {
			logger.error(ex);
		} catch (ParserConfigurationException ex) {
			logger.error(ex);
		}

		return doc;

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
		// Uses the same lookup as the plugin's own labels, so keys supplied by the host resolve
		// the same way.
		return Utilities.getString(key);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.plugins.PluginInterface#getPluginDependencies()
	 */
	public Collection<String> getPluginDependencies() {
		// Returns null rather than an empty collection when no other plugins are required.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.plugins.PluginInterface#getPluginService()
	 */
	public IPluginService getPluginService() {
		// Exposes no service object to the host.
		return null;
	}

}
