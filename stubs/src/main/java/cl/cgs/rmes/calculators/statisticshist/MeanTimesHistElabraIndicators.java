// Stand-in for the host program's indicators of the historic mean times report in the El Abra variant.
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;

import java.util.EnumSet;

/**
 * The four mean times, then on a third axis: 4 MTBME, the running time (T - Top) over the number of
 * maintenance stops (corrective and preventive), and 5 MTBOE, over the number of operational and
 * external stops (DO, DONP, DDL, DCE, PPP). With no such stop each is the whole running time.
 */
public class MeanTimesHistElabraIndicators extends MeanTimesHistIndicators {

    private static final MeanTimesHistElabraIndicators INSTANCE = new MeanTimesHistElabraIndicators();

    public static MeanTimesHistElabraIndicators getInstance() {
        return INSTANCE;
    }

    private MeanTimesHistElabraIndicators() {
        final EnumSet<FailureType> maintenance = EnumSet.copyOf(FailureType.CORRECTIVE);
        maintenance.addAll(FailureType.PREVENTIVE);
        final EnumSet<FailureType> operational = EnumSet.complementOf(maintenance);
        add(new PluginIndicator(Utilities.getString("MTBME")) {
            @Override
            public double calculate(PropagationData d, double t) {
                return (t - d.getHours(EnumSet.allOf(FailureType.class))) / Math.max(1, d.getCount(maintenance));
            }
        }, 2);
        add(new PluginIndicator(Utilities.getString("MTBOE")) {
            @Override
            public double calculate(PropagationData d, double t) {
                return (t - d.getHours(EnumSet.allOf(FailureType.class))) / Math.max(1, d.getCount(operational));
            }
        }, 2);
    }
}
