// Stand-in for the host program's user settings: the last folder a file chooser used, kept while the program runs.
package cl.cgs.rmes.properties;

public class Configuration {

    private static final Configuration INSTANCE = new Configuration();
    private String lastFolder;

    public static Configuration getInstance() {
        return INSTANCE;
    }

    /** Null until a chooser sets it: a chooser then opens on the user's home. */
    public String getLastFolder() {
        return lastFolder;
    }

    public void setLastFolder(String lastFolder) {
        this.lastFolder = lastFolder;
    }

    /** The host writes its settings to disk; this stand-in keeps them only while the program runs. */
    public void storeProperties() {
    }
}
