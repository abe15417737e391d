// Stand-in for the host program's text of a mean-time cell.
package cl.cgs.rmes.ide.cell.formatter;

public class MeanTimeCellFormatter extends DoubleCellFormatter {

    public MeanTimeCellFormatter(int decimals, boolean percentual) {
        super(decimals, percentual);
    }

    /** "-" for a time that is not a finite number. */
    @Override
    public String format(Object value) {
        if (value instanceof Double && (((Double) value).isNaN() || ((Double) value).isInfinite())) {
            return "-";
        }
        return super.format(value);
    }
}
