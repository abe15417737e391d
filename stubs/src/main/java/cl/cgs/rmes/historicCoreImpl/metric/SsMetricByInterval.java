// Stand-in for the host program's indicator values of the subsystems over one interval.
package cl.cgs.rmes.historicCoreImpl.metric;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.IIndicator;

public interface SsMetricByInterval {

    double get(Subsystem ss, IIndicator indicator);
}
