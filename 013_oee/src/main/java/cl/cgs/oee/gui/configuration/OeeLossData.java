/*
 * Adds up loss hours per failure mode and overall. A failure mode's first add puts it in the list,
 * so the list stays in the order of first appearance while the map holds each mode's running
 * total. Example: add(A,2), add(B,1), add(A,3) gives list [A,B], A=5.0, B=1.0 and a total of 6.0.
 */
package cl.cgs.oee.gui.configuration;

import cl.cgs.oee.core.OeeFailureMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OeeLossData {
	private List<OeeFailureMode> fmodeList=new ArrayList<OeeFailureMode>();
	private Map<OeeFailureMode, Double> fmodeToHours=new HashMap<OeeFailureMode, Double>();
	
	private double totalHours=0;
	
	public void add(OeeFailureMode fmode, double hours){

		//si viene por primera vez agregamos la key (iniciamos con 0[hrs])
		if (!fmodeToHours.containsKey(fmode)){
			// Starting at 0.0 lets the update below treat first and later additions the same way.
			fmodeToHours.put(fmode, 0.0);
			fmodeList.add(fmode);
			}
		
		double fmodeActualHours=fmodeToHours.get(fmode);
		fmodeToHours.put(fmode, fmodeActualHours+hours);
		
		//acumulamos las horas en el total
		totalHours+=hours;
		}
	
	public double getTotalHours(){
		return totalHours;
	}
	
	public List<OeeFailureMode> getFmodeList(){
		// Returns the internal list and map themselves, so changes made through them change this
		// object.
		return fmodeList;
	}
	
	public Map<OeeFailureMode, Double> getFmodeToHours(){
		return fmodeToHours;
	}
}
