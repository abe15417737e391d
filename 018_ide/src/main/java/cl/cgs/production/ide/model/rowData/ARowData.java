package cl.cgs.production.ide.model.rowData;

import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;

/**
 * Base row that gives typed getters on top of getValueAt; all of its setters do nothing.
 */
public abstract class ARowData implements IRowData {

	/**
	 * Obtención del valor cuyo tipo debe ser Double
	 * en otro caso se retorna Double.NaN
	 */
	public double getDoubleValueAt( int columnIdx )
	{
		try {
			// Only an exact Double column is read; any other class yields NaN instead of an
			// exception. Only ClassCastException is caught.
			if( this.getColumnClassAt( columnIdx ).equals( Double.class ) )
				return (Double) this.getValueAt( columnIdx );
			else
				throw new ClassCastException( "El objeto de la columna " + columnIdx + " es de tipo " + this.getColumnClassAt( columnIdx ));
		}
		catch( ClassCastException cce )
		{ return Double.NaN; }
	}
	
	/**
	 * Obtención del valor cuyo tipo debe ser Integer
	 * en otro caso se retorna 0
	 */
	public int getIntegerValueAt( int columnIdx )
	{
		try {
			// Same rule as the Double getter, but the fallback is 0, which looks the same as a
			// real zero.
			if( this.getColumnClassAt( columnIdx ).equals( Integer.class ) )
				return (Integer) this.getValueAt( columnIdx );
			else
				throw new ClassCastException( "El objeto de la columna " + columnIdx + " es de tipo " + this.getColumnClassAt( columnIdx ));
		} catch( ClassCastException cce )
			{ return 0; }
	}
	
	/**
	 * La representación String del valor en esta columna
	 * No valido el valor de retorno con el tipo de datos de esta columna
	 * 
	 * @param columnIdx
	 * @return
	 */
	public String getStringValueAt( int columnIdx )
	{ return this.getValueAt( columnIdx ).toString(); }
	
	/**
	 * No está implementada la modificación del valor de estos tipos
	 * 
	 */
	public void setValueAt( int columnIdx, ISsMetric value ) { }
	
	/**
	 * No está implementada la modificación del valor de estos tipos
	 * 
	 */
	public void setValueAt( int columnIdx, Object value ) { }
	
	/**
	 * No esta implementada la modificación del valor de estos tipos
	 * 
	 */
	public void setValue( ISsMetric value ){ }
}
