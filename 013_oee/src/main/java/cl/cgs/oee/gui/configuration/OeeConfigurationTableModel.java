/*
 * Table model for the main OEE parameter table: eleven rows (eight tuple types, then quality,
 * performance and instant capacity) by three columns (use, property, value). Row and column
 * positions match the OeeManager constants, and reads and writes go straight to the shared
 * OeeFailureModeModel. Per-cell managers choose how each cell is formatted and edited.
 */
package cl.cgs.oee.gui.configuration;

import cl.cgs.oee.core.OeeTupleType;
import cl.cgs.rmes.exported.table.ARmesTableModel;
import cl.cgs.rmes.ide.cell.manager.BooleanCellManager;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.utilities.Keys;

/**
 * Modelo de la tabla de configuracion de parametros OEE.
 */
public class OeeConfigurationTableModel extends ARmesTableModel{

	private String[] columnNames={
			Keys.get("Usar"),
			Keys.Propiedad,
			Keys.Valor};

	/**
	 * Row order must follow the OeeManager INDEX_* constants: DCE..MPO at 0..7, then quality at 8,
	 * performance at 9 and instant capacity at 10.
	 */
	private String[] rowNames={
		OeeTupleType.DCE.toString(),
		OeeTupleType.PPP.toString(),
		OeeTupleType.DDL.toString(),
		OeeTupleType.MP.toString(),
		OeeTupleType.MC.toString(),
		OeeTupleType.DO.toString(),
		OeeTupleType.DONP.toString(),
		OeeTupleType.MPO.toString(),
		
		Keys.Calidad+" [0,100]%",
		Keys.Rendimiento_OEE+" [0,100]%",
		Keys.Capacidad_Instantanea+" [tol/hrs]"
	};
	
	private OeeFailureModeModel model;
	
	//Manager
	private BooleanCellManager booleanManager=new BooleanCellManager();
	private StringCellManager keysManager=new StringCellManager();
	/**
	 * Quality and performance use the same manager settings; instant capacity differs only in the
	 * second constructor argument.
	 */
	private DoubleCellManager qualityManager=new DoubleCellManager(2, true);
	private DoubleCellManager performanceManager=new DoubleCellManager(2, true);
	private DoubleCellManager instantCapacityManager=new DoubleCellManager(2, false);
	
	

	OeeConfigurationTableModel(OeeFailureModeModel model){
		this.model=model;
	}
	
	@Override
	public String getColumnName(int columnIndex) {
		return columnNames[columnIndex];
	}

	@Override
	public int getRowCount() {
		return rowNames.length;
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		
		// For any row, the use column shows that row's use flag, including the three special rows.
		if (columnIndex==OeeManager.COLUMN_USE)
			return model.isUse(rowIndex);
		
		if (columnIndex==OeeManager.COLUMN_PROPERTY)
			return rowNames[rowIndex];
		
		// In the value column, the eight tuple rows show their use flag again, since only the
		// special rows have a numeric value.
		if (rowIndex<OeeManager.NUMBER_OF_TUPLES)
			return model.isUse(rowIndex);

		//se esta preguntando por valores especiales de OEE (rowIndex>=8)
		
		if (rowIndex==OeeManager.INDEX_QUALITY)
			return model.getQuality();
		
		if (rowIndex==OeeManager.INDEX_PERFORMACE)
			return model.getPerformance();
		
		if (rowIndex==OeeManager.INDEX_INSTANT_CAPACITY)
			return model.getInstantCapacity();
		
		// Only reached for a row index past the last special row.
		return null;
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// A null edit is ignored and leaves the model unchanged.
		if (value==null)
			return;
		
		if (columnIndex==OeeManager.COLUMN_USE){
			model.setUse(rowIndex, (Boolean)value);
			return;
		}
		
		//solo la columna de valores se asigna
		if (columnIndex!=OeeManager.COLUMN_VALUE)
			return;
		
		switch (rowIndex) {
			case OeeManager.INDEX_QUALITY:		//Calidad
				// Quality and performance are stored as fractions and accepted only in [0,1]; a
				// value such as 1.5 or -0.1 is dropped without an error, and the old value stays.
				double quality=(Double)value;
				if (quality>=0 && quality<=1)
					model.setQuality(quality);
				break;

			case OeeManager.INDEX_PERFORMACE:		//Rendimiento
				double performance=(Double)value;
				if (performance>=0 && performance<=1)
					model.setPerformance(performance);
				break;

			case OeeManager.INDEX_INSTANT_CAPACITY:	//Capacidad Instantanea
				double instantCapacity=(Double)value;
				// Capacity needs only to be non-negative; 0 is accepted.
				if (instantCapacity>=0)
					model.setInstantCapacity(instantCapacity);
				break;
		
		}
		
	}
	
	public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
		if (columnIndex==OeeManager.COLUMN_USE)
			return booleanManager;
		
		if (columnIndex==OeeManager.COLUMN_PROPERTY)
			return keysManager;
		
		// Only the value column reaches this switch.
		switch (rowIndex) {
		case OeeManager.INDEX_QUALITY:	
			return qualityManager;
			
		case OeeManager.INDEX_PERFORMACE:
			return performanceManager;
			
		case OeeManager.INDEX_INSTANT_CAPACITY:	
			return instantCapacityManager;
			
		}
		
		//el resto usa el manager de calidad
		return qualityManager;
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		//la columna de uso se edita salvo MPO y Capacidad; la de valores solo en filas especiales
		if (columnIndex==OeeManager.COLUMN_USE)
			return (rowIndex!=OeeManager.INDEX_MPO && rowIndex!=OeeManager.INDEX_INSTANT_CAPACITY);	//MPO y Capacidad no se pueden cambiar
		
		if (columnIndex==OeeManager.COLUMN_PROPERTY)
			return false;
		
		if (columnIndex==OeeManager.COLUMN_VALUE)	
			return rowIndex>=OeeManager.NUMBER_OF_TUPLES;
		
		// Any column index outside 0..2 throws instead of returning false.
		throw new RuntimeException("Columna desconocida: "+columnIndex);
	}

}
