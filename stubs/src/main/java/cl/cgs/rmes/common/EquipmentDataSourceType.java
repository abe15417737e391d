// Stand-in for the host program's choice of where an equipment's figures come from.
package cl.cgs.rmes.common;

public enum EquipmentDataSourceType {
    /** The figures entered on the equipment. */
    MANUAL,
    /** The figures worked out from its imported history. */
    IMPORTED
}
