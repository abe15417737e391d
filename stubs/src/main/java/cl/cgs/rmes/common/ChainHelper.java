// Stand-in for the host program's look-ups over a chain.
package cl.cgs.rmes.common;

import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;

import java.util.HashMap;
import java.util.Map;

public class ChainHelper {

    private static final ChainHelper INSTANCE = new ChainHelper();

    public static ChainHelper getInstance() {
        return INSTANCE;
    }

    /** Each subsystem by its nickname. */
    public Map<String, Subsystem> getNickMap(Chain chain) {
        final Map<String, Subsystem> map = new HashMap<String, Subsystem>();
        chain.getRootSubsystem().preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                map.put(ss.getNickname(), ss);
            }
        });
        return map;
    }
}
