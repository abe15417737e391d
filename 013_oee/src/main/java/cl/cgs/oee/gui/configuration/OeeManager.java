/*
 * Shared index constants for the OEE configuration: rows 0..7 are the eight tuple types, rows
 * 8..10 the quality, performance and instant-capacity parameters, and columns 0..2 are use,
 * property and value. The table models, the use-flag array and the default flags all rely on these
 * positions.
 */
package cl.cgs.oee.gui.configuration;

public class OeeManager {
	
	//CONSTANTES----------------------------------------------------------------------------------
	
	public static final int NUMBER_OF_PARAMETERS=11;
	
	/**
	 * Rows below this index are tuple types, and rows at or above it carry numeric values.
	 */
	public static final int NUMBER_OF_TUPLES=8;
	
	public static final int INDEX_DCE				=0;
	public static final int INDEX_PPP				=1;
	public static final int INDEX_DDL				=2;
	public static final int INDEX_MP					=3;
	public static final int INDEX_MC				=4;
	public static final int INDEX_DO				=5;
	public static final int INDEX_DONP		=6;
	public static final int INDEX_MPO			=7;
	public static final int INDEX_QUALITY			=8;
	public static final int INDEX_PERFORMACE		=9;
	public static final int INDEX_INSTANT_CAPACITY=10;
	
	public static final int NUMBER_OF_COLUMNS=3;
	public static final int COLUMN_USE=0;
	public static final int COLUMN_PROPERTY=1;
	public static final int COLUMN_VALUE=2;
}
