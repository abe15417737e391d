// Stand-in for the host program's equipment: a leaf subsystem of the chain, with its probabilistic figures.
package cl.cgs.rmes.common;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.distributions.RmesDistribution;
import cl.cgs.rmes.imported.distributions.RmesExponential;
import cl.cgs.rmes.resources.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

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
    public static final String inRunningString = Utilities.getString("En_rodaje");
    public static final String utilLifeString = Utilities.getString("Vida_util");
    public static final String wearAwayString = Utilities.getString("Desgaste");

    private double userIndiceEscalamiento;
    private boolean importedDataSelected;
    private RmesDistribution law;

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
     * Whether the equipment's probabilistic figures come from its history (its law) rather than
     * from the figures entered; the workspace file chooses it by naming a law.
     */
    public boolean isImportedDataSelected() {
        return importedDataSelected;
    }

    public void setImportedDataSelected(boolean importedDataSelected) {
        this.importedDataSelected = importedDataSelected;
    }

    /** The law the workspace file names; null to fit one to the history. */
    public void setLaw(RmesDistribution law) {
        this.law = law;
    }

    /**
     * The law the workspace file names, or else an exponential law fitted to the times between
     * its corrective stops (from the end of one to the start of the next): lambda = number of
     * those times / their hours. Null with fewer than two corrective stops.
     */
    @Override
    public RmesDistribution getDistribution() {
        if (law != null) {
            return law;
        }
        List<Tuple> corrective = new ArrayList<Tuple>();
        for (Tuple t : getTuples()) {
            if (FailureType.CORRECTIVE.contains(FailureType.valueOf(t.getTupleType().name()))) {
                corrective.add(t);
            }
        }
        Collections.sort(corrective, new Comparator<Tuple>() {
            @Override
            public int compare(Tuple a, Tuple b) {
                return Integer.compare(a.getFrom(), b.getFrom());
            }
        });
        int gaps = 0;
        long minutes = 0;
        for (int i = 1; i < corrective.size(); i++) {
            int gap = corrective.get(i).getFrom() - corrective.get(i - 1).getTo();
            if (gap > 0) {
                gaps++;
                minutes += gap;
            }
        }
        return gaps == 0 ? null : new RmesExponential(gaps / (minutes / 60.0));
    }

    /**
     * With its law in use, by the law's shape: below 1 infant mortality (0), 1 useful life (1),
     * above 1 wear-out (2); else its failure rate is the constant 1/MTBF, the useful life.
     */
    @Override
    public int getStage() {
        RmesDistribution d = importedDataSelected ? getDistribution() : null;
        if (d == null || d.getShape() == 1) {
            return 1;
        }
        return d.getShape() < 1 ? 0 : 2;
    }

    /** IMPORTED when the figures come from the history (isImportedDataSelected). */
    public EquipmentDataSourceType getDataSourceType() {
        return importedDataSelected ? EquipmentDataSourceType.IMPORTED : EquipmentDataSourceType.MANUAL;
    }
}
