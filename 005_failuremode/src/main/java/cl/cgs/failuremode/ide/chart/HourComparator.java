/*
 * Orders pareto rows by duration, longest first; equal durations compare as 0, so a stable sort
 * keeps their existing order.
 */
package cl.cgs.failuremode.ide.chart;

import cl.cgs.rmes.common.simoca.FmParetoData;

import java.util.Comparator;

public class HourComparator implements Comparator<FmParetoData> {

	@Override
	public int compare(FmParetoData x, FmParetoData y) {
		if(x.getDurInMills() < y.getDurInMills()) {
			return 1;
		}
		else if(x.getDurInMills() > y.getDurInMills()) {
			return -1;
		}
		return 0;
	}
}
