package cl.cgs.criticalanalysis.ide.model;

/**
 * One failure mode's CSA factor and its weight in the subsystem's failure cost (0 to 1).
 */
public class CriticalAnalysisFactorsFM {

    private double factorCSA;
    private double failureCostFactor;

    public double getFactorCSA() {
        return factorCSA;
    }

    public void setFactorCSA(double factorCSA) {
        this.factorCSA = factorCSA;
    }

    public double getFailureCostFactor() {
        return failureCostFactor;
    }

    public void setFailureCostFactor(double failureCostFactor) {
        this.failureCostFactor = failureCostFactor;
    }
}
