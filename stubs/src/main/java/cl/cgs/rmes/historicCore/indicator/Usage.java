// Stand-in for the host program's usage indicator.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.propagationRf.PropagationData;

/**
 * Effective usage over availability: the share of the available time the subsystem ran.
 */
public final class Usage extends AIndicator {

    private static final Usage INSTANCE = new Usage();

    private Usage() {
    }

    public static Usage getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isPercentual() {
        return true;
    }

    /** A fraction, over a period of the given hours in which the subsystem had these stops; 0 for an empty period. */
    @Override
    public double calculate(PropagationData data, double hours) {
        double avail = Avail.getInstance().calculate(data, hours);
        return avail == 0 ? 0 : EffectiveUsage.getInstance().calculate(data, hours) / avail;
    }
}
