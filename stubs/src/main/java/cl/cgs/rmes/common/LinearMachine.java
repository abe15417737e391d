// Stand-in for the host program's linear machine: a subsystem whose children are in series.
package cl.cgs.rmes.common;

import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

public class LinearMachine extends Subsystem {

    public LinearMachine(String name) {
        super(name, name);
        setMesNodeType(MesNodeType.LINEAR);
    }

    /** Lists the child under this machine and leaves it where it stands in its own tree. */
    public void addSubsystemDontSetParent(Subsystem child) {
        getSubsystems().add(child);
    }
}
