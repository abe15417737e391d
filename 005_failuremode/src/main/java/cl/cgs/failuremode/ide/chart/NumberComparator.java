package cl.cgs.failuremode.ide.chart;

import cl.cgs.rmes.common.simoca.FmParetoData;

import java.util.Comparator;

/**
 * Sorts by number of stops from most to fewest, which puts the largest contributors first.
 * Collections.sort is stable, so equal counts keep their earlier order.
 */
public class NumberComparator implements Comparator<FmParetoData> {

	@Override
	public int compare(FmParetoData x, FmParetoData y) {
		if(x.getCount() < y.getCount()) {
			return 1;
		}
		else if(x.getCount() > y.getCount()) {
			return -1;
		}
		return 0;
	}
}
