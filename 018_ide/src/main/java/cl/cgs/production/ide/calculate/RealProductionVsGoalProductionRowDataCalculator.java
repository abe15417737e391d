/*
 * Fills the real-versus-goal model with one metric per calendar period and an accumulated metric
 * over the panel's whole interval. Each period's metric sums real and goal values for that
 * period's interval and is set into every row of its column. The accumulated metric is computed
 * from the panel's overall interval rather than by adding the period metrics together.
 */
package cl.cgs.production.ide.calculate;

import cl.cgs.production.ide.model.rowData.RealProductionVsGoalProductionModel;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.Date;
import java.util.List;
import java.util.Map;

public final class RealProductionVsGoalProductionRowDataCalculator {
	private static transient PluginLogger logger = PluginServices.getLogger(RealProductionVsGoalProductionRowDataCalculator.class.getName());
	private static RealProductionVsGoalProductionRowDataCalculator instance;
	
	
	public static RealProductionVsGoalProductionRowDataCalculator getInstance() {
		if(instance == null){
			instance = new RealProductionVsGoalProductionRowDataCalculator();
		}
		return instance;
	}
	
	public void calculate(HistoricCalendarPanel calendarPanel, RealProductionVsGoalProductionModel model, Map<Date, Double> realProduction, Map<Date, Double> metaProduction) {
		try{
			List<HistoricPeriodData> calendarDataList = calendarPanel.createPeriodsDataList();
			int totalPeriods = calendarDataList.size();
			
			// The model is sized to the number of periods before the loop writes columns 0 to
			// totalPeriods - 1.
			model.initArrays(totalPeriods);
			
			for(int j = 0; j < totalPeriods; j++){
				HistoricPeriodData periodData = calendarDataList.get(j);
				// Each period gets its own metric over the same shared maps, as calculate
				// overwrites a metric's fields.
				ProductionMetric metric = new ProductionMetric(realProduction, metaProduction);
				metric.calculate(periodData.getInterval());
				for(int row = 0; row < model.getRowCount(); row++){
					model.setValueAt(row, j, metric);
				}
				
			}
			// Separate metric so the last period's metric is not overwritten by the whole-interval
			// run.
			ProductionMetric metric = new ProductionMetric(realProduction, metaProduction);
			metric.calculateAccumulated(calendarPanel);
			model.setAccumulatedValue(metric);
		}
		catch(CalendarException ex){
			logger.debug("Fecha mal seteada");
		}
	}
	
}
