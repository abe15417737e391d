// Stand-in for the host program's indicators of an equipment's performance in the critical failure modes plug-in.
package cl.cgs.rmes.calculators.criticalfailuremode;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.EffectiveUsage;
import cl.cgs.rmes.historicCore.indicator.Mtbf;
import cl.cgs.rmes.historicCore.indicator.Mttr;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;

import java.util.Arrays;
import java.util.List;

/**
 * Over a period of T hours, with Tmc / Nmc the hours / number of corrective stops, Tmp the hours
 * of preventive ones and Top those of all stops: 0 availability (T - Tmc - Tmp) / T, 1 MTBF
 * (T - Top) / Nmc, 2 MTTR Tmc / Nmc, 3 effective usage (T - Top) / T.
 */
public class CriticalFailureModeIndicators implements IContainerIndicators {

    private static final CriticalFailureModeIndicators INSTANCE = new CriticalFailureModeIndicators();
    private static final String[] SYMBOLS = {"A", "MTBF", "MTTR", "UE"};

    private final List<PluginIndicator> indicators = Arrays.<PluginIndicator>asList(
            new PluginIndicator(Utilities.getString("Disponibilidad"), Avail.getInstance()),
            new PluginIndicator(Utilities.getString("MTBF"), Mtbf.getInstance()),
            new PluginIndicator(Utilities.getString("MTTR"), Mttr.getInstance()),
            new PluginIndicator(Utilities.getString("Utilizacion_Efectiva"), EffectiveUsage.getInstance()));

    public static CriticalFailureModeIndicators getInstance() {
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

    /** 0: fractions shown as %, for availability and effective usage; 1: MTBF hours; 2: MTTR hours. */
    @Override
    public MesNumberAxis getAxis(int index) {
        MesNumberAxis axis = index == 0 ? MesAxisFactory.createPorcentualAxis() : new MesNumberAxis();
        axis.setLabel(index == 0 ? "%" : index == 1 ? "MTBF[H]" : "MTTR[H]");
        return axis;
    }

    @Override
    public String getPlotSymbol(PluginIndicator pi) {
        return " (" + SYMBOLS[indicators.indexOf(pi)] + ")";
    }
}
