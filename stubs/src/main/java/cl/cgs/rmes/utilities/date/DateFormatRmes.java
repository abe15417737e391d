// Stand-in for the host program's date formats.
package cl.cgs.rmes.utilities.date;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatRmes {

    private static final DateFormatRmes INSTANCE = new DateFormatRmes();

    public static DateFormatRmes getInstance() {
        return INSTANCE;
    }

    /** dd-MM-yyyy */
    public String formatOnlyDateFormatB(Date date) {
        return new SimpleDateFormat("dd-MM-yyyy").format(date);
    }
}
