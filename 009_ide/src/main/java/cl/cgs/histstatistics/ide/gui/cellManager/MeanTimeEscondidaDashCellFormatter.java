/*
 * Renders every value, null included, as "-"; the decimals and percent settings passed to the
 * superclass are not used.
 */
package cl.cgs.histstatistics.ide.gui.cellManager;

import cl.cgs.rmes.ide.cell.formatter.DoubleCellFormatter;

/**
 * A TableCellFormatter specifically to format Double values.
 */
public class MeanTimeEscondidaDashCellFormatter extends DoubleCellFormatter {

	public MeanTimeEscondidaDashCellFormatter(final int decimals, final boolean percentual) {
		super(decimals, percentual);
	}

	@Override
	public String format(Object value) {
		return "-";
		
	}
}
