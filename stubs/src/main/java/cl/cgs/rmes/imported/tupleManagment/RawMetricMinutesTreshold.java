// Stand-in for the host program's split of a list of stops at a duration.
package cl.cgs.rmes.imported.tupleManagment;

import cl.cgs.rmes.imported.Tuple;

import java.util.ArrayList;
import java.util.List;

public class RawMetricMinutesTreshold {

    private final List<Tuple> below = new ArrayList<Tuple>();
    private final List<Tuple> over = new ArrayList<Tuple>();

    /** threshold in milliseconds: a stop that lasts it or less is below, a longer one over. */
    public RawMetricMinutesTreshold(List<Tuple> tuples, long threshold) {
        for (Tuple t : tuples) {
            (t.getDuration() <= threshold ? below : over).add(t);
        }
    }

    public RawMetricWithDuration getMetricBelow() {
        return new RawMetricWithDuration(below);
    }

    public RawMetricWithDuration getMetricOver() {
        return new RawMetricWithDuration(over);
    }
}
