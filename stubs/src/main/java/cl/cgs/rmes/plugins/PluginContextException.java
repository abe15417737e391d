// Stand-in for the host program's exception when no workspace or chain is active.
package cl.cgs.rmes.plugins;

public class PluginContextException extends Exception {

    public PluginContextException(String message) {
        super(message);
    }
}
