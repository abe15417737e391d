// Stand-in for the host program's ordered set of indicators of one report.
package cl.cgs.rmes.calculators.interfaces;

import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.awt.Color;
import java.util.List;

public interface IContainerIndicators {

    List<PluginIndicator> getPluginIndicators();

    PluginIndicator getPluginIndicator(int index);

    default int size() {
        return getPluginIndicators().size();
    }

    /** The range axis indicator index is drawn against; indicators of one family share it. */
    MesNumberAxis getAxis(int index);

    /** The name of the quantity on the indicator's axis. */
    default String getMesAxisName(int index) {
        return getPluginIndicator(index).getName();
    }

    /** What a series name ends with to tell the indicator. */
    String getPlotSymbol(PluginIndicator pi);

    /** The indicator's colour in charts; goal: the colour of its goal line. */
    default Color getPlotColor(PluginIndicator pi, boolean goal) {
        int index = getPluginIndicators().indexOf(pi);
        return goal ? MesColorFactory.getMesColorInverse(index) : MesColorFactory.getMesColor(index);
    }
}
