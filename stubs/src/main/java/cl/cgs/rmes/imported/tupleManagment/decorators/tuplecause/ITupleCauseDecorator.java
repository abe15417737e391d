// Stand-in for the host program's display names of the stop causes.
package cl.cgs.rmes.imported.tupleManagment.decorators.tuplecause;

import cl.cgs.rmes.imported.tupleManagment.TupleTypeCause;

public interface ITupleCauseDecorator {

    String getCauseName(TupleTypeCause cause);
}
