// Stand-in for the host program's registry entry of one loaded plug-in.
package cl.cgs.rmes.plugins;

public class Plugin {

    private final PluginInterface instance;

    public Plugin(PluginInterface instance) {
        this.instance = instance;
    }

    public PluginInterface getInstance() {
        return instance;
    }
}
