/*
 * Holds the factorCSA and failure cost factor set for one failure mode as a table-tree row, and
 * labels the row with the failure mode's name.
 */
package cl.cgs.criticalanalysis.ide.model.costos;

import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.ide.tableModel.ATableTreeRow;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

public class CostsRowFM extends ATableTreeRow {

    private static transient PluginLogger logger = PluginServices.getLogger(CostsRow.class.getName());
    private FailureMode failureMode;
    private double factorCSA;
    private double failureCostFactor;


    /**
     * The row name is copied from failureMode only here, so a later setFailureMode changes what
     * toString prints but not the row label.
     */
    public CostsRowFM(FailureMode failureMode,double factorCSA,double failureCostFactor) {
        super();
        this.factorCSA=factorCSA;
        this.failureCostFactor=failureCostFactor;
        this.failureMode = failureMode;
        super.setName(failureMode.getName());
    }

    public double getFailureCostFactor() {
        return failureCostFactor;
    }

    public void setFailureCostFactor(double failureCostFactor) {
        this.failureCostFactor = failureCostFactor;
    }

    
    public FailureMode getFailureMode() {
        return failureMode;
    }

    public void setFailureMode(FailureMode failureMode) {
        this.failureMode = failureMode;
    }

    
    public double getFactorCSA() {
        return factorCSA;
    }

    public final void setFactorCSA(final double factorCSA) {
        this.factorCSA = factorCSA;
    }


    @Override
    public String toString() {
        // failureCostFactor is left out of this text.
        return "Modo de Falla: " + failureMode.getName() 
                + " Factor CSA: " + factorCSA;
    }
}
