/*
 * Visits subsystems and, for each one, builds a series of the indicator's value per interval
 * column. It fits a linear regression series to those points and stores the resulting tendency per
 * subsystem. getAllTendencys returns the collected map after the visits.
 */
package cl.cgs.histstatistics.ide.models;

import cl.cgs.math.tools.LinearRegression;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCoreImpl.metric.SsMetricByInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.SubsystemVisitorI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYSeries;
import cl.cgs.rmes.utilities.chart.MesXYLinearRegressionSeries;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TendencyCalculateVisitor implements SubsystemVisitorI{

	private IIndicator ind;
	private List<SsMetricByInterval> columnList;
	private Map<Subsystem, Integer> ssToTendency;
	
	
	/**
	 * The LinearRegression argument is not stored or used.
	 */
	public TendencyCalculateVisitor(IIndicator ind, LinearRegression r, List<SsMetricByInterval> columnList){
		this.ind=ind;
		this.columnList=columnList;

		this.ssToTendency=new HashMap<Subsystem, Integer>();
	}
	
	/* visit function*/
	public void visit(Subsystem ss) {
		MesXYSeries series = new MesXYSeries(""); 

		for (int j = 0; j < columnList.size(); j++){
			SsMetricByInterval mbi = columnList.get(j);
			double value = mbi.get(ss, ind);
			// X positions start at 1, so three columns give points at x = 1, 2 and 3.
			series.add(j+1, value);
		}
		
		MesXYLinearRegressionSeries lr = new MesXYLinearRegressionSeries(series,"", ind.isPercentual());
		// Visiting the same subsystem again replaces its earlier tendency.
		this.ssToTendency.put(ss, lr.getTendency());
	}

	
	/**
	 * Returns the visitor's own map, so later visits show up in it.
	 */
	public Map<Subsystem, Integer> getAllTendencys(){		
		return this.ssToTendency;
	}
		


	
}
