// Stand-in for the host program's indicators of the historic availability and usage report.
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.EffectiveUsage;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.KPIFailureCostPerformance;
import cl.cgs.rmes.historicCore.indicator.Usage;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

/** 0 availability, 1 usage, 2 effective usage, 3 performance: fractions (see the indicator classes). */
public class AUUEHistIndicators implements IContainerIndicators {

    private static final AUUEHistIndicators INSTANCE = new AUUEHistIndicators();
    private static final String[] SYMBOLS = {"A", "U", "UE", "R"};
    private static final IIndicator[] MES = {Avail.getInstance(), Usage.getInstance(), EffectiveUsage.getInstance(),
        KPIFailureCostPerformance.getInstance()};

    private final List<PluginIndicator> indicators = Arrays.<PluginIndicator>asList(
            new PluginIndicator(Utilities.getString("Disponibilidad"), Avail.getInstance()),
            new PluginIndicator(Utilities.getString("Utilizacion"), Usage.getInstance()),
            new PluginIndicator(Utilities.getString("Utilizacion_Efectiva"), EffectiveUsage.getInstance()),
            new PluginIndicator(Utilities.getString("Rendimiento"), KPIFailureCostPerformance.getInstance()));

    public static AUUEHistIndicators getInstance() {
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

    /** The same list: availability, usage, effective usage, performance. */
    public List<PluginIndicator> getOrderIndicators() {
        return indicators;
    }

    /** The indicator kind behind one of these, which goals are kept for. */
    public IIndicator getMesIndicator(PluginIndicator pi) {
        return MES[indicators.indexOf(pi)];
    }

    /** All four are fractions, on a percentage axis. */
    @Override
    public MesNumberAxis getAxis(int index) {
        return MesAxisFactory.createPorcentualAxis();
    }

    @Override
    public String getPlotSymbol(PluginIndicator pi) {
        return " (" + SYMBOLS[indicators.indexOf(pi)] + ")";
    }

    /** goal: the goal lines' colour, a darker one. */
    @Override
    public Color getPlotColor(PluginIndicator pi, boolean goal) {
        Color color = MesColorFactory.getMesColor(indicators.indexOf(pi));
        return goal ? color.darker().darker() : color;
    }
}
