/*
 * A transposed view of ProductionModel over the same arrays that the parent's setters fill. By
 * default each row is a period, with row 0 holding the accumulated totals and row r reading array
 * index r − ROW_SHIFT, and each column is an indicator. When invertModel is true, every table
 * method and the layer delegate to the parent's horizontal layout. invertModel fires no table
 * event, so whoever toggles it must refresh the view for the new row and column counts to take
 * effect.
 */
package cl.cgs.production.ide.model.rowData;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.resources.Utilities;

import javax.swing.JLabel;

/**
 * ProductionModelVertical
 */
public class ProductionModelVertical extends ProductionModel {
	/**
	 * When false, the vertical layout is used; when true, the parent layout is used.
	 */
	private boolean invertModel = false; // controla si muestra el modelo invertido

	/**
	 * The single leading accumulated row; row 1 reads array index 0.
	 */
	public static int ROW_SHIFT = 1;

	
	/** Constructor */
	public ProductionModelVertical(int size, String[] columnNames) {
		super(size, columnNames);
	}

	/** Implementación */
	public Object getValueAt(int row, int col) {
		if (invertModel)
			return super.getValueAt(row, col);
		else {
			switch (col) {
				case 0:
					switch (row) {
						// This row label is a literal string, while the column headers go through
						// Utilities.getString.
						case 0: return "Acumulado";
						// Period names fill column 0 below the accumulated row, e.g. row 3 shows
						// columNames[2].
						default: return columNames[row - ROW_SHIFT];
					}

				case 1:
					switch (row) {
						case 0: return accumulatedMetaProductionValue;
						default: return metaProductionData[row - ROW_SHIFT];
					}
				case 2:
					switch (row) {
						case 0: return accumulatedRealProductionValue;
						default: return realProductionData[row - ROW_SHIFT];
					}
				case 3:
					switch (row) {
						case 0: return accumulatedPlanDifferenceValue;
						default: return planDifferenceData[row - ROW_SHIFT];
					}
				case 4:
					switch (row) {
						case 0: return accumulatedPercentageValue;
						default: return percentageData[row - ROW_SHIFT];
					}
				case 5:
					switch (row) {
						case 0: return accumulatedAvailValue;
						default: return availData[row - ROW_SHIFT];
					}
				case 6:
					switch (row) {
						case 0: return accumulatedUsageValue;
						default: return usageData[row - ROW_SHIFT];
					}
				case 7:
					switch (row) {
						// Goals have no accumulated value, so the accumulated row shows null in
						// both goal columns.
						case 0: return null;
						default: return goalsAvailData[row - ROW_SHIFT] == null ? new Double( 0.0 ) : goalsAvailData[row - ROW_SHIFT];
					}
				case 8:
					switch (row) {
						case 0: return null;
						default: return goalsUsageData[row - ROW_SHIFT] == null ? new Double( 0.0 ) : goalsUsageData[row - ROW_SHIFT];
					}
				default: throw new RuntimeException("Columna inválida");
			}
		}
	}

	public int getColumnCount() {
		if (invertModel)
			return super.getColumnCount();
		else
		{
			// Goal columns 7 and 8 are last, so without goals they are simply not counted and
			// columns 0–6 keep their indices.
			if( hasGoals() )
				return 9;
			else
				return 7;
		}
	}

	public int getRowCount() {
		if (invertModel)
			return super.getRowCount();
		else
			return columNames.length + ROW_SHIFT;
	}

	public String getColumnName(int column) {
		if (invertModel)
			return super.getColumnName(column);
		else {
			switch (column) {
				case 0: return Utilities.getString( "Indicador" );
				case 1: return Utilities.getString( "Produccion_meta" ) + units;
				case 2: return Utilities.getString( "Produccion_real" ) + units;
				case 3: return Utilities.getString( "Diferencia_al_plan" ) + units;
				case 4: return Utilities.getString( "%_de_cumplimiento" );
				case 5: return Utilities.getString( "Disponibilidad" );
				case 6: return Utilities.getString( "Utilizacion" );
				case 7: return Utilities.getString( "Metas_de_Disponibilidad" );
				case 8: return Utilities.getString( "Metas_de_Utilizacion" );
				default: throw new RuntimeException("Columna inválida");
			}
		}
	}

	public Class getColumnClass(int col) {
		if (invertModel)
			return super.getColumnClass(col);
		else
			return Object.class;
	}
	
	public ATableLayer getProductionLayer() {
		if (invertModel) {
			return super.getProductionLayer();
		} else {
			return new InnerProductionLayer();
		}
	}

	/**
	 * Chooses the cell formatter by column only; the row, including the accumulated row, is
	 * ignored.
	 */
	private class InnerProductionLayer extends ATableLayer {
		
		private StringCellManager strManager = new StringCellManager();
		private DoubleCellManager dblManager = new DoubleCellManager(2, false, JLabel.CENTER);
		/**
		 * The two DoubleCellManagers share their first and last constructor arguments and differ
		 * only in the boolean. The one built with true serves columns 4–8, from % accomplishment
		 * through the usage goals, and the other serves columns 1–3.
		 */
		private DoubleCellManager perManager = new DoubleCellManager( 2, true, JLabel.CENTER );
		
		public InnerProductionLayer() { }
		
		public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
			switch (columnIndex) {
				case 0: return strManager;
				case 4: return perManager;
				case 5: return perManager;
				case 6: return perManager;
				case 7: return perManager;
				case 8: return perManager;
				default: return dblManager;
			}
		}
	}

	public boolean isInvertModel() {
		return invertModel;
	}

	/**
	 * Only flips the flag; the next calls to the table methods and getProductionLayer pick the
	 * layout.
	 */
	public void invertModel(boolean invert) {
		this.invertModel = invert;
	}
}
