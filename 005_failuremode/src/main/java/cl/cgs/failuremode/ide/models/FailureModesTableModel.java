/*
 * Swing table model that shows a list of FmParetoData entries as a fixed 20-column grid: id and
 * name, total count and total duration, then eight per-category counts and eight matching
 * durations. getValueAt reads one list entry per row. It takes id and name from the attached
 * FailureMode when there is one and from the cause/symptom fields otherwise. Millisecond durations
 * pass through DurationUtil.getMillsToHours and sit under headers that end in "[h]".
 * setFmParetoDataList replaces the whole list, and updateColumns applies the preset widths to a
 * JTable that uses this model.
 */
package cl.cgs.failuremode.ide.models;

import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.common.simoca.FmParetoData;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class FailureModesTableModel extends AbstractTableModel {

	/**
	 * Holds one preferred width per column, indexed like the column model; its 20 entries match
	 * getColumnCount.
	 */
	private int[] columnWidths = {50, 150, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100};
	private List<FmParetoData> fmParetoDataList;
	private String titleColumnName;
	private String name;

	public FailureModesTableModel(String name) {
		super();
		this.name = name;
		// The constructor argument is used unchanged both as the header of column 1 and as the
		// value getName returns.
		this.titleColumnName = name;
		// Starts empty, so getRowCount returns 0 until a list is set.
		this.fmParetoDataList = new ArrayList<FmParetoData>();
	}

	public String getName() {
		return name;
	}

	@Override
	public Object getValueAt(int row, int col) {

		// row must be below getRowCount(); otherwise List.get throws IndexOutOfBoundsException.
		FmParetoData fmParetoData = fmParetoDataList.get(row);
		FailureMode fm = fmParetoData.getFm();

		switch (col) {
			case 0: // Id
				// With no FailureMode attached, the entry stands for a cause or symptom, and its
				// own id and name are shown instead.
				if (fm != null) {
					return fm.getId();
				}
				return fmParetoData.getCauseOrSymptomId();
			case 1: // Nombre
				if (fm != null) {
					return fm.getName();
				}
				return fmParetoData.getCauseOrSymptomName();
			case 2: // Count
				return fmParetoData.getCount();
			case 3: // Dur_Total
				return DurationUtil.getMillsToHours(fmParetoData.getDurInMills());
			case 4:
				return fmParetoData.getCountMCE();
			case 5:
				return fmParetoData.getCountMCI();
			case 6:
				return fmParetoData.getCountMCM();
			case 7:
				return fmParetoData.getCountMP();
			case 8:
				return fmParetoData.getCountDo();
			case 9:
				return fmParetoData.getCountDonp();
			case 10:
				return fmParetoData.getCountDCE();
			case 11:
				return fmParetoData.getCountDDL();
			case 12:
				return DurationUtil.getMillsToHours(fmParetoData.getDurInMillsMCE());
			case 13:
				return DurationUtil.getMillsToHours(fmParetoData.getDurInMillsMCI());
			case 14:
				return DurationUtil.getMillsToHours(fmParetoData.getDurInMillsMCM());
			case 15:
				return DurationUtil.getMillsToHours(fmParetoData.getDurInMillsMp());
			case 16:
				return DurationUtil.getMillsToHours(fmParetoData.getDurInMillsDo());
			case 17:
				return DurationUtil.getMillsToHours(fmParetoData.getDurInMillsDonp());
			case 18:
				return DurationUtil.getMillsToHours(fmParetoData.getDurInMillsDCE());
			case 19:
				return DurationUtil.getMillsToHours(fmParetoData.getDurInMillsDDL());

			default:
				// The 20 declared columns never reach this branch; only an index past 19 shows the
				// placeholder text.
				return "??";
		}

	}

	@Override
	public int getColumnCount() {
		return 20;
	}

	@Override
	public String getColumnName(int col) {
		switch (col) {
			case 0:
				return Utilities.getString("Id");
			case 1:
				return titleColumnName;
			case 2:
				return Utilities.getString("Cantidad_Total");
			case 3:
				return Utilities.getString("Duracion_Total") + "[h]";
			case 4:
				return Utilities.getString("Cantidad_MCE");
			case 5:
				return Utilities.getString("Cantidad_MCI");
			case 6:
				return Utilities.getString("Cantidad_MCM");
			case 7:
				return Utilities.getString("Cantidad_MP");
			case 8:
				return Utilities.getString("Cantidad_DO");
			case 9:
				return Utilities.getString("Cantidad_DONP");
			case 10:
				return Utilities.getString("Cantidad_DCE");
			case 11:
				return Utilities.getString("Cantidad_DDL");
			case 12:
				return Utilities.getString("Duracion_MCE") + "[h]";
			case 13:
				return Utilities.getString("Duracion_MCI") + "[h]";
			case 14:
				return Utilities.getString("Duracion_MCM") + "[h]";
			case 15:
				return Utilities.getString("Duracion_MP") + "[h]";
			case 16:
				return Utilities.getString("Duracion_DO") + "[h]";
			case 17:
				return Utilities.getString("Duracion_DONP") + "[h]";
			case 18:
				return Utilities.getString("Duracion_DCE") + "[h]";
			case 19:
				return Utilities.getString("Duracion_DDL") + "[h]";
			default:
				// Indices past 19 have no header.
				return null;

		}
	}

	@Override
	public int getRowCount() {
		return fmParetoDataList.size();
	}

	public List<FmParetoData> getFmParetoDataList() {
		return fmParetoDataList;
	}

	public void setFmParetoDataList(List<FmParetoData> fmParetoData) {
		// Keeps the caller's list reference itself, so later changes to that list show up in the
		// model. Passing null makes getRowCount throw NullPointerException.
		this.fmParetoDataList = fmParetoData;
	}

	public void updateColumns(JTable table) {
		TableColumnModel columnModel = table.getColumnModel();
		int n = columnModel.getColumnCount();
		TableColumn column;
		// Loops over the table's own column count and reads columnWidths[i] for each index, so the
		// table must have at most 20 columns or this throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < n; i++) {
			column = columnModel.getColumn(i);
			column.setPreferredWidth(columnWidths[i]);
		}
	}
}
