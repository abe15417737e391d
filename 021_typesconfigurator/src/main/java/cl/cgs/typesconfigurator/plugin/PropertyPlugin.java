/*
 * Describes the plugin to the host, supplying its name, version, description and key through
 * localized strings and the application config, and creating its actions. The host is expected to
 * call init first, because the loader stored there is passed into every PropertyAction that
 * getMenuAction and getToolbarAction create, and getClassLoader returns it. The toolbar layout is
 * parsed from a classpath XML resource. The popup action, toolbar location, reports, dependencies
 * and plugin service all return null.
 */
package cl.cgs.typesconfigurator.plugin;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.reports.actions.DynamicReport;
import cl.cgs.rmes.main.core.MainConfig;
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

public class PropertyPlugin
        implements PluginInterface {

    public static final String KEY = "mes.typesconfigurator";
    private static final transient PluginLogger logger =
            PluginServices.getLogger(PropertyPlugin.class);
    private ClassLoader classLoader;

    @Override
    public void init(ClassLoader loader) {
        // Until this runs, actions built by this plugin carry a null loader, and getClassLoader
        // returns null.
        this.classLoader = loader;
    }

    @Override
    public String getVersion() {
        // The two parts are joined with a dot, so an upper version of 4 and a lower version of 2
        // give "4.2".
        return MainConfig.getInstance().getAppUpperVersion() + "." + MainConfig.getInstance().getAppLowerVersion();
    }

    @Override
    public String getName() {
        return Utilities.getString("Avisos");
    }

    @Override
    public String getDescription() {

        return Utilities.getString("Configuracion_de_avisos_y_especialidad");
    }

    @Override
    public String getAuthor() {
        return Utilities.getString("CGS_Consultores");
    }

    @Override
    public String getKey() {
        return PropertyPlugin.KEY;
    }

    @Override
    public Action getMenuAction(PluginContext context) {
        // Each call builds a new action, so the menu and toolbar entries are separate objects
        // sharing the same context and loader.
        return new PropertyAction(context, this.classLoader);
    }

    @Override
    public Action getPopupAction(Subsystem subsystem, PluginContext context) {
        return null;
    }

    @Override
    public String getMenuLocation() {
        return "view";
    }

    @Override
    public Action getToolbarAction(PluginContext context) {
        return new PropertyAction(context, this.classLoader);
    }

    @Override
    public String getToolbarLocation() {
        return null;
    }

    @Override
    public Collection<DynamicReport> getReports(PluginContext context) {
        // Callers get null, not an empty collection, and must check for it; the same holds for
        // dependencies and the plugin service.
        return null;
    }

    @Override
    public Document getToolbarXml() {
        Document doc = null;
        // The resource is looked up from the classpath root. Try-with-resources closes the stream
        // whether parsing succeeds or fails.
        try (InputStream is = PropertyPlugin.class.getResourceAsStream("/META-INF/toolbar.xml")) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder;
            builder = factory.newDocumentBuilder();
            doc = builder.parse(is);
        }
        catch (SAXException ex) {
            PropertyPlugin.logger.error(ex);
        }
        catch (IOException ex) {
            PropertyPlugin.logger.error(ex);
        }
        catch (ParserConfigurationException ex) {
            PropertyPlugin.logger.error(ex);
        }
        // Still null if any of the three caught exceptions occurred, since each is only logged, so
        // callers must handle a missing document.
        return doc;
    }

    @Override
    public ClassLoader getClassLoader() {
        return this.classLoader;
    }

    @Override
    public String getI18NString(String key) {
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
