/*
 * Formats a Double cell with the configured decimals, or as a percentage. It shows "-" for null,
 * infinite or NaN values, for any value the Double cast rejects, and for non-percent values when
 * mcCount is 1 or less.
 */
package cl.cgs.histstatistics.ide.gui.cellManager;

import cl.cgs.rmes.ide.cell.formatter.DoubleCellFormatter;
import cl.cgs.rmes.utilities.RmesNumberFormat;

/**
 * A TableCellFormatter specifically to format Double values.
 */
public class MeanTimeEscondidaCellFormatter extends DoubleCellFormatter {

	private double mcCount;
	public MeanTimeEscondidaCellFormatter(final int decimals, final boolean percentual, double mcCount) {
		super(decimals, percentual);
		this.mcCount = mcCount;
	}

	@Override
	public String format(Object value) {
		try {
			if (value == null) {
				return "-";
			}
			Double doubleValue = (Double) value;
			if (Double.isInfinite(doubleValue) || Double.isNaN(doubleValue)) {
				return "-";
			}
			if (percentual) {
				return RmesNumberFormat.porcentualFormat(decimals, doubleValue);
			}
			// For example, mcCount 1 shows "-" and mcCount 2 shows the number; percent values
			// never reach this check.
			if(mcCount > 1){
				return RmesNumberFormat.format(decimals, doubleValue);
			}else{
				return "-";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "-";
		}
	}
}
