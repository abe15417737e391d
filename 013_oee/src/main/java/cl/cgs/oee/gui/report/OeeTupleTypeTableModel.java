/*
 * Table model that lists one tuple type's failure modes with their hours and their share of the
 * total, plus a closing Total row. OeeReportPanel creates it empty, then passes loss data through
 * setValues and fires a data change. Until then the model reports zero rows.
 */
package cl.cgs.oee.gui.report;

import cl.cgs.oee.core.OeeFailureMode;
import cl.cgs.oee.gui.configuration.OeeLossData;
import cl.cgs.rmes.exported.table.ARmesTableModel;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;
import java.util.Map;

public class OeeTupleTypeTableModel extends ARmesTableModel {

	private String[] columnsNames;
	private StringCellManager strManager;
	private DoubleCellManager dblManager;
	private DoubleCellManager perManager;
	private OeeLossData lossData;
	
	public OeeTupleTypeTableModel(){
		
		columnsNames = new String[] {Keys.Propiedad, Keys.get("Tiempo") + " [hrs]", Keys.get("Porcentaje")};

		strManager = new StringCellManager();
		// The hours column and the percentage column use separate numeric cell managers that
		// differ only in their constructor arguments.
		dblManager = new DoubleCellManager(4, false);
		perManager = new DoubleCellManager(2, true);
		
	}
	
	
	@Override
	public String getColumnName(int columnIndex) {
		return columnsNames[columnIndex];
	}
	
	
	public ICellManager getHeaderManagerAt(int columnIndex) {
		return strManager;
	}

	public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
		if(columnIndex == 0)
			return strManager;
		if(columnIndex == 1)
			return dblManager;
		if(columnIndex == 2)
			return perManager;
		
		throw new RuntimeException("Columna desconocida: " + columnIndex);
		
	}

	@Override
	public int getRowCount() {
		// Has one row per failure mode plus the total row. It reports zero rows before setValues,
		// so getValueAt is not reached while the loss data is null.
		return lossData != null ? lossData.getFmodeList().size() + 1 : 0;
	}

	@Override
	public int getColumnCount() {
		return columnsNames.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		
		// The row just past the last failure mode is the total row, whose share is fixed at 1.0.
		if(rowIndex == lossData.getFmodeList().size()){
			// total
			if(columnIndex == 0){
				return Keys.Total;
			}
			if(columnIndex == 1){
				return lossData.getTotalHours();
			}
			if(columnIndex == 2){
				return 1.0;
			}
			throw new RuntimeException("Columna desconocida: " + columnIndex);
		}
		
		
		int index = rowIndex;
		
		List<OeeFailureMode> fmodeList = lossData.getFmodeList();
		
		Map<OeeFailureMode, Double> map = lossData.getFmodeToHours();
		
		OeeFailureMode fmode = fmodeList.get(index);
		
		if(columnIndex == 0){
			return fmode.getName();
		}
		
		if(columnIndex == 1){
			return map.get(fmode);
		}
		
		if(columnIndex == 2){
			// Share of the tuple type's total hours; for example, 3 of 12 hours gives 0.25.
			return map.get(fmode) / lossData.getTotalHours();
		}
		
		throw new RuntimeException("Columna desconocida: " + columnIndex);
		
		
	}


	void setValues(OeeLossData lossData) {
		this.lossData  = lossData;
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

}
