// Stand-in for the host program's cut of a date range into periods.
package cl.cgs.rmes.historicCoreImpl.metric.intervalcut;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.List;

public interface IIntervalCutter {

    List<IInterval> getIntervalList();

    IInterval getFullInterval();
}
