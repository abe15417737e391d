// Stand-in for the host program's older visitor over a chain's subsystems.
package cl.cgs.rmes.historicCoreImpl.propagation;

import cl.cgs.rmes.common.Subsystem;

public interface SubsystemVisitorI {

    void visit(Subsystem ss);
}
