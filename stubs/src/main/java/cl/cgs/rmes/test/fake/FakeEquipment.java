// Stand-in for the host program's test equipment: an equipment whose nickname is its name.
package cl.cgs.rmes.test.fake;

import cl.cgs.rmes.common.Equipment;

public class FakeEquipment extends Equipment {

    public FakeEquipment(String name) {
        super(name, name);
    }
}
