// Stand-in for the host program's indicators of the comparative reliability report.
package cl.cgs.rmes.calculators.confiabiolidadcomparativa;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.EffectiveUsage;
import cl.cgs.rmes.historicCore.indicator.Mtbf;
import cl.cgs.rmes.historicCore.indicator.Mttr;
import cl.cgs.rmes.historicCore.indicator.Usage;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

/**
 * Over a period of T hours, with Tmc / Nmc the hours / number of corrective stops, Tmp the hours
 * of preventive ones and Top those of all stops: 0 availability (T - Tmc - Tmp) / T, 1 MTBF
 * (T - Top) / Nmc, 2 MTTR Tmc / Nmc, 3 effective usage (T - Top) / T, 4 usage, effective usage
 * over availability, 5 hours of external stops (DCE), 6 hours of DDL stops. With no corrective
 * stop MTBF is the whole running time and MTTR 0; an empty period gives 0.
 */
public class ConfiabilidadComparativaIndicators implements IContainerIndicators {

    public static final EnumSet<FailureType> CORRECTIVE = FailureType.CORRECTIVE;
    public static final EnumSet<FailureType> PREVENTIVE = FailureType.PREVENTIVE;

    private static final ConfiabilidadComparativaIndicators INSTANCE = new ConfiabilidadComparativaIndicators();
    private static final String[] SYMBOLS = {"A", "MTBF", "MTTR", "UE", "U", "DCE", "DDL"};

    private final List<PluginIndicator> indicators = Arrays.<PluginIndicator>asList(
            new PluginIndicator(Utilities.getString("Disponibilidad"), Avail.getInstance()),
            new PluginIndicator(Utilities.getString("MTBF"), Mtbf.getInstance()),
            new PluginIndicator(Utilities.getString("MTTR"), Mttr.getInstance()),
            new PluginIndicator(Utilities.getString("Utilizacion_Efectiva"), EffectiveUsage.getInstance()),
            new PluginIndicator(Utilities.getString("Utilizacion"), Usage.getInstance()),
            new PluginIndicator(Utilities.getString("Tiempo_DCE")) {
                @Override
                public double calculate(PropagationData d, double t) {
                    return d.getHours(EnumSet.of(FailureType.DCE));
                }
            },
            new PluginIndicator(Utilities.getString("Tiempo_DDL")) {
                @Override
                public double calculate(PropagationData d, double t) {
                    return d.getHours(EnumSet.of(FailureType.DDL));
                }
            });

    public static ConfiabilidadComparativaIndicators getInstance() {
        return INSTANCE;
    }

    @Override
    public List<PluginIndicator> getPluginIndicators() {
        return indicators;
    }

    @Override
    public PluginIndicator getPluginIndicator(int index) {
        return indicators.get(index);
    }

    /** 0: fractions shown as %, for availability and usage; 1: MTBF hours; 2: MTTR hours. */
    public MesNumberAxis getAxis(int index) {
        MesNumberAxis axis = index == 0 ? MesAxisFactory.createPorcentualAxis() : new MesNumberAxis();
        axis.setLabel(index == 0 ? "%" : index == 1 ? "MTBF[H]" : "MTTR[H]");
        return axis;
    }

    /** What a series name ends with to tell the indicator. */
    public String getPlotSymbol(PluginIndicator pi) {
        return " (" + SYMBOLS[indicators.indexOf(pi)] + ")";
    }
}
