// Stand-in for the host program's figures of one subsystem over one interval, read from its propagation data.
package cl.cgs.rmes.historicCoreImpl.metric;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.FailureUnit;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

class SsMetric implements ISsMetric {

    private PropagationData data;
    private IInterval interval;

    /** all: the subsystem's propagated stops, kept where they share time with the interval. */
    SsMetric(PropagationData all, IInterval interval) {
        this.data = all == null ? null : clip(all, interval);
        this.interval = interval;
    }

    /** Keeps the stops the propagator holds for the subsystem that share time with the interval. */
    @Override
    public void calculate(ISsPropagator propagator, Subsystem ss, IInterval interval) throws CalculateException {
        PropagationData all = propagator.getPropagationDataRate(ss);
        if (all == null) {
            throw new CalculateException("Not propagated: " + ss.getName());
        }
        data = clip(all, interval);
        this.interval = interval;
    }

    /** The stops that share time with the interval, each cut to it. */
    private static PropagationData clip(PropagationData all, IInterval interval) {
        List<FailureUnit> inside = new ArrayList<FailureUnit>();
        for (FailureUnit u : all.getUnits()) {
            int from = Math.max(interval.getFrom(), u.getInterval().getFrom());
            int to = Math.min(interval.getTo(), u.getInterval().getTo());
            if (IntervalUtilities.intersect(interval.getFrom(), interval.getTo(), u.getInterval().getFrom(), u.getInterval().getTo())) {
                inside.add(new FailureUnit(new Interval(from, to), u.getTuple(), u.getImpact()));
            }
        }
        return new PropagationData(inside);
    }

    /** Hours in the interval last calculated. */
    private double hours() {
        return interval == null ? 0 : (interval.getTo() - interval.getFrom()) / 60.0;
    }

    @Override
    public double get(IIndicator indicator) {
        return indicator.calculate(data, hours());
    }

    @Override
    public IInterval getInterval() {
        return interval;
    }

    @Override
    public PropagationData getPropagationData() {
        return data;
    }

    @Override
    public double getMcCount() {
        return data.getCount(FailureType.CORRECTIVE);
    }

    @Override
    public double getMcTime() {
        return data.getHours(FailureType.CORRECTIVE);
    }

    @Override
    public double getTime(FailureType type) {
        return data.getHours(EnumSet.of(type));
    }

    @Override
    public double getCount(FailureType type) {
        return data.getCount(EnumSet.of(type));
    }

    @Override
    public double getAvailability() {
        double hours = hours();
        return hours == 0 ? 1 : (hours - data.getHours(FailureType.CORRECTIVE) - data.getHours(FailureType.PREVENTIVE)) / hours;
    }

    @Override
    public double getAvailabilityMc() {
        double hours = hours();
        return hours == 0 ? 1 : (hours - data.getHours(FailureType.CORRECTIVE)) / hours;
    }
}
