package cl.cgs.production.ide.model.rowData;

import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;

/**
 * Interface que describe un objeto poblado
 * para la manipulación de los datos de un 
 * registro, es equivalente a una fila
 */
public interface IRowData {

	/**
	 * Entrega la clase del objeto en la columna columnIdx
	 * @param columnIdx índice de la columna del objeto
	 * @return un objeto Class con la clase del objeto
	 */
	public Class getColumnClassAt( int columnIdx );
	
	/**
	 * Entrega el valor en la columna del objeto
	 * @param columnIdx es la columna en la cual se encuentra el objeto
	 * @return el objeto
	 */
	public Object getValueAt( int columnIdx );
	
	/**
	 * Setea un objeto en la columna
	 * @param columnIdx
	 * @param value
	 */
	public void setValueAt( int columnIdx, Object value );
	
	/**
	 * Setea un {@link ISsMetric} en la columna
	 * @param columnIdx
	 * @param value
	 */
	void setValueAt( int columnIdx, ISsMetric value );
	
	/**
	 * Setea un {@link ISsMetric} 
	 * @param value
	 */
	void setValue( ISsMetric value );
	
	/**
	 * Entrega el valor del objeto en la columna, que debe ser Double
	 * @param columnIdx
	 * @return el objeto
	 */
	public double getDoubleValueAt( int columnIdx );
	
	/**
	 * Entrega el valor String del objeto en la columna, puede ser
	 * cualquier objeto incluso no vinculado
	 * @param columnIdx es la columna del objeto
	 * @return el objeto
	 */
	public String getStringValueAt( int columnIdx );
	
	/**
	 * Entrega el valor del objeto en la columna, que debe ser Integer
	 * @param columnIdx
	 * @return el objeto
	 */
	public int getIntegerValueAt( int columnIdx );
	
	/**
	 * Entrega el tamaño de la fila, es equivalente a la cantidad columnas
	 * @return la longitud de la fila
	 */
	public int size();
}
