/*
 * Fills a productivity model from real production alone, one metric per calendar period plus an
 * accumulated one. Each metric gets an empty goal map, so its goal sum is 0 and only the real sum
 * carries data. The period metrics go into every row of their column, and the whole-interval
 * metric is stored as the accumulated productivity value.
 */
package cl.cgs.production.ide.calculate;

import cl.cgs.production.ide.model.rowData.ProductivityModel;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProductivityRowDataCalculator {
	private static transient PluginLogger logger = PluginServices.getLogger(ProductivityRowDataCalculator.class.getName());
	private static ProductivityRowDataCalculator instance;

	public static ProductivityRowDataCalculator getInstance() {
		if (instance == null) {
			instance = new ProductivityRowDataCalculator();
		}
		return instance;
	}

	public void calculate(HistoricCalendarPanel calendarPanel, ProductivityModel model, Map<Date, Double> realProduction) {
		try {
			List<HistoricPeriodData> calendarDataList = calendarPanel.createPeriodsDataList();
			int totalPeriods = calendarDataList.size();

			for (int j = 0; j < totalPeriods; j++) {
				HistoricPeriodData periodData = calendarDataList.get(j);
				// With no goals, the plan difference equals the real sum and the percentage is
				// NaN. The ratio is Infinity for a positive real sum or NaN for zero.
				ProductionMetric metric = new ProductionMetric(realProduction, new HashMap<>());
				metric.calculate(periodData.getInterval());

				for (int row = 0; row < model.getRowCount(); row++) {
					model.setValueAt(row, j, metric);
				}

			}
			// Covers the panel's overall interval, summing every day of it.
			ProductionMetric metric = new ProductionMetric(realProduction, new HashMap<>());
			metric.calculateAccumulated(calendarPanel);
			model.setAccumulatedProductivityValue(metric);
		}
		catch (CalendarException ex) {
			logger.debug("Fecha mal seteada");
		}
	}

}
