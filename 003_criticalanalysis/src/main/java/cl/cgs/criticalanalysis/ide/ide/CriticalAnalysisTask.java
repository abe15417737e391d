/*
 * Computes critical-analysis data for a chain over an interval as an indeterminate background
 * task. run first propagates the chain's root subsystem over the interval. It then passes that
 * propagator to CriticalAnalysisCalculator together with the chain, the interval and the
 * availability flag. Start and end times are logged at info level. Any failure is logged at debug
 * level and shown against the parent window, leaving pluginData unset by this run. A user stop
 * clears the result, and getData returns null whenever a stop was requested.
 */
package cl.cgs.criticalanalysis.ide.ide;

import cl.cgs.criticalanalysis.plugin.CriticalAnalysisCalculator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.task.IndeterminateMesTask;

import java.awt.Window;
import java.util.Date;

public class CriticalAnalysisTask extends IndeterminateMesTask {

    private PluginLogger logger = PluginServices.getLogger(CriticalAnalysisTask.class.getSimpleName());
    private Window parent;
    private Chain chain;
    private IInterval interval;
    /**
     * Passed unchanged to the calculator.
     */
    private boolean useAvailMc;

    private PluginCalculatorSimpleData pluginData;

    CriticalAnalysisTask(Window parent, Chain chain, IInterval interval, boolean useAvailMc) {
        this.parent = parent;
        this.chain = chain;
        this.interval = interval;
        this.useAvailMc = useAvailMc;
    }

    @Override
    protected void doWhenUserCallStop() {
        super.doWhenUserCallStop();
        pluginData = null;
    }

    @Override
    public void run() {
        try {
            Date initDate = new Date(); //only debug messages
            logger.info("Hora de inicio " + initDate);

            ISsPropagator hm = PropagatorFactory.getPropagator();
            // Propagation must finish before the calculator runs, because the calculator receives
            // this same propagator.
            hm.propagate(chain.getRootSubsystem(), interval);

            pluginData = CriticalAnalysisCalculator.calculate(hm, chain, interval, useAvailMc);

            Date endDate = new Date(); //only debug messages
            logger.info("Hora de termino " + endDate + " - DuraciÃ³n: " + DurationUtil.getMillisToHoursMinutesSeconds(initDate, endDate));
        } catch (Exception ex) {
            logger.debug("Error en calculo Plugin Critical Analysis", ex);
            Utilities.showException(parent, ex);
        }

    }

    /**
     * Null when the run failed before storing a result or when the user stopped the task.
     */
    public PluginCalculatorSimpleData getData() {
        // run goes on after a stop and may set the result again.
        return isUserStop() ? null : pluginData;
    }
}
