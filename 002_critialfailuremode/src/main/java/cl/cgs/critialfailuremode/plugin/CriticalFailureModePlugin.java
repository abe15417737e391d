/*
 * Describes the failure-mode criticality plugin to the host: its key, name, version and where its
 * action appears. The host hands a class loader to init. The class keeps that loader and passes it
 * to each CriticalFailureModeAction it creates for the menu and the toolbar, and each action
 * stores it in the shared manager. The toolbar layout comes from an XML resource bundled with the
 * plugin. Popup actions, reports, dependencies and a plugin service are not offered.
 */
package cl.cgs.critialfailuremode.plugin;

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

public class CriticalFailureModePlugin implements PluginInterface {

    /**
     * This key is what the plugin reports as its identity through getKey.
     */
    public static final String KEY = "mes.criticalfailuremode";
    private static PluginLogger logger = PluginServices.getLogger(CriticalFailureModePlugin.class);
    private ClassLoader classLoader;

    /**
     * The loader must be set here before actions are requested. Otherwise each action would store
     * null as the manager's class loader.
     */
    public void init(ClassLoader loader) {
        this.classLoader = loader;
    }
    
    
        
    public String getVersion() {
        return "0.1";
    }

    public String getName() {
        return Utilities.getString("Critical_Failure_Mode");
    }

    public String getDescription() {
        return Utilities.getString("Critical_Failure_Mode");
    }

    public String getAuthor() {
        return Utilities.getString("CGS_Consultores");
    }

    public String getKey() {
        return KEY;
    }

    public Action getMenuAction(PluginContext ctx) {
       // The menu and the toolbar each get a separate action instance, and every new instance
       // resets the manager's loader.
       return new CriticalFailureModeAction(ctx,classLoader);
    }

    public Action getPopupAction(Subsystem ss, PluginContext ctx) {
        return null;
    }

    public String getMenuLocation() {
        return "view";
    }

    public Action getToolbarAction(PluginContext ctx) {
     return new CriticalFailureModeAction(ctx,classLoader);
    }

    public String getToolbarLocation() {
       return null;
    }

    public Collection<DynamicReport> getReports(PluginContext ctx) {
       return null;
    }

    public Document getToolbarXml() {
        Document doc = null;

        // The resource is looked up from the classpath root relative to this class.
        // Try-with-resources closes the stream after parsing.
        try (InputStream is = CriticalFailureModePlugin.class.getResourceAsStream("/META-INF/toolbar.xml")) {

            DocumentBuilderFactory factory =
                    DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.parse(is);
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

    @Override
    public IPluginService getPluginService() {
        return null;
    }

}
