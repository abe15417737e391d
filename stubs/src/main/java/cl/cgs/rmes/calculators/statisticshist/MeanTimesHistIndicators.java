// Stand-in for the host program's indicators of the historic mean times report.
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.historicCore.indicator.Mtbf;
import cl.cgs.rmes.historicCore.indicator.Mtbs;
import cl.cgs.rmes.historicCore.indicator.Mtti;
import cl.cgs.rmes.historicCore.indicator.Mttr;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * 0 MTBF, 1 MTBS, 2 MTTR, 3 MTTI, in hours (see the indicator classes). The times between stops
 * share one axis, the times of the stops another; the indicators' colours keep clear of the red,
 * yellow and green that mark the points.
 */
public class MeanTimesHistIndicators implements IContainerIndicators {

    private static final MeanTimesHistIndicators INSTANCE = new MeanTimesHistIndicators();
    private static final int[] PALETTE = {0, 4, 5, 9, 6, 7};

    private final List<PluginIndicator> indicators = new ArrayList<PluginIndicator>();
    private final List<MesNumberAxis> axes = new ArrayList<MesNumberAxis>();
    private final List<Integer> axisOf = new ArrayList<Integer>();

    public static MeanTimesHistIndicators getInstance() {
        return INSTANCE;
    }

    protected MeanTimesHistIndicators() {
        add(new PluginIndicator(Utilities.getString("MTBF"), Mtbf.getInstance()), 0);
        add(new PluginIndicator(Utilities.getString("MTBS"), Mtbs.getInstance()), 0);
        add(new PluginIndicator(Utilities.getString("MTTR"), Mttr.getInstance()), 1);
        add(new PluginIndicator(Utilities.getString("MTTI"), Mtti.getInstance()), 1);
    }

    /** axis: the family's axis number; a new number makes a new axis. */
    protected void add(PluginIndicator pi, int axis) {
        indicators.add(pi);
        while (axes.size() <= axis) {
            MesNumberAxis a = new MesNumberAxis();
            // Distinct labels keep the axes apart where JFreeChart compares them
            a.setLabel(pi.getName());
            axes.add(a);
        }
        axisOf.add(axis);
    }

    @Override
    public List<PluginIndicator> getPluginIndicators() {
        return indicators;
    }

    @Override
    public PluginIndicator getPluginIndicator(int index) {
        return indicators.get(index);
    }

    @Override
    public MesNumberAxis getAxis(int index) {
        return axes.get(axisOf.get(index));
    }

    @Override
    public String getPlotSymbol(PluginIndicator pi) {
        return " (" + pi.getName() + ")";
    }

    @Override
    public Color getPlotColor(PluginIndicator pi, boolean goal) {
        Color color = MesColorFactory.getMesColor(PALETTE[indicators.indexOf(pi) % PALETTE.length]);
        return goal ? color.darker() : color;
    }
}
