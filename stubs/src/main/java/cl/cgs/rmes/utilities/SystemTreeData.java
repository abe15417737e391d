// Stand-in for the host program's flat list of a chain's subsystems.
package cl.cgs.rmes.utilities;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;

import java.util.ArrayList;
import java.util.List;

public class SystemTreeData {

    private final Chain chain;

    public SystemTreeData(Chain chain) {
        this.chain = chain;
    }

    /** Every subsystem of the chain, the root first, in pre-order. */
    public List<Subsystem> getSubsystems() {
        final List<Subsystem> list = new ArrayList<Subsystem>();
        chain.getRootSubsystem().preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                list.add(ss);
            }
        });
        return list;
    }
}
