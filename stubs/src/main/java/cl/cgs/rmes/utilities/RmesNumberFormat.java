// Stand-in for the host program's number formats, in the machine's locale.
package cl.cgs.rmes.utilities;

import java.text.NumberFormat;
import java.text.ParseException;

public class RmesNumberFormat {

    /** The value rounded to the given number of decimals, with thousands grouped. */
    public static String format(int decimals, double value) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(decimals);
        format.setMaximumFractionDigits(decimals);
        return format.format(value);
    }

    public static String formatInteger(double value) {
        return format(0, value);
    }

    /** A number written in the machine's locale. */
    public static double parse(String text) throws ParseException {
        return NumberFormat.getNumberInstance().parse(text.trim()).doubleValue();
    }

    public static int parseInteger(String text) throws ParseException {
        return NumberFormat.getIntegerInstance().parse(text.trim()).intValue();
    }
}
