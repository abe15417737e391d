package cl.cgs.datagrid.ide.model;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.DurationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Counts the tuples of one duration interval, by type, for a duration graph.
 */
public class DataGridTuplesDurationGraphMetric {
	
	protected transient static PluginLogger logger = PluginServices.getLogger(DataGridTuplesDurationGraphMetric.class.getName());
	
	private transient int numberOfMP = 0;
	private transient int numberOfMCE = 0;
	private transient int numberOfMCM = 0;
	private transient int numberOfMCI = 0;
	private transient int numberOfDCE = 0;
	private transient int numberOfDDL = 0;
	
	private transient int numberOfTuples = 0;
	
	private List<Tuple> tuples;
	
	private List<Tuple> filteredTuples = new ArrayList<Tuple>();
	
	public DataGridTuplesDurationGraphMetric(List<Tuple> tuples, double minDuration, double maxDuration, boolean isFirstInterval) {
		this.tuples = tuples;
		
		// Filtering must run first so that every counter covers only tuples inside the interval.
		filteredTuples = filterTuplesByDuration(minDuration, maxDuration, isFirstInterval);
		
		// Each tuple adds to at most one type counter; numberOfTuples counts every kept tuple.
		for (Tuple t : filteredTuples) {
			numberOfTuples++;
			if (t.getTupleType() == TupleType.MCE) {
				numberOfMCE++;
			} else if (t.getTupleType() == TupleType.MCI) {
				numberOfMCI++;
			} else if (t.getTupleType() == TupleType.MCM) {
				numberOfMCM++;
			} else if (t.getTupleType().isMp()) {
				numberOfMP++;
			} else if (t.getTupleType().isDCE()) {
				numberOfDCE++;
			} else if (t.getTupleType().isDDL()) {
				numberOfDDL++;
			}
		}
	}
	
	// Keeps tuples whose duration in hours lies in the interval; the lower bound is
	// inclusive for the first interval and exclusive otherwise, the upper bound is inclusive.
	private List<Tuple> filterTuplesByDuration(double minDuration, double maxDuration, boolean isFirstInterval) {
		// Works on a copy, so removals never touch the caller's list.
		for (Tuple t : tuples) {
			filteredTuples.add(t);		
		}
		// Removing through the iterator avoids a ConcurrentModificationException during the loop.
		Iterator<Tuple> it = filteredTuples.iterator();
		while (it.hasNext()) {
			Tuple t = it.next();
			// With bins 2-4 and 4-6, a tuple of exactly 4 hours is counted in the first one only.
			if (isFirstInterval) {
				if (DurationUtil.getMillsToHours(t.getDuration()) < minDuration || DurationUtil.getMillsToHours(t.getDuration()) > maxDuration) {
					it.remove();
				}
			} else {
				if (DurationUtil.getMillsToHours(t.getDuration()) <= minDuration || DurationUtil.getMillsToHours(t.getDuration()) > maxDuration) {
					it.remove();
				}
			}
		}
		
		return filteredTuples;
	}
	
	/**
	 * Keys are TupleType names, and each call builds a new map.
	 */
	public Map<String, Integer> getMetricMap() {
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put(TupleType.MCE.name(), numberOfMCE);
		map.put(TupleType.MCI.name(), numberOfMCI);
		map.put(TupleType.MCM.name(), numberOfMCM);
		map.put(TupleType.MP.name(), numberOfMP);
		map.put(TupleType.DCE.name(), numberOfDCE);
		return map;
	}

}
