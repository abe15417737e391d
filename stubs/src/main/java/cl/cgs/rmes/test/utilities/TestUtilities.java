// Stand-in for the host program's test helpers.
package cl.cgs.rmes.test.utilities;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;

import java.util.List;

public class TestUtilities {

    /** The subsystem's stops become the tuples given, marked with its nickname. */
    public static void setTuples(Subsystem ss, List<Tuple> tuples, Chain chain) {
        ss.getTuples().clear();
        for (Tuple t : tuples) {
            t.setNickTuple(ss.getNickname());
            ss.getTuples().add(t);
        }
    }
}
