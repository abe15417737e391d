/*
 * Writes each subsystem's metric into one column of its table row. calculate takes the root
 * subsystem of the active workspace's chain and hands it to a CalculatorVisitor. The visitor looks
 * up that subsystem's metric and row in the two caller maps and stores the metric at the given
 * column. The row implementation decides how the metric becomes a cell value.
 */
package cl.cgs.production.ide.calculate.availability;

import cl.cgs.production.ide.model.rowData.IRowData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.propagationRf.IMesNodeVisitor;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.main.MainSystem;

import java.util.Map;

public class PeriodicCellDataCalculator {
	private static PeriodicCellDataCalculator instance;

	public static PeriodicCellDataCalculator getInstance() {
		if (instance == null) {
			instance = new PeriodicCellDataCalculator();
		}
		return instance;
	}

	public void calculate(Map<Subsystem, ISsMetric> ssToMetric,
			Map<Subsystem, IRowData> ssToRow, int column) {
		final Chain chain = MainSystem.getInstance().getActiveWorkspace().getChain();
		final Subsystem ssRoot = chain.getRootSubsystem();
		final CalculatorVisitor visitor = new CalculatorVisitor(ssToMetric,
				ssToRow, column);
		visitor.visit(ssRoot);
	}

	private class CalculatorVisitor implements IMesNodeVisitor<Subsystem> {
		private Map<Subsystem, ISsMetric> ssToMetric;
		private Map<Subsystem, IRowData> ssToRow;
		private int column;

		CalculatorVisitor(Map<Subsystem, ISsMetric> ssToMetric,
				Map<Subsystem, IRowData> ssToRow, int column) {
			this.ssToMetric = ssToMetric;
			this.ssToRow = ssToRow;
			this.column = column;
		}

		@Override
		public void visit(Subsystem ss) {
			// Both maps must hold an entry for the visited subsystem, because a missing row makes
			// the setValueAt call below throw a NullPointerException.
			final ISsMetric metric = ssToMetric.get(ss);
			final IRowData row = ssToRow.get(ss);
			row.setValueAt(column, metric);
		}
	}
}
