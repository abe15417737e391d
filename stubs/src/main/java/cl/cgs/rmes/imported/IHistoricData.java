// Stand-in for the host program's history of stops of a node.
package cl.cgs.rmes.imported;

import cl.cgs.rmes.imported.distributions.RmesDistribution;

import java.util.List;

public interface IHistoricData {

    List<Tuple> getTuples();

    /** The average cost of the interventions (the stops that carry a cost); 0 without any. */
    double getCR();

    /** The law of the times between failures; null when there is none. */
    RmesDistribution getDistribution();
}
