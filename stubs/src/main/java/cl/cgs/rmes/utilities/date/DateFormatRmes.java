// Stand-in for the host program's date formats.
package cl.cgs.rmes.utilities.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatRmes {

    private static final DateFormatRmes INSTANCE = new DateFormatRmes();

    public static DateFormatRmes getInstance() {
        return INSTANCE;
    }

    /** dd-MM-yyyy HH:mm, as the stop grid shows dates. */
    public Date parse(String text) throws ParseException {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm").parse(text);
    }

    /** dd/MM/yyyy */
    public String formatOnlyDateFormatA(Date date) {
        return new SimpleDateFormat("dd/MM/yyyy").format(date);
    }

    /** dd-MM-yyyy HH:mm */
    public String formatB(Date date) {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm").format(date);
    }

    /** dd-MM-yyyy */
    public String formatOnlyDateFormatB(Date date) {
        return new SimpleDateFormat("dd-MM-yyyy").format(date);
    }
}
