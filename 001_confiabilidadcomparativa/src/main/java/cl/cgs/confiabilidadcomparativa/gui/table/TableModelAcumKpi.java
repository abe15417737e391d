package cl.cgs.confiabilidadcomparativa.gui.table;

import cl.cgs.rmes.calculators.confiabiolidadcomparativa.ConfiabilidadComparativaIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.table.ARmesTableModel;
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
 * Tabla kpi acumulado.
 */
@SuppressWarnings("serial")
public class TableModelAcumKpi extends ARmesTableModel {

	private static final transient PluginLogger log = PluginServices.getLogger(TableModelAcumKpi.class);
	private List<Subsystem> subsystemsList;
	private PluginCalculatorPeriodData pgCalcPeriodData;
	/**
	 * Period length, used only by column 5 as the base from which the two subtracted times are
	 * removed.
	 */
	private double duration;

	/**
	 * 
	 * @param subsystemsList
	 * @param pgCalcPeriodData
	 * @param duration
	 */
	public TableModelAcumKpi(List<Subsystem> subsystemsList, PluginCalculatorPeriodData pgCalcPeriodData, double duration) {
		this.subsystemsList = subsystemsList;
		this.pgCalcPeriodData = pgCalcPeriodData;
		this.duration = duration;
	}

	@Override
	public String getColumnName(int index) {

		// Headers must stay in step with the column order in getValueAt and getCellManagerAt; any
		// index outside 0..5 throws.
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

		// Columns 1 to 4 do not follow indicator order: they read indices 0, 3, 1 and 2 and then
		// break to the shared accumulated lookup after the switch, while columns 0 and 5 return
		// early.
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
			double usageTime = pgCalcPeriodData.getAcumValue(ss, pluginIndicator);
			pluginIndicator = confComarativa.getPluginIndicator(5);
			double dceTime = pgCalcPeriodData.getAcumValue(ss, pluginIndicator);
			pluginIndicator = confComarativa.getPluginIndicator(6);
			double ddlTime = pgCalcPeriodData.getAcumValue(ss, pluginIndicator);
			log.debug("Tiempo exogena " + dceTime);
			log.debug("ddlTime " + ddlTime);
			// Uso por duracion real
			double realDuration = duration - dceTime - ddlTime;
			return usageTime * realDuration;
		default:
			throw new RuntimeException();
		}
		// Reached only for columns 1 to 4, with the indicator chosen in the switch.
		return pgCalcPeriodData.getAcumValue(ss, pluginIndicator);
	}

	/**
	 * Builds a new manager on every call. The boolean is true for the two percentage columns and
	 * false for the three hour columns, and an unknown column gives null instead of throwing.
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
