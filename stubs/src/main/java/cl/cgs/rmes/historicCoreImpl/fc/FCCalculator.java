// Stand-in for the host program's historic failure cost ("costo de la falta") from the stops.
package cl.cgs.rmes.historicCoreImpl.fc;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.ex.FCCalculatorException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;

import java.util.HashMap;
import java.util.Map;

public class FCCalculator {

    private static final FCCalculator INSTANCE = new FCCalculator();

    public static FCCalculator getInstance() {
        return INSTANCE;
    }

    /**
     * Per subsystem, $ over the interval: the hours of production its stops of the type's kinds
     * take (propagated over the interval), times the chain's lost-production cost per hour, times
     * the share of the chain's production it carries.
     */
    public Map<Subsystem, FCData> calculate(final Chain chain, IInterval interval, final FCAvailType type) throws FCCalculatorException {
        final ISsPropagator propagator = PropagatorFactory.getPropagator();
        try {
            propagator.propagate(chain.getRootSubsystem(), interval);
        } catch (PropagationException ex) {
            throw new FCCalculatorException(ex.getMessage(), ex);
        }
        final Map<Subsystem, FCData> costs = new HashMap<Subsystem, FCData>();
        chain.getRootSubsystem().preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                double hours = propagator.getPropagationDataRate(ss).getHours(type.getTypes());
                costs.put(ss, new FCData(hours * chain.getFailureCostPerHour() * productionShare(ss)));
            }
        });
        return costs;
    }

    /** The share of the chain's production the subsystem carries: its impact and its ancestors' inside fraction machines. */
    static double productionShare(Subsystem ss) {
        double share = 1;
        for (Subsystem s = ss; s.getParent() != null; s = s.getParent()) {
            if (s.getParent().getMesNodeType().isFraction()) {
                share *= s.getImpact();
            }
        }
        return share;
    }
}
