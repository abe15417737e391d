// Stand-in for the host program's services to plug-ins: loggers, icons, window placement.
package cl.cgs.rmes.plugins;

import java.awt.Window;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class PluginServices {

    private static final PluginServices INSTANCE = new PluginServices();

    public static PluginServices getInstance() {
        return INSTANCE;
    }

    public static PluginLogger getLogger(Class<?> cls) {
        return new PluginLogger(cls.getName());
    }

    public static PluginLogger getLogger(String name) {
        return new PluginLogger(name);
    }

    /** Loads dir/file from the class's class path; null when it is not there. */
    public Icon getIcon(String dir, String file, Class<?> cls) {
        URL url = cls.getResource(dir + "/" + file);
        return url == null ? null : new ImageIcon(url);
    }

    public void centerOnScreen(Window window) {
        window.setLocationRelativeTo(null);
    }
}
