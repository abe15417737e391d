/*
 * Fills a production table model with one metric per calendar period plus an accumulated metric.
 * The panel's period list gives the columns: each period's metric is computed over that period's
 * interval and set into every row of that column. A further metric over the panel's overall
 * interval is then stored as the accumulated value.
 */
package cl.cgs.production.ide.calculate;

import cl.cgs.production.ide.model.rowData.ProductionModel;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.Date;
import java.util.List;
import java.util.Map;

public final class ProductionRowDataCalculator {
	private static transient PluginLogger logger = PluginServices.getLogger(ProductionRowDataCalculator.class.getName());
	private static ProductionRowDataCalculator instance;
	
	
	/**
	 * Creates the shared instance on the first call and returns the same one afterwards.
	 */
	public static ProductionRowDataCalculator getInstance() {
		if(instance == null){
			instance = new ProductionRowDataCalculator();
		}
		return instance;
	}
	
	public void calculate(HistoricCalendarPanel calendarPanel, ProductionModel model, Map<Date, Double> realProduction, Map<Date, Double> metaProduction) {
		try{
			List<HistoricPeriodData> calendarDataList = calendarPanel.createPeriodsDataList();
			int totalPeriods = calendarDataList.size();
			
			// The model is sized to the period count before any column index is written.
			model.initArrays(totalPeriods);
			
			for(int j = 0; j < totalPeriods; j++){
				HistoricPeriodData periodData = calendarDataList.get(j);
				// A new metric per period, because calculate overwrites a metric's fields.
				ProductionMetric metric = new ProductionMetric(realProduction, metaProduction);
				metric.calculate(periodData.getInterval());
				
				for(int row = 0; row < model.getRowCount(); row++){
					model.setValueAt(row, j, metric);
				}
				
			}
			ProductionMetric metric = new ProductionMetric(realProduction, metaProduction);
			metric.calculateAccumulated(calendarPanel);
			model.setAccumulatedValue(metric);
		}
		catch(CalendarException ex){
			logger.debug("Fecha mal seteada");
		}
	}
	
}
