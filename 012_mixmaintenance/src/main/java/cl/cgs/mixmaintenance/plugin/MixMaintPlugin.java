/*
 * Registers the maintenance-mix plugin with the host: its identity strings, the key "mes.mix",
 * menu and toolbar actions, a toolbar description parsed from the classpath, and a service object.
 * init must run before the action getters, because every MixMaintAction receives the stored class
 * loader, which is null until init runs.
 */
package cl.cgs.mixmaintenance.plugin;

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

public class MixMaintPlugin implements PluginInterface{


    /**
     * The identifier that getKey returns to the host.
     */
    public static final String KEY = "mes.mix";
    private ClassLoader classLoader;
    private final static transient PluginLogger logger = PluginServices.getLogger(MixMaintPlugin.class);



    @Override
    public void init(final ClassLoader loader) {
        classLoader = loader;
    }

    @Override
    public String getVersion() {
        return "0.1";
    }

    @Override
    public String getName() {
        return Utilities.getString("Mix_de_Mantencion");
    }

    @Override
    public String getDescription() {
        return Utilities.getString("Mix_de_Mantencion");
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
    public Action getMenuAction(final PluginContext ctx) {
        // Each call creates a new action bound to the given context.
        return new MixMaintAction(ctx,classLoader);
    }

    @Override
    public String getMenuLocation() {
        // The action is placed under the "view" menu. The toolbar location, popup action, reports
        // and dependencies all return null.
        return "view";
    }

    @Override
    public Action getToolbarAction(final PluginContext ctx) {
       return new MixMaintAction(ctx,classLoader);
    }

    @Override
    public String getToolbarLocation() {
        return null;
    }

    @Override
    public Action getPopupAction(final Subsystem ss, final PluginContext ctx) {
        return null;
    }

    @Override
    public Collection<DynamicReport> getReports(final PluginContext ctx) {
        return null;
    }

    @Override
    public Document getToolbarXml() {
        Document doc = null;

        // Try-with-resources closes the stream. Any parse, IO or parser-configuration error is
        // logged and leaves doc null.
        try (InputStream is = MixMaintPlugin.class.getResourceAsStream("/META-INF/toolbar.xml")) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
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

    @Override
    public ClassLoader getClassLoader() {
       return classLoader;
    }

    @Override
    public String getI18NString(final String key) {
       return Utilities.getString(key);
    }

    @Override
    public Collection<String> getPluginDependencies() {
       return null;
    }

    @Override
    public IPluginService getPluginService() {
        // Returns a new service instance on every call; the service keeps no state between calls.
        return new MixMaintPluginService();
    }
    
}
