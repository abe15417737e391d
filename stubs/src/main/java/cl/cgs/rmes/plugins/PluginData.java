// Stand-in for the host program's per-subsystem plug-in data contract.
package cl.cgs.rmes.plugins;

import cl.cgs.rmes.common.Subsystem;

public interface PluginData {

    PluginData clone(Subsystem cloned);

    String serialize();

    void deserialize(String s);
}
