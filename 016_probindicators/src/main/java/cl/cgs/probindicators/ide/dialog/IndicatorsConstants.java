package cl.cgs.probindicators.ide.dialog;

import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.resources.Utilities;

/***
 * Defines the properties of the indicators table. It declares the column
 * names, column widths and cell managers of the table columns.
 * 
 */
public interface IndicatorsConstants {
	/**
	 * Indicators columns names.
	 */
	public static final String [] COL_NAMES = {
		Utilities.getString( "Confiabilidad" )		 + " [%]",
		Utilities.getString( "Disponibilidad" )		 + " [%]",
		Utilities.getString( "Disponibilidad_(MTTI)" )		 + " [%]",
		Utilities.getString( "Costo_de_la_Falta" )   + " [$]"
	};
	
	/**
	 * Indicators columns widths listed from COL_NAMES.
	 */
	public static final int [] COL_WIDTHS = {
		150,
		150,
		150,
		150
	};

	/**
	 * Indicators columns managers listed from COL_NAMES.
	 */
	public static final ICellManager [] COL_MANAGERS = {
		new DoubleCellManager( 3, true ),
		new DoubleCellManager( 3, true ),
		new DoubleCellManager( 3, true ),
		new DoubleCellManager( 3, false )
	};
}
