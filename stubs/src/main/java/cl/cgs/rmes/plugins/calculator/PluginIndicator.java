// Stand-in for the host program's indicator of a period calculation: a name and its value from the period's stops.
package cl.cgs.rmes.plugins.calculator;

import cl.cgs.rmes.historicCore.propagationRf.PropagationData;

public abstract class PluginIndicator {

    private final String name;

    protected PluginIndicator(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The value over a period of the given hours in which the subsystem had these stops. */
    public abstract double calculate(PropagationData data, double hours);
}
