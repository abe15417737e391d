/*
 * Runs the AUUE historic calculation as a background task of unknown length. run first propagates
 * state from the chain's root subsystem over the first interval the cutter supplies. It then hands
 * that same propagator, the chain and the cutter to the periodic calculator. Callers read the
 * outcome through getData and getPropagator once run is done. After a user stop, getData reports
 * null.
 */
package cl.cgs.histauue.ide.dialog;

import cl.cgs.rmes.calculators.auuehist.AUUEHistCalculator;
import cl.cgs.rmes.common.Chain;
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

public class AUUEHistTask extends IndeterminateMesTask {

    private PluginLogger logger = PluginServices.getLogger(AUUEHistTask.class.getSimpleName());
    private Window parent;
    private Chain chain;
    private ISsPropagator hm;
    private PluginCalculatorPeriodData data;
    private IIntervalCutter intervalCutter;

    /**
     * Keeps the window used as parent for error dialogs, the chain whose root subsystem is
     * propagated, and the cutter that supplies the calculation periods; the propagator and the
     * result stay null until run sets them.
     */
    AUUEHistTask(Window parent, Chain cadena, IIntervalCutter intervalCutter) {
        this.parent = parent;
        this.chain = cadena;
        this.intervalCutter = intervalCutter;
    }

    @Override
    protected void doWhenUserCallStop() {
        super.doWhenUserCallStop();
        data = null;
    }

    public void run() {
        try {
            Date horaInicio = new Date();
            logger.info("Hora de inicio " + horaInicio);
            //Propagacion
            hm = PropagatorFactory.getPropagator();
            // An empty interval list makes get(0) throw IndexOutOfBoundsException, which the first
            // catch turns into the message asking for at least one calculation period.
            List<IInterval> listIntervals = intervalCutter.getIntervalList();
            IInterval rango = listIntervals.get(0);
            // Propagation must finish before the periodic calculation, which receives this same
            // propagator.
            hm.propagate(chain.getRootSubsystem(), rango);

            //Llamado al calculo principal
            data = AUUEHistCalculator.periodic(hm, chain, intervalCutter);
            Date horaTermino = new Date();
            logger.info("Hora de termino " + horaTermino + " - Duración: " + DurationUtil.getMillisToHoursMinutesSeconds(horaInicio, horaTermino));
        } catch (IndexOutOfBoundsException ex) {
            logger.debug("Error en calculo Plugin AUUE", ex);
            Utilities.showError(parent, "El cálculo se debe realizar sobre al menos 1 período. Por favor, asegúrese de que se cuenta con al menos un período de cálculo.");
        } catch (Exception ex) {
            logger.debug("Error en calculo Plugin AUUE", ex);
            Utilities.showException(parent, ex);
        }
    }

    public PluginCalculatorPeriodData getData() {
        // run goes on after a stop and may set the result again.
        return isUserStop() ? null : data;
    }

    public ISsPropagator getPropagator() {
        return hm;
    }
}
