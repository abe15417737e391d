// Stand-in for the host program's period calculator: every indicator for every subsystem, period and the whole range.
package cl.cgs.rmes.calculators;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemSafeVisitor;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Propagates the chain over each period and over the whole range, once, on the first visit. */
public class DefaultCalculatorPeriodVisitor implements ISubsystemSafeVisitor {

    private final ISsPropagator hm;
    private final IIntervalCutter cutter;
    private final IContainerIndicators indicators;
    private final PluginCalculatorPeriodData data;
    private List<Map<Subsystem, PropagationData>> perInterval;

    public DefaultCalculatorPeriodVisitor(ISsPropagator hm, IIntervalCutter cutter, IContainerIndicators indicators) {
        this.hm = hm;
        this.cutter = cutter;
        this.indicators = indicators;
        this.data = new PluginCalculatorPeriodData(indicators.getPluginIndicators(), cutter.getIntervalList());
    }

    @Override
    public void visit(Subsystem ss) throws VisitException {
        try {
            List<IInterval> intervals = new ArrayList<IInterval>(cutter.getIntervalList());
            intervals.add(cutter.getFullInterval());
            if (perInterval == null) {
                perInterval = propagateAll(ss, intervals);
            }
            for (PluginIndicator pi : indicators.getPluginIndicators()) {
                double[] values = new double[intervals.size()];
                for (int i = 0; i < intervals.size(); i++) {
                    values[i] = pi.calculate(perInterval.get(i).get(ss), intervals.get(i).getDurInHours());
                }
                data.setValues(ss, pi, values);
            }
        } catch (RuntimeException ex) {
            throw new VisitException("Error calculating " + ss.getName(), ex);
        } catch (PropagationException ex) {
            throw new VisitException("Error calculating " + ss.getName(), ex);
        }
    }

    private List<Map<Subsystem, PropagationData>> propagateAll(Subsystem any, List<IInterval> intervals)
            throws PropagationException {
        Subsystem root = any;
        while (root.getParent() != null) {
            root = root.getParent();
        }
        List<Map<Subsystem, PropagationData>> all = new ArrayList<Map<Subsystem, PropagationData>>();
        for (IInterval interval : intervals) {
            try {
                hm.propagate(root, interval);
            } catch (PropagationException ex) {
                throw new IllegalStateException(ex);
            }
            final Map<Subsystem, PropagationData> bySs = new HashMap<Subsystem, PropagationData>();
            root.preOrden(new ISubsystemVisitor() {
                @Override
                public void visit(Subsystem s) {
                    bySs.put(s, hm.getPropagationDataRate(s));
                }
            });
            all.add(bySs);
        }
        return all;
    }

    public PluginCalculatorPeriodData getData() {
        return data;
    }
}
