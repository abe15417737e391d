// Stand-in for the host program's equipment: a leaf subsystem of the chain.
package cl.cgs.rmes.common;

public class Equipment extends Subsystem {

    public Equipment(String name, String nickname) {
        super(name, nickname);
    }

    @Override
    public boolean isEquipment() {
        return true;
    }
}
