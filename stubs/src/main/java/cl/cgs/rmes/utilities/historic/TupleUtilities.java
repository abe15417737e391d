// Stand-in for the host program's selection of the stops of a history by date.
package cl.cgs.rmes.utilities.historic;

import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.Tuple;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TupleUtilities {

    /** The stops that share some time with [from, to], whole. */
    public static List<Tuple> getDataInRange(IHistoricData data, Date from, Date to) {
        List<Tuple> list = new ArrayList<Tuple>();
        for (Tuple t : data.getTuples()) {
            long start = t.getFromAsDate().getTime();
            if (start < to.getTime() && start + t.getDuration() > from.getTime()) {
                list.add(t);
            }
        }
        return list;
    }
}
