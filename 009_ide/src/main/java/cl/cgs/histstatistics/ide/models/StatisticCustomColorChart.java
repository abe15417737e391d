/*
 * Builds one colour per subsystem and interval from the count of MCE, MCI and MCM failures that
 * intersect the interval. The constructor takes the propagator and the active workspace's chain.
 * getList stays empty until setColors fills it. Each setColors call appends one row per subsystem
 * in ssList order, each with one colour per interval in intvList order.
 */
package cl.cgs.histstatistics.ide.models;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;

import java.awt.Color;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.List;

public class StatisticCustomColorChart {
    protected static transient PluginLogger logger = PluginServices.getLogger(StatisticCustomColorChart.class.getName());
    private ISsPropagator hm;
    private List<Subsystem> ssList;
    private List<IInterval> intvList;
    private List<List<Paint>> listIntToPaint;
    private Chain chain;
    //constantes de color
    public static final Color COLOR_RED = Color.RED;
    public static final Color COLOR_GREEN = new Color(Integer.parseInt("246622", 16));
    public static final Color COLOR_YELLOW = new Color(Integer.parseInt("ecc802", 16));
    
    
	/**
	 * Both lists are kept as given, not copied.
	 */
	public StatisticCustomColorChart(List<Subsystem> ssList, List<IInterval> intvList){
		this.ssList=ssList;
		this.intvList=intvList;
		listIntToPaint = new ArrayList<List<Paint>>();
		
		hm = PropagatorFactory.getPropagator();
		// The chain is read once here, so a later workspace change is not seen by setColors.
		chain = MainSystem.getInstance().getActiveWorkspace().getChain();
		
		logger.info("Pase por acaaaa");
		
	}
	
	public List<List<Paint>> getList(){
		return listIntToPaint;
	}
	
	/**
	 * A PropagationException from propagate ends the loop; rows appended before it stay in the
	 * list.
	 */
	public void setColors() throws PropagationException {
		for(Subsystem ss: ssList){
			List<Paint> listPaints = new ArrayList<Paint>();
			for(int i = 0; i < intvList.size(); i++){
				final IInterval intv = intvList.get(i);
				final int from = intv.getFrom();
                final int to = intv.getTo();
                // The whole chain is propagated from the root for every subsystem and interval
                // pair, so the cost grows with ssList size times intvList size. Each call resets
                // the propagator state that getPropagationDataRate then reads for ss.
                hm.propagate(chain.getRootSubsystem(), new Interval(from, to));
                PropagationData data = hm.getPropagationDataRate(ss);
                List<IFailure> listFails = data.getFailList();
                int countMC = 0;
                for(IFailure fail : listFails){
                	int failFrom = fail.getInterval().getFrom();
                	int failTo = fail.getInterval().getTo();
                	// Only failures whose interval intersects the current one are counted; other
                	// failure types are skipped even when they intersect.
                	if(IntervalUtilities.intersect(from, to, failFrom, failTo)){
                		if(fail.getType() == FailureType.MCE
                				|| fail.getType() == FailureType.MCI
                				|| fail.getType() == FailureType.MCM){
                			countMC++;
                		}
                	}
                }
                // For example, no matching failures give red, one gives yellow, and two or more
                // give green.
                if(countMC == 0){
                	listPaints.add(COLOR_RED);
                }else if(countMC == 1){
                	listPaints.add(COLOR_YELLOW);
                }else{
                	listPaints.add(COLOR_GREEN);
                }
                logger.info("ss: "+ ss.getName() + "intv: " + intv+ "        from: "+from + "       to: "+ to);
                logger.info("chain: "+chain.getRootSubsystem().getName());
                logger.info("countMc: "+countMC);
			}
			// Calling setColors again appends a second set of rows rather than replacing the
			// first.
			listIntToPaint.add(listPaints);
		}
	}
	
}
