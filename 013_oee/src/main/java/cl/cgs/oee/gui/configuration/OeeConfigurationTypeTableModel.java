/*
 * Table model for one tuple type's failure-mode catalog, one row per OeeFailureMode and four
 * columns (name, count, period metric, duration in hours). Every call reads the catalog's list
 * afresh, so when the configuration panel adds or removes entries, the table picks them up once it
 * fires a data change. Edits are written straight onto the failure-mode objects, with count and
 * duration checks.
 */
package cl.cgs.oee.gui.configuration;

import cl.cgs.oee.core.OeeFailureMode;
import cl.cgs.oee.core.OeeFailureModeCatalog;
import cl.cgs.oee.core.OeeFailureModeMetricType;
import cl.cgs.rmes.exported.table.ARmesTableModel;
import cl.cgs.rmes.ide.cell.formatter.StringCellFormatter;
import cl.cgs.rmes.ide.cell.manager.ComboCellManager;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.IntegerCellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;

public class OeeConfigurationTypeTableModel extends ARmesTableModel {

	/**
	 * Column order must match the COL_* constants below: Periodo is position 2, which is
	 * COL_METRIC.
	 */
	public String[] columnNames={
			Keys.Nombre,
			Keys.Cantidad,
			Keys.Periodo,
			Keys.Duracion+" [hrs]"
			};

	private static final int COL_NAME=0;
	private static final int COL_COUNT=1;
	private static final int COL_METRIC=2;
	private static final int COL_DURATION=3;
	
	private OeeFailureModeCatalog catalog;
	
	private StringCellFormatter strFormatter=new StringCellFormatter();
	
	private StringCellManager strManager=new StringCellManager();
	private IntegerCellManager intManager=new IntegerCellManager();
	/**
	 * Offers every OeeFailureModeMetricType value as a combo choice, formatted as text.
	 */
	private ComboCellManager metricManager=new ComboCellManager(strFormatter, OeeFailureModeMetricType.values());
	private DoubleCellManager dblManager=new DoubleCellManager(2, false);
	
	OeeConfigurationTypeTableModel(OeeFailureModeCatalog catalog){
		this.catalog=catalog;
	}
	
	
	@Override
	public String getColumnName(int columnIndex) {
		return columnNames[columnIndex];
	}

	@Override
	public int getRowCount() {
		List<OeeFailureMode> failureModeList=catalog.getFailureModeList();
		return failureModeList.size();
		}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		
		List<OeeFailureMode> failureModeList=catalog.getFailureModeList();
		// Looks the row up by position in the live list, so row indices stay in step with the
		// catalog's order.
		OeeFailureMode fmode=failureModeList.get(rowIndex);
		
		switch (columnIndex) {
		case COL_NAME:
			return fmode.getName();
			
		case COL_COUNT:
			return fmode.getCount();
			
		case COL_DURATION:
			return fmode.getDurInHours();

		case COL_METRIC:
			return fmode.getMetric();

		default:
			throw new RuntimeException("Columna desconocida: "+columnIndex);
		}
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		if (value==null)
			return;
		
		List<OeeFailureMode> failureModeList=catalog.getFailureModeList();
		OeeFailureMode fmode=failureModeList.get(rowIndex);

		switch (columnIndex) {
		case COL_NAME: {
				String name=(String)value;
				fmode.setName(name);
			}
			break;
			
		case COL_COUNT: {
			
				int count=(Integer)value;
				// Counts must be positive: 0 or a negative number is ignored, and the previous
				// count stays.
				if(count>0)
					fmode.setCount(count);
			}
			break;
			
		case COL_DURATION: {
				double duration=(Double)value;
				// Durations must be strictly positive, so 0.0 hours is rejected as well.
				if(duration>0)
					fmode.setDurInHours(duration);
			}
			break;

		case COL_METRIC: {
				OeeFailureModeMetricType type=(OeeFailureModeMetricType)value;
				fmode.setMetric(type);
			}
			break;
		}
	}
	
	public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
		switch (columnIndex) {
		case COL_NAME:
			return strManager;
			
		case COL_COUNT:
			return intManager;
			
		case COL_DURATION:
			return dblManager;

		case COL_METRIC:
			return metricManager;

		default:
			throw new RuntimeException("Columna desconocida: "+columnIndex);
		}
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Every column is editable for every row; the checks in setValueAt filter the values.
		return true;
	}
}
