package cl.cgs.histcosts.ide.models;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.ex.FCCalculatorException;
import cl.cgs.rmes.historicCoreImpl.fc.FCAvailType;
import cl.cgs.rmes.historicCoreImpl.fc.FCCalculator;
import cl.cgs.rmes.historicCoreImpl.fc.FCData;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;

import java.util.Map;

/**
 * Writes, for each visited subsystem, the HCConstants columns over the interval into the tree
 * model: failure cost of its corrective and preventive stops, the corrective part alone, that cost
 * in hours of the chain's production (cost over the chain's cost per hour), and availability.
 */
public class HistCostDataVisitor implements ISubsystemVisitor, HCConstants {

	private TTSsModel model;
	private IInterval interval;
	private ISsPropagator propagator;
	private ISsMetric metric = MetricFactory.getMetric();
	private Map<Subsystem, FCData> failCost;
	private Map<Subsystem, FCData> failCostMc;
	private double costPerHour;

	/**
	 * Propagates the chain over the interval and prices its stops. baseTimeHours changes nothing:
	 * the dialog hides the base time and passes 0.
	 */
	public HistCostDataVisitor(TTSsModel model, Chain chain, IInterval interval, double baseTimeHours) throws CalendarException {
		this.model = model;
		this.interval = interval;
		this.costPerHour = chain.getFailureCostPerHour();
		propagator = PropagatorFactory.getPropagator();
		// Both refuse only a range that ends before it starts.
		try {
			propagator.propagate(chain.getRootSubsystem(), interval);
			failCost = FCCalculator.getInstance().calculate(chain, interval, FCAvailType.AVAIL_MC_MP);
			failCostMc = FCCalculator.getInstance().calculate(chain, interval, FCAvailType.AVAIL_MC);
		} catch (PropagationException | FCCalculatorException ex) {
			throw new CalendarException(interval.getFromAsDate(), interval.getToAsDate());
		}
	}

	@Override
	public void visit(Subsystem ss) {
		double cost = failCost.get(ss).getGlobal();
		model.setModelValueAt(cost, ss, FAILCOST);
		model.setModelValueAt(failCostMc.get(ss).getGlobal(), ss, FAILCOST_MC);
		// A chain without a cost per hour gives 0 hours instead of an infinite value.
		model.setModelValueAt(costPerHour != 0 ? cost / costPerHour : 0, ss, INCIDENCE);
		try {
			metric.calculate(propagator, ss, interval);
		} catch (CalculateException ex) {
			throw new IllegalStateException(ex);
		}
		model.setModelValueAt(metric.get(Avail.getInstance()), ss, AVAIL);
	}
}
