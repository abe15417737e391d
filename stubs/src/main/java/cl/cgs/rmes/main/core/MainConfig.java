// Stand-in for the host program's configuration: version and customer variant.
package cl.cgs.rmes.main.core;

public class MainConfig {

    private static final MainConfig INSTANCE = new MainConfig();

    public static MainConfig getInstance() {
        return INSTANCE;
    }

    /** The variant named by the system property rmes.flavor; Standard when it is not set. */
    public Flavor getActualFlavor() {
        return Flavor.valueOf(System.getProperty("rmes.flavor", Flavor.Standard.name()));
    }

    public String getAppUpperVersion() {
        return "1";
    }

    public String getAppLowerVersion() {
        return "0";
    }
}
