// Stand-in for the host program's indicators of a criticality analysis, which its calculator fills per subsystem.
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;

import java.util.Arrays;
import java.util.List;

public class CriticalAnalysisIndicators {

    public static final PluginIndicator UNAVAIL = indicator(Utilities.getString("Indisponibilidad") + " [%]");
    public static final PluginIndicator CONSECUENCE = indicator(Utilities.getString("Consecuencia") + " [%]");
    public static final PluginIndicator INCIDENCE = indicator(Utilities.getString("Incidencia") + " [hrs]");
    public static final PluginIndicator FAILCOST = indicator(Utilities.getString("Costo_de_la_Falta") + " [$]");
    public static final PluginIndicator CSA = indicator(Utilities.getString("Costo_seguridad_ambiental_(CSA)"));
    public static final PluginIndicator FACTORCSA = indicator(Utilities.getString("Factor_CSA"));
    public static final PluginIndicator RISK = indicator(Utilities.getString("Valor_de_Riesgo"));
    public static final PluginIndicator CR = indicator(Utilities.getString("Costo_de_intervencion_promedio"));
    public static final PluginIndicator COST = indicator(Utilities.getString("Costo_Total") + " [$]");

    /** The report's columns, in this order. */
    public static List<PluginIndicator> getOrderIndicators() {
        return Arrays.asList(UNAVAIL, CONSECUENCE, INCIDENCE, FAILCOST, CSA, FACTORCSA, RISK, CR, COST);
    }

    /** The criticality calculator puts the values in by hand. */
    private static PluginIndicator indicator(String name) {
        PluginIndicator indicator = new PluginIndicator();
        indicator.setName(name);
        return indicator;
    }
}
