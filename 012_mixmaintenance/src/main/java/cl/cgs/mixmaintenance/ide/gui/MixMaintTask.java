package cl.cgs.mixmaintenance.ide.gui;

import cl.cgs.mixmaintenance.plugin.MixMaintCalculator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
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

/**
 * Tarea que ejecuta el calculo del plugin Mix de Mantencion.
 */
public class MixMaintTask extends IndeterminateMesTask {

    private PluginLogger logger = PluginServices.getLogger(MixMaintTask.class.getSimpleName());
    private Window parent;
    private Chain chain;
    private IInterval interval;
    private PluginCalculatorSimpleData pluginData;

    /**
     * The parent window is used only to show errors raised during the calculation.
     */
    MixMaintTask(Window parent, Chain chain, IInterval interval) {
        this.parent = parent;
        this.chain = chain;
        this.interval = interval;
    }

    /**
     * A user stop clears the result, so the dialog sees null and does not fill the tree.
     */
    @Override
    protected void doWhenUserCallStop() {
        super.doWhenUserCallStop();
        pluginData = null;
    }
    
    public void run() {
        try {
            // Start and end times are logged to report the duration.
            Date initDate = new Date();
            logger.info("Hora de inicio " + initDate);

            //Correr el plugin Mix de Mantencion. El cual nos da un objeto PluginCalculatorSimpleData.
            Subsystem ssRoot = chain.getRootSubsystem();
            // Pedir un propagador.
            ISsPropagator hm = PropagatorFactory.getPropagator();
            // Propagar el sistema en el intervalo
            hm.propagate(ssRoot, interval);
            // The calculator takes the propagator only after it has propagated the root over this
            // same interval.
            pluginData = MixMaintCalculator.calculate(hm, chain, interval);
            Date endDate = new Date();
            logger.info("Hora de termino " + endDate + " - Duración: " + DurationUtil.getMillisToHoursMinutesSeconds(initDate, endDate));
        } catch (Exception ex) {
            logger.debug("Error en calculo Plugin Mix de Mantencion", ex);
            Utilities.showException(parent, ex);
        }
    }

    PluginCalculatorSimpleData getPluginData() {
        // run goes on after a stop and may set the result again.
        return isUserStop() ? null : pluginData;
    }
}
