// Stand-in for the host program's ordered set of indicators of one report.
package cl.cgs.rmes.calculators.interfaces;

import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.List;

public interface IContainerIndicators {

    List<PluginIndicator> getPluginIndicators();

    PluginIndicator getPluginIndicator(int index);
}
