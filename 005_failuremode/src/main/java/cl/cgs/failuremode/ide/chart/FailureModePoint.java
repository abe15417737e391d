package cl.cgs.failuremode.ide.chart;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.common.simoca.FmParetoData;

import java.util.Map;

/**
 * Bar column key. Ordering and hashing use only the xPoint text, so two points with the same label
 * compare as equal. It also carries the row's id and name (its failure mode's, else its symptom's
 * or cause's) and the per-subsystem totals that the pie dialog reads.
 */
public class FailureModePoint implements Comparable<FailureModePoint> {

	private String xPoint;
	private String id;
	private String name;
	private Map<Subsystem, Double> ssToAcumHours;
	private Map<Subsystem, Integer> ssToAcumFreq;
	
	public FailureModePoint(String xPoint, FmParetoData fmParetoData) {
		this.xPoint = xPoint;
		FailureMode fm = fmParetoData.getFm();
		this.id = fm != null ? fm.getId() : fmParetoData.getCauseOrSymptomId();
		this.name = fm != null ? fm.getName() : fmParetoData.getCauseOrSymptomName();
		this.ssToAcumHours = fmParetoData.getSsToAcumHours();
		this.ssToAcumFreq = fmParetoData.getSsToAcumFreq();
	}

	public String getxPoint() {
		return xPoint;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Map<Subsystem, Double> getSsToAcumHours() {
		return ssToAcumHours;
	}

	public Map<Subsystem, Integer> getSsToAcumFreq() {
		return ssToAcumFreq;
	}
	
	@Override
	public String toString() {
		return xPoint;
	}

	@Override
	public int compareTo(FailureModePoint o) {
		return xPoint.compareTo(o.getxPoint());
	}
	
	@Override
	public boolean equals(Object obj) {
		// A point also equals its label, so the bars share their categories with the String-keyed
		// impact lines on the same axis.
		return xPoint.equals(obj instanceof FailureModePoint ? ((FailureModePoint) obj).getxPoint() : obj);
	}
	
	@Override
	public int hashCode() {
		return xPoint.hashCode();
	}
	
}
