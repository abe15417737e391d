package cl.cgs.histauue.ide.model;

import cl.cgs.rmes.calculators.auuehist.AUUEHistIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.goals.Goal;
import cl.cgs.rmes.ide.goals.GoalManager;
import cl.cgs.rmes.ide.goals.exceptions.GoalNotSetForPeriodException;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The gap between each checked subsystem's value of one indicator and its goal, per period: one
 * row per period, one column per subsystem, value minus goal (in percentage points for a
 * percentage). "-" where the subsystem has no goal for the period.
 */
@SuppressWarnings("serial")
public class AUUEGoalsGapTableModel extends AbstractTableModel {

	private final PluginIndicator pi;
	private final PluginCalculatorPeriodData data;
	private final List<Subsystem> subsystems;
	private final List<IInterval> intervals;
	private final IIndicator indicator;
	private boolean useNicks;

	public AUUEGoalsGapTableModel(PluginIndicator pi, PluginCalculatorPeriodData data, List<Subsystem> subsystems,
			List<IInterval> intervals) {
		this.pi = pi;
		this.data = data;
		this.subsystems = subsystems;
		this.intervals = intervals;
		this.indicator = AUUEHistIndicators.getInstance().getMesIndicator(pi);
	}

	/** The same table; the copy can head its columns otherwise. */
	@Override
	public AUUEGoalsGapTableModel clone() {
		AUUEGoalsGapTableModel copy = new AUUEGoalsGapTableModel(pi, data, subsystems, intervals);
		copy.useNicks = useNicks;
		return copy;
	}

	/** true heads the columns with the subsystems' nicknames, false with their names. */
	public void setUseNicks(boolean useNicks) {
		this.useNicks = useNicks;
		fireTableStructureChanged();
	}

	public int getRowCount() {
		return intervals.size();
	}

	public int getColumnCount() {
		return subsystems.size() + 1;
	}

	@Override
	public String getColumnName(int column) {
		if (column == 0) {
			return Utilities.getString("Periodo");
		}
		Subsystem ss = subsystems.get(column - 1);
		return useNicks ? ss.getNickname() : ss.getName();
	}

	public Object getValueAt(int row, int column) {
		IInterval intv = intervals.get(row);
		if (column == 0) {
			return IntervalUtilities.getFormatName(intv);
		}
		Subsystem ss = subsystems.get(column - 1);
		Goal goal = GoalManager.instance.getGoal(ss, indicator);
		if (goal == null) {
			return "-";
		}
		try {
			double gap = data.getValue(ss, pi, intv) - goal.getGoalValue(intv);
			return indicator.isPercentual() ? RmesNumberFormat.porcentualFormat(2, gap) : RmesNumberFormat.format(2, gap);
		} catch (GoalNotSetForPeriodException ex) {
			return "-";
		}
	}
}
