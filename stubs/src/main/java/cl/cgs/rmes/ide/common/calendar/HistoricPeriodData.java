// Stand-in for the host program's period of a historic calendar: its name and interval.
package cl.cgs.rmes.ide.common.calendar;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

public class HistoricPeriodData {

    private final String name;
    private final IInterval interval;

    public HistoricPeriodData(String name, IInterval interval) {
        this.name = name;
        this.interval = interval;
    }

    /** How the period is shown, such as "03-2025" for a month. */
    public String getName() {
        return name;
    }

    public IInterval getInterval() {
        return interval;
    }
}
