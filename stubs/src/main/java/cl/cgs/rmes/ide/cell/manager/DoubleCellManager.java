// Stand-in for the host program's number cells: fixed decimals, as a percentage when asked.
package cl.cgs.rmes.ide.cell.manager;

import java.util.Locale;

public class DoubleCellManager implements ICellManager {

    private final int decimals;
    private final boolean percent;

    /** percent: the value is a fraction and is shown times 100. */
    public DoubleCellManager(int decimals, boolean percent) {
        this.decimals = decimals;
        this.percent = percent;
    }

    /** The third argument (0 in the callers) changes nothing here. */
    public DoubleCellManager(int decimals, boolean percent, int minimum) {
        this(decimals, percent);
    }

    /** Whether the value is a fraction shown times 100. */
    public boolean isPercent() {
        return percent;
    }

    @Override
    public String format(Object value) {
        if (!(value instanceof Number)) {
            return value == null ? "" : value.toString();
        }
        double d = ((Number) value).doubleValue() * (percent ? 100 : 1);
        return String.format(Locale.US, "%." + decimals + "f", d);
    }
}
