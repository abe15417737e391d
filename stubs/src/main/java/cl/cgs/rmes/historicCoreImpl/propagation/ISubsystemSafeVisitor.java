// Stand-in for the host program's visitor over a chain's subsystems that may fail.
package cl.cgs.rmes.historicCoreImpl.propagation;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;

public interface ISubsystemSafeVisitor {

    void visit(Subsystem ss) throws VisitException;
}
