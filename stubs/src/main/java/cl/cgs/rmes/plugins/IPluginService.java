// Stand-in for the host program's service interface through which plug-ins call each other.
package cl.cgs.rmes.plugins;

import java.util.Map;

public interface IPluginService {

    Map<String, Object> serve(String service, Map<String, Object> params);
}
