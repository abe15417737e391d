package cl.cgs.pareto.ide.models;

import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;

/**
 * Hours and number of stops of one subsystem per stop type, indexed by ParetoFailureType id, with
 * their totals. A type whose filter slot is off stays at 0.
 */
public class ParetoData {

	private double[] hours = new double[ParetoFailureType.COUNT];
	private double[] count = new double[ParetoFailureType.COUNT];
	private double totalHours;
	private double totalCount;

	/** filter: one slot per ParetoFailureType id; null takes every type. */
	public ParetoData(ISsMetric metric, boolean[] filter) {
		for (ParetoFailureType type : ParetoFailureType.values()) {
			if (filter == null || filter[type.getId()]) {
				hours[type.getId()] = metric.getTime(type.getFailureType());
				count[type.getId()] = metric.getCount(type.getFailureType());
			}
		}
		updateTotals();
	}

	/** Sums the arrays again, after a caller changed them through getArray. */
	public void updateTotals() {
		totalHours = 0;
		totalCount = 0;
		for (int i = 0; i < ParetoFailureType.COUNT; i++) {
			totalHours += hours[i];
			totalCount += count[i];
		}
	}

	public double getTotalHours() {
		return totalHours;
	}

	public double getTotalCount() {
		return totalCount;
	}

	public double getTotal(ParetoType type) {
		return type == ParetoType.HOURS ? totalHours : totalCount;
	}

	public double getValue(ParetoType type, ParetoFailureType failType) {
		return getArray(type)[failType.getId()];
	}

	/** The live array, indexed by ParetoFailureType id. */
	public double[] getArray(ParetoType type) {
		return type == ParetoType.HOURS ? hours : count;
	}
}
