// Stand-in for the host program's chart category of one subsystem, ordered and shown by its index.
package cl.cgs.rmes.ide.chartThemes.dataset;

import cl.cgs.rmes.common.Subsystem;

public class SubsystemXPoint implements Comparable<SubsystemXPoint> {

    private final int index;
    private final Subsystem subsystem;
    private final double value;

    public SubsystemXPoint(int index, Subsystem subsystem, double value) {
        this.index = index;
        this.subsystem = subsystem;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public Subsystem getSubsystem() {
        return subsystem;
    }

    public double getValue() {
        return value;
    }

    @Override
    public int compareTo(SubsystemXPoint o) {
        return Integer.compare(index, o.index);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SubsystemXPoint && ((SubsystemXPoint) o).index == index;
    }

    @Override
    public int hashCode() {
        return index;
    }

    @Override
    public String toString() {
        return String.valueOf(index);
    }
}
