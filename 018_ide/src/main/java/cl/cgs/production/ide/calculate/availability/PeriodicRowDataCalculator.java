/*
 * Fills periodic and tendency rows for one indicator over the calendar panel's selection.
 * calculate first gives the chain root a fresh PeriodicRow sized to the panel's period count. For
 * each period it then computes all subsystem metrics over that period's interval and writes them
 * into the matching column through PeriodicCellDataCalculator. Finally it computes metrics over
 * the panel's whole interval and passes them to TendencyCalculator, which fills the tendency map.
 * Both maps belong to the caller and receive the results.
 */
package cl.cgs.production.ide.calculate.availability;

import cl.cgs.production.ide.model.rowData.IRowData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.SsMetricCalculator;
import cl.cgs.rmes.historicCoreImpl.metric.ex.AllMetricCalculateException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.SubsystemVisitorI;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.List;
import java.util.Map;

public final class PeriodicRowDataCalculator {
	private static PeriodicRowDataCalculator instance;

	protected static transient PluginLogger logger = PluginServices
	.getLogger(PeriodicRowDataCalculator.class.getName());

	public static PeriodicRowDataCalculator getInstance() {
		if (instance == null) {
			instance = new PeriodicRowDataCalculator();
		}
		return instance;
	}

	public void calculate(ISsPropagator hm, HistoricCalendarPanel calendarPanel,
			AIndicator type, 
	Map<Subsystem, IRowData> ssToRowTendency,
	Map<Subsystem, IRowData> ssToRowPeriodic) throws AllMetricCalculateException,
			CalendarException {

		final IInterval mainInterval = calendarPanel.getSimpleInterval();
		final List<HistoricPeriodData> calendarDataList = calendarPanel
				.createPeriodsDataList();


		final int totalPeriods = calendarDataList.size();
		final Chain chain = MainSystem.getInstance().getActiveWorkspace().getChain();
		final Subsystem ssRoot = chain.getRootSubsystem();

		// Rows must exist before the period loop, because the cell calculator looks them up and
		// writes into them. With three periods, columns 0 to 2 are filled.
		PeriodicInitVisitor periodicVisitor = 
			new PeriodicInitVisitor(totalPeriods, type, ssToRowPeriodic);
		periodicVisitor.visit(ssRoot);

		// Column j follows the order of the calendar's period list, so the first period lands in
		// column 0.
		for (int j = 0; j < totalPeriods; j++) {
			final HistoricPeriodData periodData = calendarDataList.get(j);
			final SsMetricCalculator mCalc = SsMetricCalculator.getInstance();
			// This call differs from the accumulated call below only in its interval, which here
			// covers a single period.
			final Map<Subsystem, ISsMetric> ssToMetric = mCalc.getAllMetrics(hm, ssRoot,
					periodData.getInterval(), 0);

			PeriodicCellDataCalculator calculator = PeriodicCellDataCalculator.getInstance();
			calculator.calculate(ssToMetric, ssToRowPeriodic, j);
		}

		// The accumulated metrics cover the panel's whole simple interval rather than one period,
		// and feed the tendency rows.
		final SsMetricCalculator mCalc = SsMetricCalculator.getInstance();
		final Map<Subsystem, ISsMetric> ssToAcummulateMetric = mCalc
		.getAllMetrics(hm, ssRoot, mainInterval, 0);
		TendencyCalculator tendencyCalculator = TendencyCalculator.getInstance();
		tendencyCalculator.calculate(type,ssToAcummulateMetric,ssToRowPeriodic,ssToRowTendency);
	}


	/**
	 * Replaces the visited subsystem's entry with a new zero-filled PeriodicRow, so values from an
	 * earlier calculation are discarded.
	 */
	private class PeriodicInitVisitor implements SubsystemVisitorI {
		private int totalPeriods;
		private AIndicator type;
		private Map<Subsystem, IRowData> ssToRow;

		public PeriodicInitVisitor(int totalPeriods, AIndicator type,
				Map<Subsystem, IRowData> ssToRow) {
			this.totalPeriods = totalPeriods;
			this.type = type;
			this.ssToRow = ssToRow;
		}

		public void visit(Subsystem ss) {
			ssToRow.put(ss, new PeriodicRow(totalPeriods, type));
		}
	}
}
