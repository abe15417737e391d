// Stand-in for the host program's number formats, in the machine's locale.
package cl.cgs.rmes.utilities;

import java.math.BigDecimal;
import java.math.RoundingMode;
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

    /** A fraction as a percentage, such as "91.67%" for 0.91667 with two decimals. */
    public static String porcentualFormat(int decimals, double value) {
        return format(decimals, value * 100) + "%";
    }

    /** A number written in the machine's locale, as format writes it. */
    public static double parse(String text) throws ParseException {
        return NumberFormat.getNumberInstance().parse(text.trim()).doubleValue();
    }

    /** A number written in the machine's locale, rounded to the given decimals; an empty text does not parse. */
    public static double parse(int decimals, String text) throws ParseException {
        return BigDecimal.valueOf(parse(text)).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    public static String formatInteger(double value) {
        return format(0, value);
    }

    public static int parseInteger(String text) throws ParseException {
        return NumberFormat.getIntegerInstance().parse(text.trim()).intValue();
    }
}
