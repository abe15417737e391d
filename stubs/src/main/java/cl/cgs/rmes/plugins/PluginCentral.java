// Stand-in for the host program's plug-in registry: finds the plug-ins with ServiceLoader and keeps them by key.
package cl.cgs.rmes.plugins;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

public class PluginCentral {

    private static final PluginCentral INSTANCE = new PluginCentral();
    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();

    public static PluginCentral getInstance() {
        return INSTANCE;
    }

    /** Inits and registers each plug-in named in META-INF/services on the loader's class path. */
    public synchronized void loadPlugins(ClassLoader loader) {
        for (PluginInterface pi : ServiceLoader.load(PluginInterface.class, loader)) {
            pi.init(loader);
            plugins.put(pi.getKey(), new Plugin(pi));
        }
    }

    public synchronized Plugin getPlugin(String key) throws PluginException {
        Plugin plugin = plugins.get(key);
        if (plugin == null) {
            throw new PluginException("No plug-in registered under " + key);
        }
        return plugin;
    }

    public synchronized Collection<Plugin> getPlugins() {
        List<Plugin> list = new ArrayList<Plugin>(plugins.values());
        return list;
    }
}
