// Stand-in for the host program's propagation of the stops up the chain over an interval.
package cl.cgs.rmes.historicCoreImpl.propagation;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.FailureUnit;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An equipment's stops are its tuples clipped to the interval; a subsystem's are its children's,
 * each weighted by the child's impact inside a fraction machine, overlapping ones joined.
 * Rate data ("No filtradas") holds every stop. Mt data ("Filtradas") holds the stops of the
 * equipments' own maintenance, corrective and preventive: the operational and external stops
 * (DO, DONP, DDL, DCE, PPP), during which an equipment stands in reserve, are filtered out.
 */
class SsPropagator implements ISsPropagator {

    private static final EnumSet<TupleType> RESERVE =
            EnumSet.of(TupleType.DO, TupleType.DONP, TupleType.DDL, TupleType.DCE, TupleType.PPP);

    private final Map<Subsystem, PropagationData> rate = new HashMap<Subsystem, PropagationData>();
    private final Map<Subsystem, PropagationData> mt = new HashMap<Subsystem, PropagationData>();

    @Override
    public void propagate(Subsystem root, IInterval interval) throws PropagationException {
        if (interval.getTo() < interval.getFrom()) {
            throw new PropagationException("The interval ends before it starts");
        }
        rate.clear();
        mt.clear();
        units(root, interval);
    }

    @Override
    public void propagate(Subsystem root, Date from, Date to) throws PropagationException {
        propagate(root, new Interval(from, to));
    }

    private List<FailureUnit> units(Subsystem ss, IInterval interval) {
        List<FailureUnit> all = new ArrayList<FailureUnit>();
        for (Tuple t : ss.getTuples()) {
            if (IntervalUtilities.intersect(interval.getFrom(), interval.getTo(), t.getFrom(), t.getTo())) {
                all.add(new FailureUnit(new Interval(Math.max(t.getFrom(), interval.getFrom()),
                        Math.min(t.getTo(), interval.getTo())), t, 1));
            }
        }
        boolean fraction = ss.getMesNodeType().isFraction();
        for (Subsystem child : ss.getSubsystems()) {
            double w = fraction ? child.getImpact() : 1;
            for (FailureUnit u : units(child, interval)) {
                all.add(w == 1 ? u : new FailureUnit(u.getInterval(), u.getTuple(), u.getImpact() * w));
            }
        }
        List<FailureUnit> maintenance = new ArrayList<FailureUnit>();
        for (FailureUnit u : all) {
            if (!RESERVE.contains(u.getTuple().getTupleType())) {
                maintenance.add(u);
            }
        }
        rate.put(ss, new PropagationData(all));
        mt.put(ss, new PropagationData(maintenance));
        return all;
    }

    @Override
    public PropagationData getPropagationDataRate(Subsystem ss) {
        return rate.get(ss);
    }

    @Override
    public PropagationData getPropagationDataMt(Subsystem ss) {
        return mt.get(ss);
    }
}
