/*
 * Supplies the export table layer with one cell manager per column, chosen by the TupleField at
 * that column index in the list from DataGridFieldsFactory.getAllFields(). The row index plays no
 * part.
 */
package cl.cgs.datagrid.ide.model;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DateCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.imported.datagrid.DataGridFieldsFactory;
import cl.cgs.rmes.imported.tupleIO.TupleField;

import java.util.List;

import javax.swing.table.TableCellRenderer;

public class DataGridExportLayer extends ATableLayer {

	private StringCellManager strManager;
	private DateCellManager dateManager;

	private List<TupleField> fields;

	public DataGridExportLayer() {
		this.fields = DataGridFieldsFactory.getAllFields();

		// One instance of each manager is shared by every cell of its kind.
		strManager = new StringCellManager();
		dateManager = new DateCellManager();
	}

	@Override
	public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
		// Only DATE columns get the date manager; every other listed field uses the string
		// manager, and any field not listed throws with the column index.
		TupleField field = this.fields.get(columnIndex);
		switch (field) {
		case DATE:
			return this.dateManager;

		case DURATION:
			return this.strManager;

		case COST:
			return this.strManager;

		case TYPE:
			return this.strManager;

		case DETENTION:
			return this.strManager;

		case FAILURE_MODE:
			return this.strManager;

		case SYMPTOM:
			return this.strManager;

		case CAUSE:
			return this.strManager;

		case ORDER:
			return this.strManager;

		case NICK:
			return this.strManager;

		default:
			throw new RuntimeException("Columna desconcida: " + columnIndex);
		}

	}

	@Override
	public TableCellRenderer getCellRendererAt(int rowIndex, int columnIndex) {
		// Returning null means this layer supplies no renderer of its own.
		return null;
	}
}
