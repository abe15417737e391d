// Stand-in for the host program's plug-in contract: the methods every plug-in implements.
package cl.cgs.rmes.plugins;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.reports.actions.DynamicReport;

import java.util.Collection;

import javax.swing.Action;

import org.w3c.dom.Document;

public interface PluginInterface {

    void init(ClassLoader loader);

    String getVersion();

    String getName();

    String getDescription();

    String getAuthor();

    String getKey();

    Action getMenuAction(PluginContext ctx);

    Action getPopupAction(Subsystem ss, PluginContext ctx);

    String getMenuLocation();

    Action getToolbarAction(PluginContext ctx);

    String getToolbarLocation();

    Collection<DynamicReport> getReports(PluginContext ctx);

    Document getToolbarXml();

    ClassLoader getClassLoader();

    String getI18NString(String key);

    Collection<String> getPluginDependencies();

    IPluginService getPluginService();
}
