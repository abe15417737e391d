// Stand-in for the host program's indicator of a calculation: a key, a name and, for period indicators, its value from the period's stops.
package cl.cgs.rmes.plugins.calculator;

import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;

public class PluginIndicator {

    private String key;
    private String name;
    private IIndicator formula;

    /** An indicator whose values its calculator puts in by hand (PluginCalculatorSimpleData.put). */
    public PluginIndicator() {
    }

    protected PluginIndicator(String name) {
        this.name = name;
    }

    /** An indicator whose value over a period is the formula's. */
    public PluginIndicator(String name, IIndicator formula) {
        this.name = name;
        this.formula = formula;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The value over a period of the given hours in which the subsystem had these stops; period indicators say how. */
    public double calculate(PropagationData data, double hours) {
        if (formula != null) {
            return formula.calculate(data, hours);
        }
        throw new UnsupportedOperationException("No formula: " + name);
    }
}
