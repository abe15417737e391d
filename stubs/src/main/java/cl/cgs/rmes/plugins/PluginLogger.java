// Stand-in for the host program's plug-in logger, over java.util.logging.
package cl.cgs.rmes.plugins;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PluginLogger {

    private final Logger logger;

    PluginLogger(String name) {
        this.logger = Logger.getLogger(name);
    }

    public void error(String message) {
        logger.severe(message);
    }

    public void error(Throwable t) {
        logger.log(Level.SEVERE, String.valueOf(t), t);
    }

    public void error(String message, Throwable t) {
        logger.log(Level.SEVERE, message, t);
    }

    public void warn(String message) {
        logger.warning(message);
    }

    public void warn(String message, Throwable t) {
        logger.log(Level.WARNING, message, t);
    }

    public void info(String message) {
        logger.info(message);
    }

    public void info(String message, Throwable t) {
        logger.log(Level.INFO, message, t);
    }

    public void debug(String message) {
        logger.fine(message);
    }

    public void debug(String message, Throwable t) {
        logger.log(Level.FINE, message, t);
    }

    public void debug(Throwable t) {
        logger.log(Level.FINE, String.valueOf(t), t);
    }
}
