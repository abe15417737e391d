package cl.cgs.histcosts.ide.models;

import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.resources.Utilities;

/**
 * Column metadata of the historic costs table. Entry N of COL_NAMES, COL_WIDTHS and COL_MANAGERS
 * describes the same column. HistCostPlotDialog reads the failure cost from column 0 and the
 * availability from column 3.
 */
public interface HCConstants {

	String[] COL_NAMES = { Utilities.getString("Costo_de_la_Falta") + " [$]",
			Utilities.getString("Costo_de_la_Falta_MC") + " [$]",
			Utilities.getString("Incidencia") + " [hrs]",
			Utilities.getString("Disponibilidad") + " [%]" };

	int[] COL_WIDTHS = { 150, 150, 150, 150 };

	ICellManager[] COL_MANAGERS = {
			new DoubleCellManager(2, false), // FAILCOST
			new DoubleCellManager(2, false), // FAILCOST_MC
			new DoubleCellManager(3, false), // INCIDENCE
			new DoubleCellManager(3, true), // AVAIL
	};

	/**
	 * Failure cost of the corrective and preventive stops, its corrective part, the hours of the
	 * chain's production it amounts to, and the availability over the interval.
	 */
	int FAILCOST = 0, FAILCOST_MC = 1, INCIDENCE = 2, AVAIL = 3;

}
