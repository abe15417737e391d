// Stand-in for the host program's number and duration of a list of stops, and their count per type.
package cl.cgs.rmes.imported.tupleManagment;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.historic.TupleTypeUtilities;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RawMetricWithDuration {

    private final List<Tuple> tuples;

    public RawMetricWithDuration(List<Tuple> tuples) {
        this.tuples = tuples;
    }

    public int getTuplesNumber() {
        return tuples.size();
    }

    /** In milliseconds. */
    public long getTuplesDuration() {
        long mills = 0;
        for (Tuple t : tuples) {
            mills += t.getDuration();
        }
        return mills;
    }

    /** Each type's display name and its number of stops, in type order; types without stops left out. */
    public Map<String, Integer> getMetricMap() {
        Map<String, Integer> map = new LinkedHashMap<String, Integer>();
        for (TupleType type : TupleType.values()) {
            int n = new RawMetric(tuples).getCount(type);
            if (n > 0) {
                map.put(TupleTypeUtilities.getDisplayName(type, true), n);
            }
        }
        return map;
    }
}
