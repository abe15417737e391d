/*
 * Picks the cell manager for each column of the failure-mode table by column index alone, ignoring
 * the row, so every row in a column shares one manager instance.
 */
package cl.cgs.failuremode.ide.layers;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.IntegerCellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

public class FailureModeTableLayer extends ATableLayer {

	private StringCellManager strManager = new StringCellManager();
	private DoubleCellManager dblManager = new DoubleCellManager(2, false);
	private IntegerCellManager intManager = new IntegerCellManager();

	@Override
	public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
		// Follows the column order of FailureModesTableModel: strings for id and name (0 and 1),
		// integers for the count columns 2 and 4 to 11, and the double manager for the duration
		// columns 3 and 12 to 19. Any other index falls back to the string manager.
		switch (columnIndex) {
			case 0: // Id
				return strManager;
			case 1:
				return strManager;
			case 2: // count
				return intManager;
			case 3: // dur_total
				return dblManager;
			case 4:
				return intManager;
			case 5:
				return intManager;
			case 6:
				return intManager;
			case 7:
				return intManager;
			case 8:
				return intManager;
			case 9:
				return intManager;
			case 10:
				return intManager;
			case 11:
				return intManager;
			case 12:
				return dblManager;
			case 13:
				return dblManager;
			case 14:
				return dblManager;
			case 15:
				return dblManager;
			case 16:
				return dblManager;
			case 17:
				return dblManager;
			case 18:
				return dblManager;
			case 19:
				return dblManager;
			default:
				return strManager;
		}
	}
}
