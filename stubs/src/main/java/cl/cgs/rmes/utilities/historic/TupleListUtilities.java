// Stand-in for the host program's conversion of propagated stops back to stop records.
package cl.cgs.rmes.utilities.historic;

import cl.cgs.rmes.historicCore.propagationRf.FailureUnit;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;
import cl.cgs.rmes.imported.Tuple;

import java.util.ArrayList;
import java.util.List;

public class TupleListUtilities {

    /** One tuple per single propagated stop, in start order, with the stop's clipped span and its record's data. */
    public static List<Tuple> createTupleList(PropagationData data) {
        List<Tuple> tuples = new ArrayList<Tuple>();
        for (FailureUnit unit : data.getUnits()) {
            tuples.add(new Tuple(unit.getTuple(), unit.getInterval().getFrom(), unit.getInterval().getTo()));
        }
        return tuples;
    }
}
