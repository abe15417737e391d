// Stand-in for the host program's history of stops of a node.
package cl.cgs.rmes.imported;

import java.util.List;

public interface IHistoricData {

    List<Tuple> getTuples();

    /** The average cost of the interventions (the stops that carry a cost); 0 without any. */
    double getCR();
}
