// Stand-in for the host program's display units: failure rates are shown per year.
package cl.cgs.rmes.main;

import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.resources.Utilities;

public class UnitsManager {

    /** From failures per hour to failures per year. */
    public static double transformFailRateUnit(double ratePerHour) {
        return ratePerHour * PCalculator.HOURS_PER_YEAR;
    }

    public static String getFailRateUnitString() {
        return Utilities.getString("anho");
    }
}
