/*
 * Runs a comparative-reliability calculation over history as a background task. run() creates a
 * propagator and propagates the chain's root subsystem over the first interval from the interval
 * cutter. It then walks the subsystem tree in post-order with a period visitor to build the
 * result. The result is published through getData only if the user has not stopped the task, and a
 * stop clears it under the same lock. getPropagator returns null until run has created the
 * propagator.
 */
package cl.cgs.confiabilidadcomparativa.gui;

import cl.cgs.rmes.calculators.DefaultCalculatorPeriodVisitor;
import cl.cgs.rmes.calculators.confiabiolidadcomparativa.ConfiabilidadComparativaIndicators;
import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.task.IndeterminateMesTask;

import java.awt.Window;
import java.util.Date;
import java.util.List;

public class ConfiabilidadComparativaHistTask extends IndeterminateMesTask {

    private PluginLogger logger = PluginServices.getLogger(ConfiabilidadComparativaHistTask.class.getSimpleName());

    private Window parent;
    private Chain chain;
    private volatile PluginCalculatorPeriodData data;
    private volatile boolean stopped;
    /**
     * Guards stopped and data together, so a stop cannot interleave with the check-and-publish in
     * run.
     */
    private final Object dataLock = new Object();
    private ISsPropagator hm;
    private IIntervalCutter intervalCutter;

    ConfiabilidadComparativaHistTask(Window parent, Chain chain, IIntervalCutter intervalCutter) {
        this.parent = parent;
        this.chain = chain;
        this.intervalCutter = intervalCutter;
    }

    @Override
    protected void doWhenUserCallStop() {
        super.doWhenUserCallStop();
        synchronized (dataLock) {
            stopped = true;
            data = null;
        }
    }

    public void run() {
        try {

            Date initDate = new Date();
            logger.info("Hora de inicio " + initDate);

            hm = PropagatorFactory.getPropagator();
            List<IInterval> listIntervals = intervalCutter.getIntervalList();
            // Only the first interval is propagated; an empty interval list throws
            // IndexOutOfBoundsException here, which is caught below.
            hm.propagate(chain.getRootSubsystem(), listIntervals.get(0));
            PluginCalculatorPeriodData result = this.calcualteData();
            // If a stop arrived while calculating, the result is dropped and data stays null.
            synchronized (dataLock) {
                if (!stopped) {
                    data = result;
                }
            }

            Date endDate = new Date();
            logger.info("Hora de termino " +  endDate + " - Duración: " + DurationUtil.getMillisToHoursMinutesSeconds(initDate, endDate));
        } catch (IndexOutOfBoundsException ex) {
            logger.error("Error en calculo Plugin AUUE", ex);
            Utilities.showError(parent, "El cálculo se debe realizar sobre al menos 1 período. Por favor, asegúrese de que se cuenta con al menos un período de cálculo.");
        } catch (Exception ex) {
            logger.error("Error en calculo Plugin AUUE", ex);
            Utilities.showException(parent, ex);
        }
    }

    /**
     * Null before a successful run, after a stop, or when the calculation failed.
     */
    public PluginCalculatorPeriodData getData() {
        return data;
    }

    public ISsPropagator getPropagator() {
        return hm;
    }

    /**
     * Depends on hm already being set by run; the visitor reads the propagated state and collects
     * data while visiting subsystems in post-order.
     */
    private PluginCalculatorPeriodData calcualteData() throws VisitException {
        IContainerIndicators containerIndicators = ConfiabilidadComparativaIndicators.getInstance();
        Subsystem ssRoot = chain.getRootSubsystem();
        DefaultCalculatorPeriodVisitor mmv = new DefaultCalculatorPeriodVisitor(hm, intervalCutter, containerIndicators);
        ssRoot.postOrdenSafe(mmv);
        return mmv.getData();
    }
}
