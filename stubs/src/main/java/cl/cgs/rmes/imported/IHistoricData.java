// Stand-in for the host program's history of stops of a node.
package cl.cgs.rmes.imported;

import java.util.List;

public interface IHistoricData {

    List<Tuple> getTuples();
}
