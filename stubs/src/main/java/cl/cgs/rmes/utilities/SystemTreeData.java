// Stand-in for the host program's outline of a chain: its subsystems in tree order, each with its outline number.
package cl.cgs.rmes.utilities;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemTreeData {

    private final List<Subsystem> subsystems = new ArrayList<Subsystem>();
    private final Map<Subsystem, String> index = new HashMap<Subsystem, String>();

    /** The root is "1", its children "1.1", "1.2", theirs "1.1.1" and so on. */
    public SystemTreeData(Chain chain) {
        add(chain.getRootSubsystem(), "1");
    }

    private void add(Subsystem ss, String number) {
        subsystems.add(ss);
        index.put(ss, number);
        for (int i = 0; i < ss.getSubsystems().size(); i++) {
            add(ss.getSubsystems().get(i), number + "." + (i + 1));
        }
    }

    /** In pre-order. */
    public List<Subsystem> getSubsystems() {
        return subsystems;
    }

    public Map<Subsystem, String> getIndex() {
        return index;
    }
}
