/*
 * Registers the maintenance cost report as a host plugin. It gives its name, description and
 * author as translated strings, supplies a new action for the menu and for the toolbar, and loads
 * its toolbar layout from an XML resource. init must run before getMenuAction or getToolbarAction,
 * because both pass the stored classLoader into each action and it is null until then. Several
 * hooks return null to show that nothing is provided.
 */
package cl.cgs.probcosts.plugin;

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

public class ChainReportMaintenanceCostsPlugin
    implements PluginInterface
{
	/**
	 * Identifier returned by getKey.
	 */
	public static final String KEY = "mes.chainreportmaintenancecosts";
    /**
     * The class loader associated to this plugin. Used for loading resources
     */
    private ClassLoader classLoader;
    private static final transient PluginLogger logger = 
    	PluginServices.getLogger(ChainReportMaintenanceCostsPlugin.class);

    public ChainReportMaintenanceCostsPlugin() {
    }

    /**
     * Keeps the loader so it can be returned by getClassLoader and passed on to new actions.
     */
    public void init(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public String getVersion() {
        return "5.4";
    }

    public String getName() {
        return Utilities.getString("Costos");
    }

    public String getDescription() {
        return Utilities.getString("Reporte_de_Costos_de_Mantenimiento");
    }

    public String getAuthor() {
        return Utilities.getString("CGS_Consultores");
    }

    public String getKey() {
        return KEY;
    }

    /**
     * Returns the menu action for the global menu.
     */
    public Action  getMenuAction(PluginContext context) {
        // Our Action handles both cases.
        return new ChainReportMantencionCostsAction(context, classLoader);
    }

    public String getMenuLocation() {
        return "view";
    }
    /**
     * Returns the action for the main toolbar. It doesn't need a subsystem
     * reference.
     */
    public Action getToolbarAction(PluginContext context) {
        // Each call builds a new action, so the menu and toolbar entries are separate objects that
        // share only the context.
        return new ChainReportMantencionCostsAction(context, classLoader);
    }

    public String getToolbarLocation() {
        // No toolbar location is given.
        return null;
    }

    /**
     * No popup action is provided for subsystems.
     */
    public Action getPopupAction(Subsystem ss, PluginContext context) {
    	return null;
    }

    public Collection<DynamicReport> getReports(PluginContext ctx) {
    	return null;
    }

    public Document getToolbarXml()
    {
    	Document doc = null;
		// The absolute path is resolved through this class, and try-with-resources closes the
		// stream even when parsing fails.
		try (InputStream is = ChainReportMaintenanceCostsPlugin.class.getResourceAsStream("/META-INF/toolbar.xml")) {
			// Loaded through this class, not through the classLoader stored by init.
			// DOM
			DocumentBuilderFactory fact = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = fact.newDocumentBuilder();
			// doc is assigned only if parsing succeeds.
			doc = builder.parse(new InputSource(is));
		} catch (SAXException ex) {
			// Each failure is logged and the method returns null instead of throwing.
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
		// Uses the same lookup as the name, description and author strings.
		return Utilities.getString(key);
	}

	public Collection<String> getPluginDependencies() {
		// Declares no dependencies on other plugins.
		return null;
	}

	@Override
	public IPluginService getPluginService() {
		return null;
	}
}
