/*
 * Selects what the failure-mode charts measure: duration or occurrence count. Each constant
 * carries a display name resolved when the enum loads and the comparator the charts sort by. Its
 * helpers turn a pareto row into a bar value (hours or count) and build the plot title with its
 * suffix.
 */
package cl.cgs.failuremode.ide.chart;

import cl.cgs.rmes.common.simoca.FmParetoData;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;

import java.util.Comparator;

public enum FailureModeType {

	HOURS(0, Utilities.getString("Horas"),new HourComparator()),
	COUNT(1, Utilities.getString("Numero"),new NumberComparator());

	int id;
	String name;
	Comparator<FmParetoData> comparator;
	
	FailureModeType(int id, String name, Comparator<FmParetoData> comparator) {
		this.id = id;
		this.name = name;
		this.comparator = comparator;
	}

	public String getName() {
		return name;
	}

	public Comparator<FmParetoData> getComparator() {
		return comparator;
	}
	
	public double getValue(FmParetoData fmData) {
		if(id == FailureModeType.HOURS.id) {
			//Horas
			long hourInMills = fmData.getDurInMills();
			// Stored duration is in milliseconds, while the bars show hours.
			return DurationUtil.getMillsToHours(hourInMills);
		}
		else {
			return fmData.getCount();
		}
	}
	
	public String getPlotTitle(String name) {
		if(id == FailureModeType.HOURS.id) {
			//Horas
			return name+" "+ Keys.por_hora;
		}
		else {
			return name+" "+ Keys.por_numero;
		}
	}
}
