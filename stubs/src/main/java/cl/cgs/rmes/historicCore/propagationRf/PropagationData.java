// Stand-in for the host program's propagation result of one subsystem: its stops in the interval.
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PropagationData {

    private final List<FailureUnit> units;
    private final List<IFailure> failList;

    /** units: the single stops, each with its impact; overlapping ones are joined in composites. */
    public PropagationData(List<FailureUnit> units) {
        this.units = new ArrayList<FailureUnit>(units);
        Collections.sort(this.units, new Comparator<FailureUnit>() {
            @Override
            public int compare(FailureUnit a, FailureUnit b) {
                return Integer.compare(a.getInterval().getFrom(), b.getInterval().getFrom());
            }
        });
        this.failList = new ArrayList<IFailure>();
        for (List<FailureUnit> cluster : clusters(this.units)) {
            failList.add(cluster.size() == 1 ? cluster.get(0) : new CompositeFailure(new ArrayList<IFailure>(cluster)));
        }
    }

    public List<IFailure> getFailList() {
        return failList;
    }

    public List<FailureUnit> getUnits() {
        return units;
    }

    /** Runs of stops that overlap or touch, in start order. */
    private static List<List<FailureUnit>> clusters(List<FailureUnit> sorted) {
        List<List<FailureUnit>> clusters = new ArrayList<List<FailureUnit>>();
        int end = Integer.MIN_VALUE;
        for (FailureUnit u : sorted) {
            if (clusters.isEmpty() || u.getInterval().getFrom() > end) {
                clusters.add(new ArrayList<FailureUnit>());
            }
            clusters.get(clusters.size() - 1).add(u);
            end = Math.max(end, u.getInterval().getTo());
        }
        return clusters;
    }

    private List<FailureUnit> of(Collection<FailureType> types) {
        List<FailureUnit> list = new ArrayList<FailureUnit>();
        for (FailureUnit u : units) {
            if (types.contains(u.getType())) {
                list.add(u);
            }
        }
        return list;
    }

    /** Hours of production lost to stops of these types: at each moment the impacts add, up to 1. */
    public double getHours(Collection<FailureType> types) {
        List<int[]> events = new ArrayList<int[]>();
        List<FailureUnit> list = of(types);
        for (int i = 0; i < list.size(); i++) {
            events.add(new int[]{list.get(i).getInterval().getFrom(), i, 1});
            events.add(new int[]{list.get(i).getInterval().getTo(), i, -1});
        }
        Collections.sort(events, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                return Integer.compare(a[0], b[0]);
            }
        });
        double minutes = 0;
        double load = 0;
        int last = 0;
        for (int[] e : events) {
            minutes += Math.min(1, load) * (e[0] - last);
            load += e[2] * list.get(e[1]).getImpact();
            last = e[0];
        }
        return minutes / 60;
    }

    /** Number of stops of these types, overlapping ones counted once. */
    public int getCount(Collection<FailureType> types) {
        return clusters(of(types)).size();
    }
}
