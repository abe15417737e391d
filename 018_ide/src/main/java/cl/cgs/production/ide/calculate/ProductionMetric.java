/*
 * Sums daily real and goal production values, keyed by day, over a time range and derives from the
 * two sums their difference, fulfilment fraction and ratio. calculate and calculateAccumulated
 * both set from and to, then run both sums before the three derived steps, which read the sums and
 * so must come after them. The interval-list methods add only the value at each interval's start
 * day and overwrite the same sum fields. Results are read through the getters after a calculation
 * has run.
 */
package cl.cgs.production.ide.calculate;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ProductionMetric {

	private static transient PluginLogger logger = PluginServices.getLogger(ProductionMetric.class);

	/**
	 * Interval and bounds of the latest calculate or calculateAccumulated run; null until one of
	 * them runs.
	 */
	private IInterval interval;

	private Date from;

	private Date to;

	/**
	 * Goal sum of the latest range; calculateAccumulatedMetaProducionByIntervalList also
	 * overwrites it.
	 */
	private Double metaProductionValue;

	private Double realProductionValue;

	private Double productionPlanDifference;

	/**
	 * Real divided by goal as a plain fraction, not multiplied by 100, or NaN when the goal sum is
	 * zero.
	 */
	private Double productionAccomplishmentPercentage;
	
	/**
	 * Same division without the zero check, so a zero goal gives Infinity for a positive real sum
	 * or NaN for a zero real sum.
	 */
	private Double ratioData;

	private Map<Date, Double> realProduction;

	private Map<Date, Double> metaProduction;

	private List<Date> orderedRealProductionDates;

	private List<Date> orderedMetaProductionDates;

	/**
	 * Neither map may be null, because keySet is called on each. The key lists are new lists,
	 * sorted ascending here.
	 */
	public ProductionMetric(Map<Date, Double> realProduction, Map<Date, Double> metaProduction) {
		this.realProduction = realProduction;
		this.orderedRealProductionDates = new ArrayList<>(this.realProduction.keySet());
		Collections.sort(this.orderedRealProductionDates);
		this.metaProduction = metaProduction;
		this.orderedMetaProductionDates = new ArrayList<>(this.metaProduction.keySet());
		Collections.sort(this.orderedMetaProductionDates);
	}

	/**
	 * Example: an interval from midnight of day 1 to midnight of day 4 covers days 1 to 3. Goals
	 * 10, 10 and 10 with reals 12, 9 and no entry give meta 30, real 21, difference -9, and 0.7
	 * for both the percentage and the ratio.
	 */
	public void calculate(IInterval interval) {
		this.interval = interval;
		this.from = this.interval.getFromAsDate();
		this.to = this.interval.getToAsDate();
		// Both sums must run first, since the derived steps unbox them and would throw
		// NullPointerException while they are null.
		this.calculateMetaProducion(this.from, this.to);
		this.calculateRealProduction(this.from, this.to);
		this.calculatePlanDifference();
		this.calculateAccomplishmentPercentage();
		this.calculateRatio();
	}

	/**
	 * Uses the panel's single overall interval. If a CalendarException occurs, it is logged and
	 * the fields keep their earlier values.
	 */
	public void calculateAccumulated(HistoricCalendarPanel calendarPanel) {
		try {
			List<HistoricPeriodData> calendarDataList = calendarPanel.createPeriodsDataList();

			this.interval = calendarPanel.getSimpleInterval();
			this.from = this.interval.getFromAsDate();
			this.to = this.interval.getToAsDate();
			// Every day of the whole interval, as each period's cell sums every day of its period.
			this.calculateMetaProducion(this.from, this.to);
			this.calculateRealProduction(this.from, this.to);
			this.calculatePlanDifference();
			this.calculateAccomplishmentPercentage();
			this.calculateRatio();

		} catch (CalendarException ex) {
			logger.error("Error", ex);
		}

	}

	// Sums the daily goal values from 'from' (inclusive) to 'to' (exclusive)
	private void calculateMetaProducion(Date from, Date to) {
		// Days are stepped in the default time zone, keeping the time of day of 'from'. An entry
		// counts only when its key is exactly one of those instants.
		Calendar start = Calendar.getInstance();
		start.setTime(from);
		Calendar end = Calendar.getInstance();
		end.setTime(to);

		double value = 0;
		Date day = start.getTime();
		// When 'from' is not before 'to', the loop never runs and the sum stays 0.
		while(start.compareTo(end) < 0) {

			// A day with no entry adds nothing.
			if(this.metaProduction.get(day) != null) {
				value += this.metaProduction.get(day);
			}

			start.add(Calendar.DAY_OF_YEAR, 1);
			day = start.getTime();
		}
		this.metaProductionValue = new Double(value);
	}

	// Sums the daily real values from 'from' (inclusive) to 'to' (exclusive)
	private void calculateRealProduction(Date from, Date to) {

		// Same day walk as calculateMetaProducion, reading the real map instead.
		Calendar start = Calendar.getInstance();
		start.setTime(from);
		Calendar end = Calendar.getInstance();
		end.setTime(to);

		double value = 0;
		Date day = start.getTime();
		while(start.compareTo(end) < 0) {

			if(this.realProduction.get(day) != null) {
				value += realProduction.get(day);
			}

			start.add(Calendar.DAY_OF_YEAR, 1);
			day = start.getTime();
		}
		this.realProductionValue = new Double(value);
	}

	/**
	 * Adds one goal entry per interval, the one keyed at that interval's start instant, not every
	 * day inside it. The total replaces metaProductionValue and is returned; an empty list gives
	 * 0.
	 */
	public double calculateAccumulatedMetaProducionByIntervalList(List<IInterval> listIntervals) {

		int totalPeriods = listIntervals.size();
		double value = 0;
		for(int j = 0; j < totalPeriods; j++) {

			IInterval intervalTemp = listIntervals.get(j);
			Date day = intervalTemp.getFromAsDate();

			if(this.metaProduction.get(day) != null) {
				value += metaProduction.get(day);
			}

		}
		this.metaProductionValue = new Double(value);
		return this.metaProductionValue;
	}

	/**
	 * Collects each period's interval and delegates, so the result lands only in
	 * metaProductionValue.
	 */
	private void calculateAccumulatedMetaProducion(List<HistoricPeriodData> calendarDataList) {

		List<IInterval> listIntervals = new ArrayList<>();
		for(HistoricPeriodData historicPeriodData : calendarDataList) {
			listIntervals.add(historicPeriodData.getInterval());
		}

		this.calculateAccumulatedMetaProducionByIntervalList(listIntervals);

	}

	/**
	 * Real counterpart of the goal method above: only the start instant of each interval is looked
	 * up, and the total replaces realProductionValue.
	 */
	public double calculateAccumulatedRealProductionByIntervalList(List<IInterval> listIntervals) {

		int totalPeriods = listIntervals.size();
		double value = 0;
		for(int j = 0; j < totalPeriods; j++) {

			IInterval intervalTemp = listIntervals.get(j);
			Date day = intervalTemp.getFromAsDate();

			if(this.realProduction.get(day) != null) {
				value += realProduction.get(day);
			}

		}
		this.realProductionValue = new Double(value);
		return this.realProductionValue;

	}

	/**
	 * Collects each period's interval and delegates, so the result lands only in
	 * realProductionValue.
	 */
	private void calculateAccumulatedRealProduction(List<HistoricPeriodData> calendarDataList) {
		List<IInterval> listIntervals = new ArrayList<>();
		for(HistoricPeriodData historicPeriodData : calendarDataList) {
			listIntervals.add(historicPeriodData.getInterval());
		}
		calculateAccumulatedRealProductionByIntervalList(listIntervals);
	}

	/**
	 * Positive when real exceeds the goal; for example, real 21 against goal 30 gives -9.
	 */
	private void calculatePlanDifference() {
		this.productionPlanDifference = (this.realProductionValue - this.metaProductionValue);
	}
	
	private void calculateRatio() {
		this.ratioData = (this.realProductionValue / this.metaProductionValue);
	} 

	private void calculateAccomplishmentPercentage() {
		this.productionAccomplishmentPercentage = 0d;
		// Compares the unboxed goal sum, so an exact zero yields NaN instead of a division.
		if(this.metaProductionValue != 0) {
			this.productionAccomplishmentPercentage= (this.realProductionValue / this.metaProductionValue) ;
		}else {
			this.productionAccomplishmentPercentage= Double.NaN;
		}
		
	}

	public Double getMetaProductionValue() {
		return this.metaProductionValue;
	}

	public Double getRealProductionValue() {
		return this.realProductionValue;
	}

	public Double getProductionPlanDifference() {
		return this.productionPlanDifference;
	}

	public Double getProductionAccomplishmentPercentage() {
		return this.productionAccomplishmentPercentage;
	}

	public Date getFrom() {
		return from;
	}

	public Date getTo() {
		return to;
	}

	public Double getRatio() {
		return ratioData;
	}

	public IInterval getInterval() {
		return this.interval;
	}

}
