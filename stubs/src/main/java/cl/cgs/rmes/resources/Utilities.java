// Stand-in for the host program's text bundle and message helpers; a text shows its key with spaces for underscores.
package cl.cgs.rmes.resources;

public class Utilities {

    public static String getString(String key) {
        return key.replace('_', ' ');
    }
}
