/*
 * Runs the mean-times statistical calculation as an indeterminate background task. run propagates
 * the chain's root subsystem over the first interval from the cutter, computes absolute period
 * data, then derives relative data from it, and logs start, end and elapsed time. Any exception is
 * logged and shown over the parent window. Callers read the results through the getters after run,
 * and a user stop makes getDataAbs return null.
 */
package cl.cgs.histstatistics.ide.gui;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.calculators.statisticshist.MeanTimesHistCalculator;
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

public class MeanTimesHistMesTask extends IndeterminateMesTask {

	private PluginLogger logger = PluginServices.getLogger(MeanTimesHistMesTask.class.getSimpleName());
	
	private Window parent;
	private IIntervalCutter intervalCutter;
	private Chain chain;
    private PluginCalculatorPeriodData pluginDataAbs ;
    private PluginCalculatorPeriodData pluginDataRel;
    private IContainerIndicators indicators;
    
    private ISsPropagator propagator;
    
	/**
	 * Only stores its inputs; no calculation happens until run is called.
	 */
	MeanTimesHistMesTask(Window parent, Chain chain, IIntervalCutter intervalCutter, IContainerIndicators indicators){
		this.parent = parent;
		this.intervalCutter = intervalCutter;
		this.chain = chain;
		this.indicators = indicators;
	}	
	
	protected void doWhenUserCallStop(){
		super.doWhenUserCallStop();
		// Drops the absolute result so nothing computed before the stop is handed out.
		pluginDataAbs = null;
	}
	
	
	public void run() {
		try {
			Date initDate = new Date();
			logger.info("Hora de inicio " + initDate);
			
			propagator = PropagatorFactory.getPropagator();
			
			List<IInterval> listIntervals = intervalCutter.getIntervalList();
			// An empty interval list makes get(0) throw; the catch below logs that and shows it
			// like any other failure.
			propagator.propagate(chain.getRootSubsystem(), listIntervals.get(0));
			
	        pluginDataAbs = MeanTimesHistCalculator.periodicAbs(propagator, chain, intervalCutter, indicators);			
	        // Relative data is built from the absolute result, so it must come after periodicAbs.
	        pluginDataRel = MeanTimesHistCalculator.periodicRel(chain, pluginDataAbs);
	        

			Date endDate = new Date();
			logger.info("Hora de termino " + endDate + " - Duración: " + DurationUtil.getMillisToHoursMinutesSeconds(initDate, endDate));
		} catch (Exception ex) {
			logger.error("Error en calculo Plugin Estadístico", ex);
			Utilities.showException(parent, ex);
		}
	}

	PluginCalculatorPeriodData getDataAbs() {
		// run goes on after a stop and may set the result again.
		return isUserStop() ? null : pluginDataAbs;
	}

	/**
	 * Unlike getDataAbs, this is not checked against a user stop.
	 */
	PluginCalculatorPeriodData getDataRel() {
		return pluginDataRel;
	}

	ISsPropagator getPropagator() {
		return propagator;
	}
}
