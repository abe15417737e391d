/*
 * Builds tendency rows for an indicator. calculate first puts a new TendencyRow for the chain root
 * into the tendency map. It then writes the metric accumulated over the whole interval into column
 * 1 of that row. The two visitors must run in this order, because the second one reads the row
 * that the first one creates.
 */
package cl.cgs.production.ide.calculate.availability;

import cl.cgs.production.ide.model.rowData.IRowData;
import cl.cgs.production.ide.model.rowData.TendencyRow;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.propagation.SubsystemVisitorI;
import cl.cgs.rmes.main.MainSystem;

import java.util.Map;

public class TendencyCalculator {
	private static TendencyCalculator instance;

	public static TendencyCalculator getInstance(){
		if(instance == null){
			instance = new TendencyCalculator();
		}
		return instance;
	}

	public void calculate(AIndicator type, 
			Map<Subsystem, ISsMetric> ssToAcummulateMetric, 
			Map<Subsystem, IRowData> ssToRowPeriodic, 
			Map<Subsystem, IRowData> ssToRowTendency) {
		final Chain chain = MainSystem.getInstance().getActiveWorkspace().getChain();
		final Subsystem ssRoot = chain.getRootSubsystem();

		TendencyInitVisitor tendencyInitV = 
			new TendencyInitVisitor(ssToRowTendency,type);
		tendencyInitV.visit(ssRoot);

		TendencyAccumulatedVisitor tendencyAccV =
			new TendencyAccumulatedVisitor(ssToRowTendency,ssToAcummulateMetric);
		tendencyAccV.visit(ssRoot);
	}

	private class TendencyInitVisitor implements SubsystemVisitorI{
		private Map<Subsystem, IRowData> ssToRowTendency;
		private AIndicator type;
		public TendencyInitVisitor(
				Map<Subsystem, IRowData> ssToRowTendency, AIndicator type) {
			this.ssToRowTendency = ssToRowTendency;
			this.type = type;
		}

		/**
		 * Any tendency row left from an earlier run is replaced, so column 1 is rewritten from
		 * scratch on every calculation.
		 */
		public void visit(Subsystem ss) {
			ssToRowTendency.put(ss, new TendencyRow(type));
		}
	}

	private class TendencyAccumulatedVisitor implements SubsystemVisitorI{
		private Map<Subsystem, ISsMetric> ssToAcummulateMetric;
		private Map<Subsystem, IRowData> ssToRowTendency;

		TendencyAccumulatedVisitor(Map<Subsystem, IRowData> ssToRowTendency, 
				Map<Subsystem, ISsMetric> ssToAcummulateMetric) {
			this.ssToRowTendency = ssToRowTendency;
			this.ssToAcummulateMetric = ssToAcummulateMetric;
		}

		/**
		 * The visitor always writes column 1 and passes the metric rather than a number, so the
		 * row implementation turns the metric into the stored value. A missing row for the
		 * subsystem makes the setValueAt call throw a NullPointerException.
		 */
		public void visit(Subsystem ss) {
			final ISsMetric metric = ssToAcummulateMetric.get(ss);
			final IRowData row = ssToRowTendency.get(ss);
			row.setValueAt(1, metric);
		}
	}
}
