/*
 * Uses the same six-column layout as the accumulated table, but every indicator value is read for
 * a single interval: the last one in the period data's ordered interval list. On each getValueAt
 * call the list size is read and that final interval is fetched again, so the table shows whatever
 * the period data holds when a cell is drawn. Column 5 combines three indicators for that
 * interval. It scales the index 4 value by the duration minus the index 5 and 6 values. Headers
 * and formatters match the accumulated table column for column.
 */
package cl.cgs.confiabilidadcomparativa.gui.table;

import cl.cgs.rmes.calculators.confiabiolidadcomparativa.ConfiabilidadComparativaIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.table.ARmesTableModel;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;

/**
 * Tabla Ultimo kpi.
 *
 */
@SuppressWarnings("serial")
public class TableModelLastKpi extends ARmesTableModel {

	private static final transient PluginLogger log = PluginServices.getLogger(TableModelLastKpi.class);
	/**
	 * These two fields have package access, unlike the private ones in the accumulated table, so
	 * other classes in this package can read or replace them.
	 */
	List<Subsystem> subsystemsList;
	PluginCalculatorPeriodData pgCalcPeriodData;
	/**
	 * Whole-period length from the constructor, used by column 5; it is not derived from the last
	 * interval.
	 */
	private double duration;

	/**
	 * Tabla Ultimo kpi.
	 * 
	 * @param subsystemsList
	 * @param pgCalcPeriodData
	 * @param duration
	 */
	public TableModelLastKpi(List<Subsystem> subsystemsList, PluginCalculatorPeriodData pgCalcPeriodData, double duration) {
		this.subsystemsList = subsystemsList;
		this.pgCalcPeriodData = pgCalcPeriodData;
		this.duration = duration;
	}

	@Override
	public String getColumnName(int index) {

		switch (index) {
		case 0:
			// NAME
			return " ";
		case 1:
			// KEY
			return Keys.Disponibilidad + "[%]";
		case 2:
			// KEY
			return Keys.Utilizacion_Efectiva + "[%]";
		case 3:
			return "MTBF[H]";
		case 4:
			return "MTTR[H]";
		case 5:
			return Utilities.getString("Run_Time") + "[H]"; 
		default:
			throw new RuntimeException("Error de indice");
		}
	}

	@Override
	public int getRowCount() {
		return subsystemsList.size();
	}

	@Override
	public int getColumnCount() {
		return 6;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		PluginIndicator pluginIndicator;
		Subsystem ss = subsystemsList.get(rowIndex);

		ConfiabilidadComparativaIndicators confComarativa = ConfiabilidadComparativaIndicators.getInstance();

		// Read before the switch, so column 0 also queries the interval list; with an empty list,
		// size - 1 is -1 and the later get calls throw for columns 1 to 5.
		int size = pgCalcPeriodData.getOrdererIntervals().size();
		IInterval interval;

		// Columns 1 to 4 map to indicator indices 0, 3, 1 and 2; those cases break to the
		// last-interval lookup below, while columns 0 and 5 return directly.
		switch (columnIndex) {
		case 0:
			// NOMBRE SISTEMA
			return ss.getName();
		case 1:
			pluginIndicator = confComarativa.getPluginIndicator(0);
			break;
		case 2:
			pluginIndicator = confComarativa.getPluginIndicator(3);
			break;
		case 3:
			pluginIndicator = confComarativa.getPluginIndicator(1);
			break;
		case 4:
			pluginIndicator = confComarativa.getPluginIndicator(2);
			break;
		case 5:
			pluginIndicator = confComarativa.getPluginIndicator(4);
			// All three reads use this one interval, so the scaled value and both subtracted times
			// come from the same slice of the period.
			interval = pgCalcPeriodData.getOrdererIntervals().get(size - 1);
			double usageTime = pgCalcPeriodData.getValue(ss, pluginIndicator, interval);
			pluginIndicator = confComarativa.getPluginIndicator(5);
			double dceTime = pgCalcPeriodData.getValue(ss, pluginIndicator, interval);

			pluginIndicator = confComarativa.getPluginIndicator(6);
			double ddlTime = pgCalcPeriodData.getValue(ss, pluginIndicator, interval);

			log.debug("Tiempo exogena " + dceTime);
			log.debug("ddlTime " + ddlTime);
			// Uso por duracion real
			double realDuration = duration - dceTime - ddlTime;

			return usageTime * realDuration;
		default:
			throw new RuntimeException();
		}
		// Reached only for columns 1 to 4; it fetches the same last interval again instead of
		// reusing the one from case 5.
		interval = pgCalcPeriodData.getOrdererIntervals().get(size - 1);
		return pgCalcPeriodData.getValue(ss, pluginIndicator, interval);
	}

	/**
	 * Builds a new manager per call: true for the two percentage columns, false for the hour
	 * columns, and null for any unknown column.
	 */
	public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
		switch (columnIndex) {
		case 0:
			return new StringCellManager();
		case 1:
			return new DoubleCellManager(2, true);
		case 2:
			return new DoubleCellManager(2, true);
		case 3:
			return new DoubleCellManager(2, false);
		case 4:
			return new DoubleCellManager(2, false);
		case 5:
			return new DoubleCellManager(2, false);
		default:
			return null;
		}
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
}
