/*
 * Registers the sheet loader with the host plugin system. init stores the class loader. The menu
 * and toolbar hooks each return a new SheetLoaderAction built with that loader, so init must run
 * before them for the action to receive a non-null loader. The descriptive methods return fixed or
 * localized strings. The toolbar layout is parsed from the bundled /META-INF/toolbar.xml. The
 * popup, report, dependency and service hooks all return null.
 */
package cl.cgs.sheetloader.plugin;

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

public class SheetLoaderPlugin implements PluginInterface {

    /**
     * Identifier the host uses for this plugin, returned unchanged by getKey.
     */
    public static final String KEY = "mes.sheetloader";
    private static final transient PluginLogger logger = PluginServices.getLogger(SheetLoaderPlugin.class);
    private ClassLoader classLoader;
    
    public SheetLoaderPlugin() {
    }
    
    @Override
    public void init(ClassLoader classLoader) {
        // Kept for the actions created later by getMenuAction and getToolbarAction.
        this.classLoader = classLoader;
    }

    @Override
    public String getVersion() {
        return "0.1";
    }

    @Override
    public String getName() {
        return Utilities.getString("Importacion_y_Exportacion_de_Datos_de_Equipo");
    }

    @Override
    public String getDescription() {
        // The description uses the same key as getName, so both show the same text.
        return Utilities.getString("Importacion_y_Exportacion_de_Datos_de_Equipo");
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
        // Each call builds a separate action instance, so the menu and toolbar entries do not
        // share state.
        return new SheetLoaderAction(ctx, classLoader);
    }

    @Override
    public Action getPopupAction(Subsystem ss, PluginContext ctx) {
        return null;
    }

    @Override
    public String getMenuLocation() {
        // Places the menu entry under the host's view menu.
        return "view";
    }

    @Override
    public Action getToolbarAction(PluginContext ctx) {
        return new SheetLoaderAction(ctx, classLoader);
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
        // Try-with-resources closes the resource stream once parsing ends, whether or not it
        // succeeded.
        try (InputStream is = SheetLoaderPlugin.class.getResourceAsStream("/META-INF/toolbar.xml")) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.parse(is);
        } catch (SAXException ex) {
            logger.error(ex);
        } catch (IOException ex) {
            logger.error(ex);
        } catch (ParserConfigurationException ex) {
            logger.error(ex);
        }
        // Stays null when parsing fails, after the exception has been logged.
        return doc;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    @Override
    public String getI18NString(String key) {
        // Reads from the host's shared string table, so the keys this plugin uses share one
        // namespace with the host's own keys.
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
