// Stand-in for the host program's history of stops of a node.
package cl.cgs.rmes.imported;

import cl.cgs.rmes.imported.distributions.RmesDistribution;

import java.util.List;

public interface IHistoricData {

    List<Tuple> getTuples();

    /** The law of the times between failures; null when there is none. */
    RmesDistribution getDistribution();
}
