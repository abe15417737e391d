/*
 * Holds one subsystem's cost figures, CR, CSA and factorCSA, as a table-tree row, and takes the
 * row's label from the subsystem's name when the row is built.
 */
package cl.cgs.criticalanalysis.ide.model.costos;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.tableModel.ATableTreeRow;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

public class CostsRow extends ATableTreeRow {

    private static transient PluginLogger logger = PluginServices.getLogger(CostsRow.class.getName());
    private double CR;
    private double CSA;
    private double factorCSA;
    private Subsystem ss;

    /**
     * The setters are final, so calling them here cannot run a subclass override. ss must be
     * non-null because its name is read at once.
     */
    public CostsRow(Subsystem ss, double CR, double CSA, double factorCSA) {
        super();
        setCR(CR);
        setCSA(CSA);
        setFactorCSA(factorCSA);
        this.ss = ss;
        super.setName(ss.getName());
    }


    public double getFactorCSA() {
        return factorCSA;
    }

    public final void setFactorCSA(final double factorCSA) {
        this.factorCSA = factorCSA;
    }

    public Subsystem getSubsystem() {
        return ss;

    }
    public double getCR() {
        return CR;
    }

    public final void setCR(final double CR) {
        this.CR = CR;
    }

    public double getCSA() {
        return CSA;
    }

    public final void setCSA(final double CSA) {
        this.CSA = CSA;
    }

    @Override
    public String toString() {
        // The text uses the subsystem's nickname, not the name used for the row label, and leaves
        // out CR.
        return "Equipo: " + ss.getNickname() + " CSA: " + CSA
                + " Factor CSA: " + factorCSA;
    }
}
