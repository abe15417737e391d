// Stand-in for the host program's kinds of chain node: plain subsystem, fraction machine, linear machine, equipment.
package cl.cgs.rmes.historicCore.interfacesRf;

public enum MesNodeType {
    PLAIN, FRACTION, LINEAR, EQUIPMENT;

    public boolean isEquipment() {
        return this == EQUIPMENT;
    }

    /** Children share the production, each by its impact. */
    public boolean isFraction() {
        return this == FRACTION;
    }
}
