/*
 * Formats a value as a Double with the given decimals through RmesNumberFormat.format; the percent
 * flag passed to the superclass is not consulted here.
 */
package cl.cgs.histstatistics.ide.gui.cellManager;

import cl.cgs.rmes.ide.cell.formatter.DoubleCellFormatter;
import cl.cgs.rmes.utilities.RmesNumberFormat;

public class MeanTimeEscondidaPorcentualCellFormatter extends DoubleCellFormatter {

	public MeanTimeEscondidaPorcentualCellFormatter(final int decimals, final boolean percentual) {
		super(decimals, percentual);
	}

	@Override
	public String format(Object value) {
		Double doubleValue = (Double) value;
		return RmesNumberFormat.format(decimals, doubleValue);
	}
}
