/*
 * Orders subsystems by their pareto total for one ParetoType, largest first, by looking each one
 * up in the shared map. Every subsystem compared must have an entry there.
 */
package cl.cgs.pareto.ide.gui;

import cl.cgs.pareto.ide.models.ParetoData;
import cl.cgs.pareto.ide.models.ParetoType;
import cl.cgs.rmes.common.Subsystem;

import java.util.Comparator;
import java.util.Map;

public class SubsystemParetoComparator implements Comparator<Subsystem> {
    
    private Map<Subsystem, ParetoData> ssToPareto;
    private ParetoType paretoType;
    
    public SubsystemParetoComparator(Map<Subsystem, ParetoData> ssToPareto, ParetoType type){
        this.ssToPareto = ssToPareto;
        paretoType = type;
    }
    
    @Override
    public int compare(Subsystem ss1, Subsystem ss2){
        double value1 = ssToPareto.get(ss1).getTotal(paretoType);
        double value2 = ssToPareto.get(ss2).getTotal(paretoType);
        // The arguments are swapped to give a descending order: totals 5 and 2 return a negative
        // result, so 5 comes first.
        return Double.compare(value2, value1);
    }
}
