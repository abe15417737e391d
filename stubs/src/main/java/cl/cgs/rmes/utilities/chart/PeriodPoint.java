// Stand-in for the host program's chart category of one period: ordered by number, shown by name.
package cl.cgs.rmes.utilities.chart;

public class PeriodPoint implements Comparable<PeriodPoint> {

    private final String name;
    private final int index;

    public PeriodPoint(String name, int index) {
        this.name = name;
        this.index = index;
    }

    @Override
    public int compareTo(PeriodPoint o) {
        return Integer.compare(index, o.index);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PeriodPoint && ((PeriodPoint) o).index == index;
    }

    @Override
    public int hashCode() {
        return index;
    }

    @Override
    public String toString() {
        return name;
    }
}
