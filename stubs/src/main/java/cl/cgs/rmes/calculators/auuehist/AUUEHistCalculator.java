// Stand-in for the host program's calculation of the historic availability and usage per subsystem and period.
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.calculators.DefaultCalculatorPeriodVisitor;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;

public class AUUEHistCalculator {

    /**
     * Availability, usage, effective usage and performance of every subsystem in each period and
     * over the whole range (the accumulated value), as fractions; the regression runs over the
     * periods. hm is propagated again over each period, whatever it held.
     */
    public static PluginCalculatorPeriodData periodic(ISsPropagator hm, Chain chain, IIntervalCutter cutter)
            throws VisitException {
        DefaultCalculatorPeriodVisitor visitor = new DefaultCalculatorPeriodVisitor(hm, cutter, AUUEHistIndicators.getInstance());
        chain.getRootSubsystem().postOrdenSafe(visitor);
        return visitor.getData();
    }
}
