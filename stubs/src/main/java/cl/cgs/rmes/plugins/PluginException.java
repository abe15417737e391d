// Stand-in for the host program's exception for a plug-in or plug-in data that can't be had.
package cl.cgs.rmes.plugins;

public class PluginException extends Exception {

    public PluginException(String message) {
        super(message);
    }

    public PluginException(String message, Throwable cause) {
        super(message, cause);
    }
}
