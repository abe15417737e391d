// Stand-in for the host program's fraction machine: a subsystem whose children share its production, each by its impact.
package cl.cgs.rmes.common;

import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

public class FractionMachine extends Subsystem {

    public FractionMachine(String name, String nickname) {
        super(name, nickname);
        setMesNodeType(MesNodeType.FRACTION);
    }
}
