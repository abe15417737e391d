/*
 * Serves as the plugin entry point for critical analysis, giving the host its metadata, actions,
 * toolbar layout and service object. Name, description, author and any other requested key are
 * resolved as localized strings through Utilities.getString. The menu and toolbar both get a
 * CriticalAnalysisAction bound to the caller's context. A popup action and reports are not
 * offered, and those methods return null. The toolbar layout is parsed from a classpath XML
 * resource. Each getPluginService call returns a new CriticalAnalysisPluginService.
 */
package cl.cgs.criticalanalysis.plugin;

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
 * Define a CriticalAnalysis plugin implementation
 */
public class CriticalAnalysisPlugin implements PluginInterface{
    
    private static final transient PluginLogger logger = PluginServices.getLogger(CriticalAnalysisPlugin.class);
    
    /**
     * Create a unique key for this criticalanalysis plugin
     */
    public static final String KEY ="mes.criticalanalysis";
    
    /**
     * Classloader used by criticalanalysis plugin
     */
    private ClassLoader classLoader;
    
    public CriticalAnalysisPlugin() {
    }
    
    @Override
    public void init(ClassLoader loader){
        // The loader stays null until the host calls init, and getClassLoader returns whatever was
        // last stored here.
        classLoader = loader;
    }
    
    @Override
    public String getVersion(){
        return "0.1";
    }
    
    @Override
    public String getName(){
        return Utilities.getString("Critical_Analysis");
    }
    
    @Override
    public String getDescription(){
        return Utilities.getString("Analisis_de_Criticidad");
    }
    
    @Override
    public String getAuthor(){
        return Utilities.getString("CGS_Consultores");
    }
    
    @Override
    public String getKey(){
        return KEY;
    }
    
    @Override
    public Action getMenuAction(PluginContext ctx){
        // The menu and the toolbar use the same action class; the flag is true for the menu
        // instance and false for the toolbar instance in getToolbarAction.
        return new CriticalAnalysisAction(true,ctx);
    }
    
    @Override
    public String getMenuLocation(){
        return "view>analysis";
    }
    
    @Override
    public Action getToolbarAction(PluginContext ctx){
        return new CriticalAnalysisAction(false,ctx);
    }
    
    @Override
    public String getToolbarLocation(){
        return "analysis";
    }
    
    @Override
    public Action getPopupAction(Subsystem ss,PluginContext ctx){
        // No popup action is offered, whatever subsystem is passed.
        return null;
    }
    
    @Override
    public Collection<DynamicReport> getReports(PluginContext ctx){
        // Returns null, not an empty collection, so no reports are contributed.
        return null;
    }

    public Action getMontecarloReportAction(PluginContext ctx) {
        // This extra accessor is not part of the overridden interface methods and always yields
        // null.
        return null;
    }
    
    @Override
    public Document getToolbarXml(){
        // doc stays null unless parsing succeeds; each of the three checked failures is logged and
        // swallowed, so callers get null instead of an exception.
        Document doc=null;
        try{
            // The leading slash makes the resource path absolute from the classpath root, and
            // try-with-resources closes the stream once parsing finishes or fails.
            try (InputStream is = CriticalAnalysisPlugin.class.getResourceAsStream("/META-INF/toolbar.xml")) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                doc=builder.parse(new InputSource(is));
            }
        }catch(SAXException ex){
            logger.error(ex);
        }catch(IOException ex){
            logger.error(ex);
        }catch(ParserConfigurationException e) {
            logger.error(e); 
        }
        
        return doc;
    }
    
    /**
     * Return the classloader used by this plugin
     * @return the plugin classloader
     */
    public ClassLoader getClassLoader(){
        return classLoader;
    }
    
    @Override
    public String getI18NString(String key){
        return Utilities.getString(key);
    }
    
    @Override
    public Collection<String> getPluginDependencies() {
        // null rather than an empty collection is how this plugin reports having no dependencies.
        return null; //No tiene dependencias
    }
    
    /**
     * Return the plugin service for this plugin
     * @return a new plugin service
     */
    @Override
    public IPluginService getPluginService(){
        // A fresh service is built per call, so the columns and tree model one service instance
        // builds are never shared with another instance.
        return new CriticalAnalysisPluginService();
    }
}
