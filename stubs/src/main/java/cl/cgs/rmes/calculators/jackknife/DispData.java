// Stand-in for the host program's Jack-Knife point of a subsystem: its corrective stops and their MTTR.
package cl.cgs.rmes.calculators.jackknife;

public class DispData {

    private final double numberOfCorrectiveMaintenance;
    private final double mttr;

    public DispData(double numberOfCorrectiveMaintenance, double mttr) {
        this.numberOfCorrectiveMaintenance = numberOfCorrectiveMaintenance;
        this.mttr = mttr;
    }

    public double getNumberOfCorrectiveMaintenance() {
        return numberOfCorrectiveMaintenance;
    }

    /** Hours. */
    public double getMttr() {
        return mttr;
    }
}
