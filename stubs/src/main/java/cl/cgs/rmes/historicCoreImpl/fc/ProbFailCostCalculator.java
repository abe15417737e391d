// Stand-in for the host program's expected failure cost ("costo de la falta") from availabilities.
package cl.cgs.rmes.historicCoreImpl.fc;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;

import java.util.HashMap;
import java.util.Map;

public class ProbFailCostCalculator {

    private static final ProbFailCostCalculator INSTANCE = new ProbFailCostCalculator();

    public static ProbFailCostCalculator getInstance() {
        return INSTANCE;
    }

    /**
     * $ a year: the hours a year the subsystem is down, (1 - availability) x 8760, times the
     * chain's lost-production cost per hour, times the share of the chain's production it carries
     * (its impact and its ancestors' inside fraction machines).
     */
    public Map<Subsystem, Double> getAllProbFailCost(final Chain chain, final Map<Subsystem, Double> availMap) {
        final Map<Subsystem, Double> costs = new HashMap<Subsystem, Double>();
        chain.getRootSubsystem().preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                costs.put(ss, (1 - availMap.get(ss)) * PCalculator.HOURS_PER_YEAR * chain.getFailureCostPerHour()
                        * FCCalculator.productionShare(ss));
            }
        });
        return costs;
    }
}
