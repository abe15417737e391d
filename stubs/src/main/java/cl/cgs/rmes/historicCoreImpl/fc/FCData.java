// Stand-in for the host program's historic failure cost of one subsystem.
package cl.cgs.rmes.historicCoreImpl.fc;

public class FCData {

    private final double global;

    FCData(double global) {
        this.global = global;
    }

    /** $ over the interval. */
    public double getGlobal() {
        return global;
    }
}
