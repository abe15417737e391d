package cl.cgs.mixmaintenance.ide.models;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

/**
 * Cell managers of the seven-column hours and count tables (MixHoursTableModel,
 * MixNumbersTableModel): the name, availability, MP, MC, total, %MP and %MC. Availability and the
 * shares are fractions shown as percentages; hours, counts and totals are plain numbers.
 */
public class MixTableExportLayer extends ATableLayer {

	private StringCellManager stringCellManager = new StringCellManager();
	private DoubleCellManager percentualCellManager = new DoubleCellManager(2, true);
	private DoubleCellManager numberCellManager = new DoubleCellManager(2, false);

	@Override
	public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
		switch (columnIndex) {
		case 0:
			return stringCellManager;
		case 1:
		case 5:
		case 6:
			return percentualCellManager;
		case 2:
		case 3:
		case 4:
			return numberCellManager;
		default:
			return null;
		}
	}
}
