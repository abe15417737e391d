/*
 * Holds a subsystem's list of action plans and persists it as one ODB references group, which
 * restore reads back into a new list. The GLD017 reported for the whole object is the largest
 * value among its plans.
 */
package cl.cgs.critialfailuremode.main.manager;

import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.toolkas.odb.core.ODBContext;
import cl.toolkas.odb.core.ODBElement;
import cl.toolkas.odb.core.ODBException;
import cl.toolkas.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.List;

public class CriticalFailureObject implements ODBPersistent{
    
    private List<CriticalFailureActionPlan> listActionPlans = new ArrayList<>();
    
    public CriticalFailureObject(){
    
    }

    public double getGLD017(){
		// Starting at 0 means an empty list, or plans whose values are all -1, gives 0 rather than
		// -1; plans at 0.2 and 0.7 give 0.7.
		double maxGLD017 = 0;
		for(CriticalFailureActionPlan ap : listActionPlans){
			if(ap.getGLD017() > maxGLD017){
				maxGLD017 = ap.getGLD017();
			}
		}
		return maxGLD017;
	}
    
    /**
     * Returns the field itself, so callers adding or removing through it change this object
     * directly.
     */
    public List<CriticalFailureActionPlan> getListActionPlans() {
        return listActionPlans;
    }
    
    public boolean addActionPlan(CriticalFailureActionPlan ap){
        return listActionPlans.add(ap);
    }

    public boolean removeActionPlan(CriticalFailureActionPlan ap){
        return listActionPlans.remove(ap);
    }
    
    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
	    ODBElement e=ctx.createElement(getDescriptorName());
	    e.addReferencesGroup("listActionPlans", "CriticalFailureActionPlan", listActionPlans, ctx);
	    return e;
    }

    @Override
    public String getDescriptorName() {
        return "CriticalFailureObject";
    }

    @Override
    public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
        listActionPlans=new ArrayList<>();
	    odbe.getReferencesGroup("listActionPlans", listActionPlans, odbc);
    }
    
}
