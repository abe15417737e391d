/*
 * Holds the critical-analysis settings stored for a subsystem and converts them to and from one
 * string: CSA, factorCSA, and a map from failure-mode name to that mode's factors. serialize
 * writes CSA#factorCSA@ followed by name#factor#failureCostFactor entries joined by $. deserialize
 * reads that layout back and merges the failure-mode entries into the map already held.
 */
package cl.cgs.criticalanalysis.plugin;

import cl.cgs.criticalanalysis.ide.model.CriticalAnalysisFactorsFM;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginData;

import java.util.HashMap;
import java.util.Map;

public class CriticalAnalysisData implements PluginData {
    private double CSA;
    private double factorCSA;
    private Map<String, CriticalAnalysisFactorsFM> mapFailureModesToFactorCSA;

    
    /**
     * Starts with zero values and an empty failure-mode map, so serialize can run right away.
     */
    public CriticalAnalysisData(){
        super();
        this.CSA = 0;
        this.factorCSA = 0;
        mapFailureModesToFactorCSA = new HashMap<String, CriticalAnalysisFactorsFM>();
    }
    
    public CriticalAnalysisData(double CSA, double factorCSA){
        super();
        this.setCSA(CSA);
        this.setFactorCSA(factorCSA);
        mapFailureModesToFactorCSA = new HashMap<String, CriticalAnalysisFactorsFM>();
    }

    public Map<String, CriticalAnalysisFactorsFM> getMapFailureModesToFactorCSA() {
        return mapFailureModesToFactorCSA;
    }

    public void setMapFailureModesToFactorCSA(Map<String, CriticalAnalysisFactorsFM> mapFailureModesToFactorCSA) {
        this.mapFailureModesToFactorCSA = mapFailureModesToFactorCSA;
    }

    public double getFactorCSA() {
        return factorCSA;
    }

    public final void setFactorCSA(double factorCSA) {
        this.factorCSA = factorCSA;
    }

    public final void setCSA(double CSA) {
        this.CSA = CSA;
    }

    public double getCSA() {
        return CSA;
    }

    @Override
    public String toString() {
        return "CSA: " + String.valueOf(CSA)
                + "FactorCSA: " + String.valueOf(factorCSA);
    }

    /**
     * The copy carries only CSA and factorCSA and starts with an empty failure-mode map.
     */
    @Override
    public PluginData clone() {
        return new CriticalAnalysisData(CSA, factorCSA);
    }

    /**
     * Example: CSA 10.0, factorCSA 0.5 and one mode A with factors 2.0 and 1.0 give
     * 10.0#0.5@A#2.0#1.0. With no modes the result is 10.0#0.5@. Entries follow HashMap iteration
     * order, so their order in the string is not fixed.
     */
    public String serialize() {
        
        if(!mapFailureModesToFactorCSA.isEmpty()) { // Se serializan los factores de los modos de falla
            String failureModesFactors = "";
            
            for (String failureMode : mapFailureModesToFactorCSA.keySet()) {
                CriticalAnalysisFactorsFM factors = mapFailureModesToFactorCSA.get(failureMode);
                double factor = factors.getFactorCSA();
                double failureCostFactorFM = factors.getFailureCostFactor();
                failureModesFactors += failureMode + '#' + factor +  '#' + failureCostFactorFM + '$';
            }
            
            // Drops the $ left after the last entry.
            if (failureModesFactors.endsWith("$")) {
                failureModesFactors = failureModesFactors.substring(0, failureModesFactors.length() - 1);
            }
            return String.valueOf(CSA) + '#' + String.valueOf(factorCSA) + '@' +failureModesFactors;
        } else {
            
         return String.valueOf(CSA) + '#' + String.valueOf(factorCSA) + '@';   
        }
    }

    public void deserialize(String serializedString) {

        // For 10.0#0.5@, split drops the trailing empty part, so values has one element. Reading
        // values[1] below then throws, and the catch treats that as having no failure modes.
        String[] values = serializedString.split("@");

        //Valores propios de los costes y el factor crit
        String valuesA = values[0];
        String[] costsAndFactors = valuesA.split("#");
        // A missing or non-numeric CSA or factorCSA is not caught and throws out of deserialize.
        this.CSA = Double.valueOf(costsAndFactors[0]);
        this.factorCSA = Double.valueOf(costsAndFactors[1]);

        //Valores para los modos de falla
        try {
            String valuesB = values[1];
            String[] fms = valuesB.split("\\$");
            // If an entry is malformed, the exception stops the loop: entries read before it are
            // kept and the rest are dropped.
            for (String fm : fms) {
                String[] value = fm.split("#");
                String failureMode = value[0];
                CriticalAnalysisFactorsFM factors = new CriticalAnalysisFactorsFM();
                double factor = Double.parseDouble(value[1]);
                double failureCostFactorFM = Double.parseDouble(value[2]);
                factors.setFactorCSA(factor);
                factors.setFailureCostFactor(failureCostFactorFM);
                // An entry with the same name replaces the one already in the map, and other
                // existing entries stay.
                mapFailureModesToFactorCSA.put(failureMode, factors);
            }
        } catch(Exception ex) {
            // Sin modos de falla o con datos incompletos: se ignoran
        }
        
    }

    public PluginData clone(Subsystem cloned) {
       throw new UnsupportedOperationException("Not supported yet.");
    }

}
