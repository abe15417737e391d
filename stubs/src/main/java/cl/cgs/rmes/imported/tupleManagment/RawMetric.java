// Stand-in for the host program's counts of a list of stops: in all, corrective, per type; first and last date.
package cl.cgs.rmes.imported.tupleManagment;

import cl.cgs.rmes.imported.Tuple;

import java.util.Date;
import java.util.List;

public class RawMetric {

    private final List<Tuple> tuples;

    public RawMetric(List<Tuple> tuples) {
        this.tuples = tuples;
    }

    public int getTotal() {
        return tuples.size();
    }

    /** Corrective stops: the MC types. */
    public int getMcCount() {
        int n = 0;
        for (Tuple t : tuples) {
            n += t.getTupleType().name().startsWith("MC") ? 1 : 0;
        }
        return n;
    }

    public int getCount(TupleType type) {
        int n = 0;
        for (Tuple t : tuples) {
            n += t.getTupleType() == type ? 1 : 0;
        }
        return n;
    }

    /** The earliest start; null without stops. */
    public Date getInitDate() {
        Date d = null;
        for (Tuple t : tuples) {
            d = d == null || t.getFromAsDate().before(d) ? t.getFromAsDate() : d;
        }
        return d;
    }

    /** The latest end; null without stops. */
    public Date getEndDate() {
        Date d = null;
        for (Tuple t : tuples) {
            Date end = new Date(t.getFromAsDate().getTime() + t.getDuration());
            d = d == null || end.after(d) ? end : d;
        }
        return d;
    }
}
