// Stand-in for the host program's date cells.
package cl.cgs.rmes.ide.cell.manager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateCellManager implements ICellManager {

    @Override
    public String format(Object value) {
        if (value instanceof Date) {
            return new SimpleDateFormat("dd-MM-yyyy HH:mm").format((Date) value);
        }
        return value == null ? "" : value.toString();
    }
}
