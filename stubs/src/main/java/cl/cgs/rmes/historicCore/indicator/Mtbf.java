// Stand-in for the host program's mean time between failures (MTBF) indicator.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.MeanTimeCellManager;

import java.util.EnumSet;

/**
 * (T - Top) / Nmc: the running time over the number of corrective stops. With no corrective stop it
 * is the whole running time (an estimate the charts flag as invalid), never infinite.
 */
public final class Mtbf implements IIndicator {

    private static final Mtbf INSTANCE = new Mtbf();

    private Mtbf() {
    }

    public static Mtbf getInstance() {
        return INSTANCE;
    }

    /** How an MTBF cell shows: hours with 2 decimals. */
    public ICellManager getDefaultManager() {
        return new MeanTimeCellManager(2, false);
    }

    @Override
    public boolean isPercentual() {
        return false;
    }

    /** In hours, over a period of the given hours in which the subsystem had these stops. */
    public double calculate(PropagationData data, double hours) {
        return (hours - data.getHours(EnumSet.allOf(FailureType.class))) / Math.max(1, data.getCount(FailureType.CORRECTIVE));
    }
}
