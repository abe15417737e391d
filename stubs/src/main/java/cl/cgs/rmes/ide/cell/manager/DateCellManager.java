// Stand-in for the host program's date cells.
package cl.cgs.rmes.ide.cell.manager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateCellManager implements ICellManager {

    private final SimpleDateFormat format;

    public DateCellManager() {
        this(null);
    }

    /** format: how dates are written; null for dd-MM-yyyy HH:mm. */
    public DateCellManager(SimpleDateFormat format) {
        this.format = format;
    }

    @Override
    public String format(Object value) {
        if (value instanceof Date) {
            return (format == null ? new SimpleDateFormat("dd-MM-yyyy HH:mm") : format).format((Date) value);
        }
        return value == null ? "" : value.toString();
    }
}
