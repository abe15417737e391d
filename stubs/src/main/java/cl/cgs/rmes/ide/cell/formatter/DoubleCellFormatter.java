// Stand-in for the host program's text of a number cell: fixed decimals, as a percentage when asked.
package cl.cgs.rmes.ide.cell.formatter;

import cl.cgs.rmes.utilities.RmesNumberFormat;

public class DoubleCellFormatter implements IDataCellFormatter {

    protected final int decimals;
    protected final boolean percentual;

    /** percentual: the value is a fraction and is shown times 100. */
    public DoubleCellFormatter(int decimals, boolean percentual) {
        this.decimals = decimals;
        this.percentual = percentual;
    }

    /** "" for no value. */
    @Override
    public String format(Object value) {
        if (!(value instanceof Number)) {
            return value == null ? "" : value.toString();
        }
        double d = ((Number) value).doubleValue();
        return percentual ? RmesNumberFormat.porcentualFormat(decimals, d) : RmesNumberFormat.format(decimals, d);
    }
}
