// Stand-in for the host program's cut of an interval into periods of so many days, weeks, months or years.
package cl.cgs.rmes.historicCoreImpl.metric.intervalcut;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;

import java.util.ArrayList;
import java.util.List;

/** The calendar's boundaries (IntervalCutter); each period joins metricsPerPeriod units, named by its first. */
public class IntervalCutterDefault implements IIntervalCutter {

    private final IInterval full;
    private final List<IInterval> intervals = new ArrayList<IInterval>();

    public IntervalCutterDefault(IInterval interval, TimeMetric timeMetric, int metricsPerPeriod) {
        full = interval;
        List<IInterval> units = new IntervalCutter(interval.getFromAsDate(), interval.getToAsDate(),
                timeMetric.getCalendarField()).getIntervalList();
        int n = Math.max(1, metricsPerPeriod);
        for (int i = 0; i < units.size(); i += n) {
            IInterval first = units.get(i);
            IInterval last = units.get(Math.min(i + n, units.size()) - 1);
            intervals.add(new Interval(first.getFrom(), last.getTo(), ((Interval) first).getName()));
        }
    }

    @Override
    public List<IInterval> getIntervalList() {
        return intervals;
    }

    @Override
    public IInterval getFullInterval() {
        return full;
    }
}
