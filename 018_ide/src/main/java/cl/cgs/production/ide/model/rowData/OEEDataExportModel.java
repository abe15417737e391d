/*
 * A read-only Swing table of seven precomputed OEE statistics, laid out as label and value. The
 * constructor stores the numbers as given. getValueAt returns a localized label from
 * Utilities.getString for column 0 and the matching number for any other column, using the same
 * row index for both. The row order differs from the constructor's parameter order: Ue and Ut come
 * before productivity. Rows outside 0–6 throw RuntimeException.
 */
package cl.cgs.production.ide.model.rowData;

import cl.cgs.rmes.resources.Utilities;

import javax.swing.table.AbstractTableModel;

public class OEEDataExportModel extends AbstractTableModel
{
	private double availability;
	private double productivity;
	private double Ue;
	private double Ut;
	private double OEE;
	private double Q;
	private double Preal;

	
	public OEEDataExportModel( double availability, double productivity, double Ue, double Ut, double OEE, double Q, double Preal )
	{
		this.availability = availability;
		this.productivity = productivity;
		this.Ue = Ue;
		this.Ut = Ut;
		this.OEE = OEE;
		this.Q = Q;
		this.Preal = Preal;
	}
	
	/**
	 * Not part of the TableModel contract, so it only takes effect if a caller reads it and
	 * applies it to the view. The label column gets 200 and every other column gets 30.
	 */
	public int getColumnWidth(int col)
	{
		switch(col)
		{
			case 0:
				return 200;
			default:
				return 30;
		}
	}
	
	public Object getValueAt(int row, int col)
	{
		switch(col)
		{
			case 0:
				switch(row)
				{
					case 0: return Utilities.getString( "Disponibilidad" );
					case 1: return Utilities.getString( "Utilizacion_Efectiva" );
					case 2: return Utilities.getString( "Utilizacion_Total" );
					case 3: return Utilities.getString( "Factor_de_Productividad" );
					case 4: return Utilities.getString( "OEE" );
					case 5: return Utilities.getString( "Capacidad_Nominal_de_la_Planta" );
					case 6: return Utilities.getString( "Produccion_Real" );
					default: throw new RuntimeException( "Fila inváida" );
				}
			// Every column other than 0 lands here, so column 1, or any larger index, yields the
			// value. Row 3, for example, returns productivity, not the third constructor argument.
			default:
				switch(row)
				{
					case 0: return availability;
					case 1: return this.Ue;
					case 2: return this.Ut;
					case 3: return productivity;
					case 4: return OEE;
					case 5: return this.Q;
					case 6: return this.Preal;
					default: throw new RuntimeException( "Fila inváida" );
				}
		}
	}
	
	public int getColumnCount() { return 2; }
	public int getRowCount() { return 7; }
	
	public String getColumnName(int column)
	{
		if( column == 0 )
			return Utilities.getString( "Estadistico" );
		else
			return Utilities.getString( "Valor" );
	}
	
	/**
	 * Object.class for every column, so the table renders the boxed doubles with the generic
	 * object renderer rather than a number renderer.
	 */
	public Class getColumnClass(int col)
	{
		return Object.class;
	}

}
