// Stand-in for the host program's equipment: a leaf subsystem of the chain, with its probabilistic figures.
package cl.cgs.rmes.common;

import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.resources.Utilities;

/** Times in hours; 0 is a figure not given. */
public class Equipment extends Subsystem {

    private double userMtbf;
    private double userMttr;
    private double userMtti;
    private double userOperationTime;
    private double userMaintenanceCost;
    private double userCapacidadProductiva;
    private double userCapex;
    private double userOpexFixed;
    private double userOpexVariable;
    private double userIndiceEscalamiento;
    private EquipmentDataSourceType dataSourceType = EquipmentDataSourceType.MANUAL;

    public Equipment(String name, String nickname) {
        super(name, nickname);
        setMesNodeType(MesNodeType.EQUIPMENT);
    }

    @Override
    public boolean isEquipment() {
        return true;
    }

    public double getUserMtbf() {
        return userMtbf;
    }

    public void setUserMtbf(double userMtbf) {
        this.userMtbf = userMtbf;
    }

    public double getUserMttr() {
        return userMttr;
    }

    public void setUserMttr(double userMttr) {
        this.userMttr = userMttr;
    }

    public double getUserMtti() {
        return userMtti;
    }

    public void setUserMtti(double userMtti) {
        this.userMtti = userMtti;
    }

    /** Hours the equipment has run, its age. */
    public double getUserOperationTime() {
        return userOperationTime;
    }

    public void setUserOperationTime(double userOperationTime) {
        this.userOperationTime = userOperationTime;
    }

    /** Average cost of one intervention, in $. */
    public double getUserMaintenanceCost() {
        return userMaintenanceCost;
    }

    public void setUserMaintencaneCost(double userMaintenanceCost) {
        this.userMaintenanceCost = userMaintenanceCost;
    }

    /** Units per hour while running. */
    public double getUserCapacidadProductiva() {
        return userCapacidadProductiva;
    }

    public void setUserCapacidadProductiva(double userCapacidadProductiva) {
        this.userCapacidadProductiva = userCapacidadProductiva;
    }

    /** Investment in the equipment, in $. */
    public double getUserCapex() {
        return userCapex;
    }

    public void setUserCapex(double userCapex) {
        this.userCapex = userCapex;
    }

    /** Fixed operating cost, in $ a year. */
    public double getUserOpexFixed() {
        return userOpexFixed;
    }

    public void setUserOpexFixed(double userOpexFixed) {
        this.userOpexFixed = userOpexFixed;
    }

    /** Operating cost per unit produced, in $. */
    public double getUserOpexVariable() {
        return userOpexVariable;
    }

    public void setUserOpexVariable(double userOpexVariable) {
        this.userOpexVariable = userOpexVariable;
    }

    /** Factor that escalates the costs over the years. */
    public double getUserIndiceEscalamiento() {
        return userIndiceEscalamiento;
    }

    public void setUserIndiceEscalamiento(double userIndiceEscalamiento) {
        this.userIndiceEscalamiento = userIndiceEscalamiento;
    }

    /**
     * The stage of the life cycle (infant mortality, useful life, wear-out) the equipment is in;
     * its failure rate is the constant 1/MTBF, which is the useful life.
     */
    public String getStageString() {
        return Utilities.getString("Vida_util");
    }

    public EquipmentDataSourceType getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(EquipmentDataSourceType dataSourceType) {
        this.dataSourceType = dataSourceType;
    }
}
