package cl.cgs.probindicators.ide.dialog;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.fc.ProbFailCostCalculator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.utilities.task.IndeterminateMesTask;

import java.util.Map;

/**
 * This class executes the probabilistic model calculus in an independent thread.
 * @see IndeterminateMesTask
 */
public class IndicatorsMesTask 
  extends
    IndeterminateMesTask {
	private Chain chain;
	private PCalculator pc;
	private TTSsModel model;
	
	private Map<Subsystem,Double> ssToAvail;
	private Map<Subsystem,Double> ssToFailCost;
	private boolean stopped;
	
	/**
	 * Constructor to define the chain, the calculator and the table model to fill.
	 * @param chain
	 * @param pc
	 * @param model
	 */
	IndicatorsMesTask( Chain chain, PCalculator pc, TTSsModel model ) {
		this.chain = chain;
		this.pc = pc;
		this.model = model;
	}
	
	/* (non-Javadoc)
	 * @see IndeterminateMesTask#doWhenUserCallStop()
	 */
	protected void doWhenUserCallStop() {
		// Stopping discards both maps and zeroes all four columns of every subsystem, so no
		// partial results stay in the table.
		super.doWhenUserCallStop();
		
		Subsystem ssRoot = this.chain.getRootSubsystem();
		
		synchronized( this ) {
			this.stopped = true;
			this.ssToAvail = null;
			this.ssToFailCost = null;
			
			ssRoot.preOrden( new ISubsystemVisitor() {
				public void visit( Subsystem ss ) {
					IndicatorsMesTask.this.model.setModelValueAt( 0, ss, 0 );
					IndicatorsMesTask.this.model.setModelValueAt( 0, ss, 1 );
					IndicatorsMesTask.this.model.setModelValueAt( 0, ss, 2 );
					IndicatorsMesTask.this.model.setModelValueAt( 0, ss, 3 );
				}
			} );
		}
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		Subsystem ssRoot = this.chain.getRootSubsystem();
		// The dialog reuses this task for every Calculate, so a stop ends only the run it meets.
		this.stopped = false;
		
		// Availability is computed first because the failure cost calculation takes the
		// availability map as input.
		final Map<Subsystem,Double> avail = this.pc.createAllAvailMap();
		final Map<Subsystem,Double> failCost = ProbFailCostCalculator.getInstance().getAllProbFailCost( this.chain, avail );
		synchronized( this ) {
			if ( this.stopped ) return;
			this.ssToAvail = avail;
			this.ssToFailCost = failCost;
		}

		ssRoot.preOrden( new ISubsystemVisitor() {
			public void visit( Subsystem ss ) {
				// Column indices 0 to 3 follow the order of COL_NAMES: reliability, availability,
				// MTTI availability, failure cost. A subsystem that is not a key in a map gets
				// null from get.
				synchronized( IndicatorsMesTask.this ) {
					if ( IndicatorsMesTask.this.stopped ) return;
					IndicatorsMesTask.this.model.setModelValueAt( IndicatorsMesTask.this.pc.getReliability( ss ), ss, 0 );
					IndicatorsMesTask.this.model.setModelValueAt( IndicatorsMesTask.this.ssToAvail.get( ss ), ss, 1 );
					IndicatorsMesTask.this.model.setModelValueAt( IndicatorsMesTask.this.pc.getAvailabilityMtti( ss ), ss, 2 );
					IndicatorsMesTask.this.model.setModelValueAt( IndicatorsMesTask.this.ssToFailCost.get( ss ), ss, 3 );
				}
			}
		} );
	}
}
