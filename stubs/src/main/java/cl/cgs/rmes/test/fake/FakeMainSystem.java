// Stand-in for the host program's test system: a chain with a root subsystem to hang equipments on.
package cl.cgs.rmes.test.fake;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;

public class FakeMainSystem {

    private final Chain chain = new Chain("Fake", new Subsystem("Root", "Root"));

    public void addSubsystem(FakeEquipment equipment) {
        chain.getRootSubsystem().addSubsystem(equipment);
    }

    public Chain getChain() {
        return chain;
    }
}
