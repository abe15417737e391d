// Stand-in for the host program's visitor over a chain's subsystems.
package cl.cgs.rmes.historicCoreImpl.propagation;

import cl.cgs.rmes.common.Subsystem;

public interface ISubsystemVisitor {

    void visit(Subsystem ss);
}
