// Stand-in for the host program's calculation of the historic mean times: per subsystem and period, absolute and relative.
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.calculators.DefaultCalculatorPeriodVisitor;
import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.List;

public class MeanTimesHistCalculator {

    /**
     * Each indicator in hours for every subsystem and period, and over the whole range (the
     * average: the mean time of the range's stops); the regression runs over the periods. Leaves hm
     * propagated over the whole range.
     */
    public static PluginCalculatorPeriodData periodicAbs(ISsPropagator hm, Chain chain, IIntervalCutter cutter,
            IContainerIndicators indicators) throws VisitException {
        DefaultCalculatorPeriodVisitor visitor = new DefaultCalculatorPeriodVisitor(hm, cutter, indicators);
        chain.getRootSubsystem().postOrdenSafe(visitor);
        return visitor.getData();
    }

    /**
     * Each subsystem's values less its parent's, in hours, as the callers show them (in hours or
     * days, on an hours axis): how much longer the subsystem's mean times are than those of the
     * subsystem it belongs to. The root, compared with itself, gets 0.
     */
    public static PluginCalculatorPeriodData periodicRel(Chain chain, final PluginCalculatorPeriodData abs) {
        final List<IInterval> intervals = abs.getOrdererIntervals();
        final PluginCalculatorPeriodData rel = new PluginCalculatorPeriodData(abs.getOrdererIndicators(), intervals);
        chain.getRootSubsystem().preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                Subsystem parent = ss.getParent() == null ? ss : ss.getParent();
                for (PluginIndicator pi : abs.getOrdererIndicators()) {
                    double[] values = new double[intervals.size() + 1];
                    for (int j = 0; j < intervals.size(); j++) {
                        values[j] = abs.getValue(ss, pi, intervals.get(j)) - abs.getValue(parent, pi, intervals.get(j));
                    }
                    values[intervals.size()] = abs.getAcumValue(ss, pi) - abs.getAcumValue(parent, pi);
                    rel.setValues(ss, pi, values);
                }
            }
        });
        return rel;
    }
}
