// Stand-in for the host program's period values of one subsystem: per indicator, each period's and the whole range's.
package cl.cgs.rmes.plugins.calculator;

import java.util.HashMap;
import java.util.Map;

public class PluginCalculatorPeriodManager {

    private final Map<PluginIndicator, double[]> values = new HashMap<PluginIndicator, double[]>();

    void setValues(PluginIndicator pi, double[] perPeriod) {
        values.put(pi, perPeriod);
    }

    double[] getValues(PluginIndicator pi) {
        return values.get(pi);
    }
}
