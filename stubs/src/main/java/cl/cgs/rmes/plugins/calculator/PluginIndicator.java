// Stand-in for the host program's indicator of a calculation: a key, a name and, for period indicators, its value from the period's stops.
package cl.cgs.rmes.plugins.calculator;

import cl.cgs.rmes.historicCore.propagationRf.PropagationData;

public class PluginIndicator {

    private String key;
    private String name;

    /** An indicator whose values its calculator puts in by hand (PluginCalculatorSimpleData.put). */
    public PluginIndicator() {
    }

    protected PluginIndicator(String name) {
        this.name = name;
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
        throw new UnsupportedOperationException("No formula: " + name);
    }
}
