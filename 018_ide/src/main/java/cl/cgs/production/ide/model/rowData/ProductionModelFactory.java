package cl.cgs.production.ide.model.rowData;

/**
 * Factoria para crear un {@link ProductionModel}
 */
public class ProductionModelFactory
{
	/**
	 * Obtiene un {@link ProductionModel}
	 * @param size es la cantidad de datos de las series de produccion
	 * @param kpiNames son los uniudades productivas de la cadena 
	 * @param isVerticalModel si es true obtiene un modelo de produccion vertical
	 * @return un {@link ProductionModel}
	 */
	public static ProductionModel getProductionTableModel( int size, String[] kpiNames, boolean isVerticalModel )
	{
		// The vertical model starts with invertModel false, so series entries become rows and
		// indicators become columns.
		if( isVerticalModel )
			return new ProductionModelVertical( size, kpiNames );
		else
			return new ProductionModel( size, kpiNames );
	}
}
