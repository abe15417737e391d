// Stand-in for the host program's titles of the availability and usage indicators.
package cl.cgs.rmes.utilities.title;

import cl.cgs.rmes.resources.Utilities;

public class TitleGetter {

    public static String getAvailabilityTitle() {
        return Utilities.getString("Disponibilidad");
    }

    public static String getUsageTitle() {
        return Utilities.getString("Utilizacion");
    }

    public static String getEffectiveUsageTitle() {
        return Utilities.getString("Utilizacion_Efectiva");
    }

    public static String getRendimientoTitle() {
        return Utilities.getString("Rendimiento");
    }
}
