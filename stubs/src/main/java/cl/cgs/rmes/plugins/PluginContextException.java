// Stand-in for the host program's exception when no workspace or chain is active (unchecked: some callers neither catch nor declare it).
package cl.cgs.rmes.plugins;

public class PluginContextException extends RuntimeException {

    public PluginContextException(String message) {
        super(message);
    }
}
