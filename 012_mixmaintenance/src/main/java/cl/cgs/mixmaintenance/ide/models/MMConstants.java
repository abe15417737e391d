/*
 * Shared column metadata for the mix maintenance tables: display names, widths, cell managers and
 * index constants for eleven indicator columns, all kept in one order so that entry i of each
 * array and the constant with value i describe the same column.
 */
package cl.cgs.mixmaintenance.ide.models;

import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.resources.Utilities;

public interface MMConstants {

	String[] COL_NAMES = { Utilities.getString("Disponibilidad"),
			Utilities.getString("Horas_MC"),
			Utilities.getString("Horas_MP"), Utilities.getString("Numero_MC"),
			Utilities.getString("Numero_MP"), Utilities.getString("Total_Horas"),
			Utilities.getString("Total_Numero"), Utilities.getString("%_MC_Horas"),
			Utilities.getString("%_MP_Horas"), Utilities.getString("%_MC_Numero"),
			Utilities.getString("%_MP_Numero") };

	int[] COL_WIDTHS = { 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100 };

	ICellManager[] COL_MANAGERS = {
			new DoubleCellManager(3, true), // AVAIL
			new DoubleCellManager(3, false), // MC_Horas
			new DoubleCellManager(3, false), // MP_Horas
			new DoubleCellManager(3, false), // MC_Numero
			new DoubleCellManager(3, false), // MP_Numero
			new DoubleCellManager(3, false), // Total_horas
			new DoubleCellManager(3, false), // Total_Numero
			new DoubleCellManager(3, true), // %_MC_Horas
			new DoubleCellManager(3, true), // %_MP_Horas
			new DoubleCellManager(3, true), // %_MC_Numero
			new DoubleCellManager(3, true), // %_MP_Numero
	};

	/**
	 * Indices into COL_NAMES, COL_WIDTHS and COL_MANAGERS; the table models pass them to
	 * getModelValueAt, and MixMaintVisitor fills columns[0] to columns[10] in this same order, so
	 * reordering here must be matched there.
	 */
	int AVAIL = 0, HOURS_MC = 1, HOURS_MP = 2, COUNT_MC = 3, COUNT_MP = 4,
			TOTAL_HOURS = 5, TOTAL_COUNT = 6, PER_MC_HOURS = 7, PER_MP_HOURS = 8,
			PER_MC_COUNT = 9, PER_MP_COUNT = 10;

}
