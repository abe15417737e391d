/*
 * Read-only Swing table model showing maintenance event counts for each subsystem checked in the
 * tree model, with one row per subsystem and seven columns fetched from the tree model by the
 * MMConstants indices. Column 0 is the name or nickname, chosen by useNames, followed by
 * availability, MP count, MC count, total count and the two count percentages. getCellManagerAt
 * gives the formatter for each column.
 */
package cl.cgs.mixmaintenance.ide.models;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.table.ARmesTableModel;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.resources.Utilities;

import java.util.List;

public class MixNumbersTableModel extends ARmesTableModel implements MMConstants {

	private List<Subsystem> ssList;
	private TTSsModel treeModel;
	private boolean useNames;

	/**
	 * Used for the availability column and both percentage columns; numberCellManager serves the
	 * three count columns.
	 */
	private DoubleCellManager percentualCellManager = new DoubleCellManager(2,
			true, 0);
	private DoubleCellManager numberCellManager = new DoubleCellManager(2, false,
			0);
	private StringCellManager stringCellManager = new StringCellManager();

	public MixNumbersTableModel(TTSsModel treeModel, boolean useNames) {
		// The checked subsystems are fetched once here and become the fixed row list for
		// getRowCount and getValueAt.
		this.ssList = treeModel.getCheckedData();
		this.treeModel = treeModel;
		this.useNames = useNames;
	}

	@Override
	public int getRowCount() {
		return ssList.size();
	}

	@Override
	public int getColumnCount() {
		// Must agree with the seven cases, 0 to 6, handled by getColumnName, getColumnClass,
		// getValueAt and getCellManagerAt.
		return 7;
	}

	@Override
	public String getColumnName(int col) {

		if (col == 0) {
			if (useNames)
				return Utilities.getString("Nombre");
			return Utilities.getString("Nickname");
		} else if (col == 1)
			return Utilities.getString("Disponibilidad");
		else if (col == 2)
			return Utilities.getString("MP");
		else if (col == 3)
			return Utilities.getString("MC");
		else if (col == 4)
			return Utilities.getString("Total");
		else if (col == 5)
			return Utilities.getString("%MP");
		else if (col == 6)
			return Utilities.getString("%MC");
		return "?";
	}

	@Override
	public Class getColumnClass(int col) {
		if (col == 0)
			return String.class;
		else if (col == 1)
			return Double.class;
		else if (col == 2)
			return Double.class;
		else if (col == 3)
			return Double.class;
		else if (col == 4)
			return Double.class;
		else if (col == 5)
			return Double.class;
		else if (col == 6)
			return Double.class;
		else
			return Object.class;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Example: rowIndex 0 with columnIndex 2 takes the first checked subsystem and returns its
		// COUNT_MP value, index 4. MP is shown before MC although MC has the lower index.
		Subsystem ss = ssList.get(rowIndex);
		switch (columnIndex) {
		case 0: {
			if (useNames)
				return ss.getName();
			else
				return ss.getNickname();
		}
		case 1: {
			return (Double) treeModel.getModelValueAt(ss, AVAIL);
		}
		case 2: {
			return (Double) treeModel.getModelValueAt(ss, COUNT_MP);
		}
		case 3: {
			return (Double) treeModel.getModelValueAt(ss, COUNT_MC);
		}
		case 4: {
			return (Double) treeModel.getModelValueAt(ss, TOTAL_COUNT);
		}
		case 5: {
			return (Double) treeModel.getModelValueAt(ss, PER_MP_COUNT);
		}
		case 6: {
			return (Double) treeModel.getModelValueAt(ss, PER_MC_COUNT);
		}
		default:
			// Any column index outside 0 to 6 yields -1.
			return -1;
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// No cell can be edited, because the values come from the tree model.
		return false;
	}

	public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
		switch (columnIndex) {
		case 0:
			return stringCellManager;
		case 1:
			return percentualCellManager;
		case 2:
			return numberCellManager;
		case 3:
			return numberCellManager;
		case 4:
			return numberCellManager;
		case 5:
			return percentualCellManager;
		case 6:
			return percentualCellManager;
		default:
			return null;
		}
	}

}
