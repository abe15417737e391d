// Stand-in for the host program's result of a calculation over one interval: each indicator's value per subsystem.
package cl.cgs.rmes.plugins.calculator;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginCalculatorSimpleData {

    private final List<PluginIndicator> indicators;
    private final Map<Subsystem, Map<PluginIndicator, Double>> data = new HashMap<Subsystem, Map<PluginIndicator, Double>>();
    private File reportFile;

    /** interval: the one the values were calculated over. */
    public PluginCalculatorSimpleData(List<PluginIndicator> indicators, IInterval interval) {
        this.indicators = indicators;
    }

    public List<PluginIndicator> getOrdererIndicators() {
        return indicators;
    }

    public void put(Subsystem ss, PluginIndicator pi, double value) {
        Map<PluginIndicator, Double> bySs = data.get(ss);
        if (bySs == null) {
            data.put(ss, bySs = new HashMap<PluginIndicator, Double>());
        }
        bySs.put(pi, value);
    }

    /** Every subsystem put, with its indicators' values. */
    public Map<Subsystem, Map<PluginIndicator, Double>> getData() {
        return data;
    }

    public void setReportFile(File reportFile) {
        this.reportFile = reportFile;
    }
}
