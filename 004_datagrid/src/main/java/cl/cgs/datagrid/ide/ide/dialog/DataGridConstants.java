package cl.cgs.datagrid.ide.ide.dialog;

import cl.cgs.rmes.ide.cell.manager.DateCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.IntegerCellManager;
import cl.cgs.rmes.resources.Utilities;

/**
 * Interface para definir las constantes a ser utilizadas en el modulo de
 * DataGrid.
 * 
 */
public interface DataGridConstants {

	/** <tt>String[]</tt> con el nombre de las columnas. */
	String[] COL_NAMES = {Utilities.getString("N_Tuplas"), 
			Utilities.getString("N_Correctivas"),
			Utilities.getString("N_Correctivas_E"), 
			Utilities.getString("N_Correctivas_I"),
			Utilities.getString("N_Correctivas_M"),
			Utilities.getString("N_Correctivas_CTRL"),
			Utilities.getString("N_Correctivas_L"),
			Utilities.getString("N_Correctivas_H"),
			Utilities.getString("N_Correctivas_V"),
			Utilities.getString("N_Preventivas"), 
			Utilities.getString("N_DO"), 
			Utilities.getString("N_DONP"),
			Utilities.getString("N_AONP"), 
			Utilities.getString("Fecha_inicial"),
			Utilities.getString("Fecha_Final") };
			/** <tt>int[]</tt> con los anchos de las columnas. */
			int[] COL_WIDTHS = { 90, 110, 110, 110, 110, 120, 110, 110, 110,
					110, 140, 210, 210, 170, 170 };
					/** <tt>ICellManager[]</tt> con los manejadores de celda de las columnas. */
					ICellManager[] COL_MANAGERS = { new IntegerCellManager(),
							new IntegerCellManager(), new IntegerCellManager(),
							new IntegerCellManager(), new IntegerCellManager(),
							new IntegerCellManager(), new IntegerCellManager(),
							new IntegerCellManager(), new IntegerCellManager(),
							new IntegerCellManager(), new IntegerCellManager(),
							new IntegerCellManager(), new IntegerCellManager(),
							new DateCellManager(), new DateCellManager() };

	/** Constante para la columna de cantidad de tuplas. */
	int TUPLES_NUMBER = 0;
	/** Constante para la columna de cantidad de correctivas. */
	int CORRECTIVE_NUMBER = 1;
	/** Constante para la columna de cantidad de correctivas E. */
	int CORRECTIVE_E_NUMBER = 2;
	/** Constante para la columna de cantidad de correctivas I. */
	int CORRECTIVE_I_NUMBER = 3;
	/** Constante para la columna de cantidad de correctivas M. */
	int CORRECTIVE_M_NUMBER = 4;
	/** Constante para la columna de cantidad de correctivas CTRL. */
	int CORRECTIVE_CTRL_NUMBER = 5;
	/** Constante para la columna de cantidad de correctivas L. */
	int CORRECTIVE_L_NUMBER = 6;
	/** Constante para la columna de cantidad de correctivas H. */
	int CORRECTIVE_H_NUMBER = 7;
	/** Constante para la columna de cantidad de correctivas V. */
	int CORRECTIVE_V_NUMBER = 8;
	/** Constante para la columna de cantidad de preventivas. */
	int PREVENTIVE_NUMBER = 9;
	/** Constante para la columna de cantidad de DO. */
	int DO_NUMBER = 10;
	/** Constante para la columna de cantidad de DONP. */
	int DONP_NUMBER = 11;
	/** Constante para la columna de cantidad de AONP. */
	int AONP_NUMBER = 12;
	/** Constante para la columna de la fecha de inicio. */
	int DATE_FROM = 13;
	/** Constante para la columna de la fecha de termino. */
	int DATE_TO = 14;


}
