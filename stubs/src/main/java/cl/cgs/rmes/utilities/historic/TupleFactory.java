// Stand-in for the host program's maker of stops.
package cl.cgs.rmes.utilities.historic;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;

public class TupleFactory {

    /** A stop of the type over the interval. */
    public static Tuple create(IInterval interval, TupleType type) {
        return new Tuple(interval.getFrom(), interval.getTo(), type);
    }
}
