// Stand-in for the host program's helpers over imported stop data.
package cl.cgs.rmes.utilities;

import java.util.Date;

public class ImportedUtilities {

    /** The hours from one date to the other. */
    public static double getHoursIn(Date from, Date to) {
        return (to.getTime() - from.getTime()) / 3600000.0;
    }
}
