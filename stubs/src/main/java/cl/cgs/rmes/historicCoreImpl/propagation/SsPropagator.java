// Stand-in for the host program's propagation: each equipment's stops clipped to the interval.
package cl.cgs.rmes.historicCoreImpl.propagation;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.FailureUnit;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rate data ("No filtradas") holds every stop of the equipment. Mt data ("Filtradas") holds the
 * stops of the equipment's own maintenance, corrective and preventive: the operational and
 * external stops (DO, DONP, DDL, DCE, PPP), during which the equipment stands in reserve, are
 * filtered out. Only equipments are propagated; composing subsystems comes with the first caller
 * that reads them.
 */
class SsPropagator implements ISsPropagator {

    private static final EnumSet<TupleType> RESERVE =
            EnumSet.of(TupleType.DO, TupleType.DONP, TupleType.DDL, TupleType.DCE, TupleType.PPP);

    private final Map<Subsystem, PropagationData> rate = new HashMap<Subsystem, PropagationData>();
    private final Map<Subsystem, PropagationData> mt = new HashMap<Subsystem, PropagationData>();

    @Override
    public void propagate(Subsystem root, final IInterval interval) {
        rate.clear();
        mt.clear();
        root.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                if (ss.isEquipment()) {
                    propagateEquipment(ss, interval);
                }
            }
        });
    }

    private void propagateEquipment(Subsystem eq, IInterval interval) {
        List<Tuple> tuples = new ArrayList<Tuple>(eq.getTuples());
        Collections.sort(tuples, new Comparator<Tuple>() {
            @Override
            public int compare(Tuple a, Tuple b) {
                return Integer.compare(a.getFrom(), b.getFrom());
            }
        });
        List<IFailure> all = new ArrayList<IFailure>();
        List<IFailure> maintenance = new ArrayList<IFailure>();
        for (Tuple t : tuples) {
            if (IntervalUtilities.intersect(interval.getFrom(), interval.getTo(), t.getFrom(), t.getTo())) {
                IInterval clipped = new Interval(Math.max(t.getFrom(), interval.getFrom()),
                        Math.min(t.getTo(), interval.getTo()));
                FailureUnit fail = new FailureUnit(clipped, t);
                all.add(fail);
                if (!RESERVE.contains(t.getTupleType())) {
                    maintenance.add(fail);
                }
            }
        }
        rate.put(eq, new PropagationData(all));
        mt.put(eq, new PropagationData(maintenance));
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
