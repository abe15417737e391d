/*
 * Holds one CriticalFailureObject as plugin data and turns it into XML text and back through
 * PluginXmlSerializer. Both directions use the class loader kept in
 * CriticalFailureManager.Instance, so the plugin's own classes can be resolved. The checked
 * ODBException is wrapped in a RuntimeException either way.
 */
package cl.cgs.critialfailuremode.plugin;

import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureObject;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginData;
import cl.cgs.rmes.plugins.PluginXmlSerializer;
import cl.toolkas.odb.core.ODBException;

public class CriticalFailureModeData implements PluginData{

    CriticalFailureObject data;
    
    public void setData(CriticalFailureObject data) {

        this.data = data;
    }

    public CriticalFailureObject getData() {

        return data;
    }

    public String serialize() {
        // Serializing before any data has been set throws a RuntimeException instead of producing
        // empty text.
        if(data != null){

            try {
                ClassLoader classLoader = CriticalFailureManager.Instance.getClassLoader();
                return PluginXmlSerializer.serialize(data,classLoader);
            } catch (ODBException ex) {
                throw new RuntimeException(ex);
            }
        }else
            throw new RuntimeException("Manager nulo");

    }

    public void deserialize(String s) {
        try {
            ClassLoader classLoader = CriticalFailureManager.Instance.
                    getClassLoader();
            // Replaces the held object. The cast throws ClassCastException if the text decodes to
            // a different type.
            data = (CriticalFailureObject) PluginXmlSerializer.deserialize(s, classLoader);
        } catch (ODBException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * A cloned subsystem receives no copy of this data.
     */
    public PluginData clone(Subsystem cloned) {
        return null;
    }

}
