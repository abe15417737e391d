// Stand-in for the host program's number cells: fixed decimals, as a percentage when asked.
package cl.cgs.rmes.ide.cell.manager;

import java.util.Locale;

public class DoubleCellManager implements ICellManager {

    private final int decimals;
    private final boolean percent;
    private final int align;

    /** percent: the value is a fraction and is shown times 100. */
    public DoubleCellManager(int decimals, boolean percent) {
        this(decimals, percent, -1);
    }

    /** align: the cells' horizontal alignment, a SwingConstants value such as CENTER. */
    public DoubleCellManager(int decimals, boolean percent, int align) {
        this.align = align;
        this.decimals = decimals;
        this.percent = percent;
    }

    /** Whether the value is a fraction shown times 100. */
    public boolean isPercent() {
        return percent;
    }

    /** -1 when the constructor gave none. */
    public int getAlign() {
        return align;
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
