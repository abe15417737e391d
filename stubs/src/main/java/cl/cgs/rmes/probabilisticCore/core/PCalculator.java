// Stand-in for the host program's probabilistic engine: exponential laws from each equipment's MTBF, MTTR and MTTI, or the equipment's own law.
package cl.cgs.rmes.probabilisticCore.core;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.distributions.RmesDistribution;
import cl.cgs.rmes.resources.Utilities;

import java.util.HashMap;
import java.util.Map;

/**
 * An equipment fails at the constant rate 1/MTBF; its availability is MTBF / (MTBF + MTTR), or
 * MTBF / (MTBF + MTTR + MTTI) counting the intervention delay. A subsystem's children act in
 * series: rates add, availabilities multiply, and the slowest child sets the capacity. Inside a
 * fraction machine each child weighs by its impact: rate = sum of impact x rate, unavailability =
 * sum of impact x unavailability, capacities add. Reliability is exp(-rate x mission time).
 * An equipment whose figures come from its history (Equipment.isImportedDataSelected) takes its
 * reliability and its failure rate at age t from its law and its MTBF from the law's mean; a
 * subsystem's reliability is then the product of its children's (each raised to its impact
 * inside a fraction machine), which is exp(-rate x t) when every law is exponential.
 */
public class PCalculator {

    public static final double HOURS_PER_YEAR = 8760;

    private final Chain chain;
    private final Map<Subsystem, double[]> figures = new HashMap<Subsystem, double[]>();
    private static final int RATE = 0, AVAIL = 1, AVAIL_MTTI = 2, CAPACITY = 3, MAINT_COST = 4;

    /** The reliability at which getReliabilityUpperBound stops. */
    public static final double RELIABILITY_FLOOR = 0.01;

    /** Throws when an equipment has no MTBF. */
    public PCalculator(Chain chain) throws ProbabilisticException {
        this.chain = chain;
        compose(chain.getRootSubsystem());
    }

    private double[] compose(Subsystem ss) throws ProbabilisticException {
        double[] f;
        if (ss.isEquipment()) {
            Equipment eq = (Equipment) ss;
            RmesDistribution law = getLaw(ss);
            double mtbf = law != null ? law.getMean() : eq.getUserMtbf();
            if (!(mtbf > 0)) {
                throw new ProbabilisticException(Utilities.getString("El_equipo_no_tiene_MTBF") + ": " + eq.getName());
            }
            f = new double[]{1 / mtbf, mtbf / (mtbf + eq.getUserMttr()),
                    mtbf / (mtbf + eq.getUserMttr() + eq.getUserMtti()), eq.getUserCapacidadProductiva(),
                    HOURS_PER_YEAR / (mtbf + eq.getUserMttr()) * eq.getUserMaintenanceCost()};
        } else {
            boolean fraction = ss.getMesNodeType().isFraction();
            f = new double[]{0, 1, 1, ss.getSubsystems().isEmpty() ? 0 : Double.MAX_VALUE, 0};
            for (Subsystem child : ss.getSubsystems()) {
                double[] c = compose(child);
                double w = fraction ? child.getImpact() : 1;
                f[RATE] += w * c[RATE];
                if (fraction) {
                    f[AVAIL] -= w * (1 - c[AVAIL]);
                    f[AVAIL_MTTI] -= w * (1 - c[AVAIL_MTTI]);
                    f[CAPACITY] = (f[CAPACITY] == Double.MAX_VALUE ? 0 : f[CAPACITY]) + c[CAPACITY];
                } else {
                    f[AVAIL] *= c[AVAIL];
                    f[AVAIL_MTTI] *= c[AVAIL_MTTI];
                    f[CAPACITY] = Math.min(f[CAPACITY], c[CAPACITY]);
                }
                f[MAINT_COST] += c[MAINT_COST];
            }
        }
        figures.put(ss, f);
        return f;
    }

    /** The law an equipment's figures come from; null when they come from its MTBF. */
    public static RmesDistribution getLaw(Subsystem ss) {
        if (ss.isEquipment() && ((Equipment) ss).isImportedDataSelected()) {
            return ss.getImportedData().getDistribution();
        }
        return null;
    }

    /** Failures per hour. */
    public double getFailureRate(Subsystem ss) {
        return figures.get(ss)[RATE];
    }

    /** Failures per hour at the age of t hours: its law's, else the constant rate. */
    public double getFailureRate(Subsystem ss, double t) {
        RmesDistribution law = getLaw(ss);
        return law != null ? law.getFailureRate(t) : getFailureRate(ss);
    }

    /** Probability of no failure over t hours. */
    public double getReliability(Subsystem ss, double t) {
        RmesDistribution law = getLaw(ss);
        if (law != null) {
            return law.getReliability(t);
        }
        if (ss.isEquipment() || ss.getSubsystems().isEmpty()) {
            return Math.exp(-getFailureRate(ss) * t);
        }
        boolean fraction = ss.getMesNodeType().isFraction();
        double logR = 0;
        for (Subsystem child : ss.getSubsystems()) {
            double w = fraction ? child.getImpact() : 1;
            if (w != 0) {
                logR += w * Math.log(getReliability(child, t));
            }
        }
        return Math.exp(logR);
    }

    /**
     * The hours after which the reliability has fallen to RELIABILITY_FLOOR (1 %): the span over
     * which a reliability curve is worth drawing. Infinite for a node that never fails.
     */
    public double getReliabilityUpperBound(Subsystem ss) {
        if (!(getReliability(ss, Double.MAX_VALUE) < RELIABILITY_FLOOR)) {
            return Double.POSITIVE_INFINITY;
        }
        double high = 1;
        while (getReliability(ss, high) > RELIABILITY_FLOOR) {
            high *= 2;
        }
        double low = 0;
        for (int i = 0; i < 60; i++) {
            double mid = (low + high) / 2;
            if (getReliability(ss, mid) > RELIABILITY_FLOOR) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return high;
    }

    /** Mean hours between failures: 1 / failure rate (an equipment's own MTBF, or its law's mean). */
    public double getMtbf(Subsystem ss) {
        return 1 / getFailureRate(ss);
    }

    /** The chain's mission time, in hours. */
    public double getMissionTime() {
        return chain.getMissionTime();
    }

    /** Probability of no failure over the chain's mission time. */
    public double getReliability(Subsystem ss) {
        return getReliability(ss, chain.getMissionTime());
    }

    public double getAvailability(Subsystem ss) {
        return figures.get(ss)[AVAIL];
    }

    public double getAvailabilityMtti(Subsystem ss) {
        return figures.get(ss)[AVAIL_MTTI];
    }

    public Map<Subsystem, Double> createAllAvailMap() {
        Map<Subsystem, Double> map = new HashMap<Subsystem, Double>();
        for (Map.Entry<Subsystem, double[]> e : figures.entrySet()) {
            map.put(e.getKey(), e.getValue()[AVAIL]);
        }
        return map;
    }

    /** Interventions a year (one per MTBF + MTTR) times their average cost, summed over the equipments, in $/year. */
    public double getMaintenanceCost(Subsystem ss) {
        return figures.get(ss)[MAINT_COST];
    }

    /** Units a year: capacity x availability x 8760 h. */
    public double getAnnualProduction(Subsystem ss) {
        return figures.get(ss)[CAPACITY] * getAvailability(ss) * HOURS_PER_YEAR;
    }
}
