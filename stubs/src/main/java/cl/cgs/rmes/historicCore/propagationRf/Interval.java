// Stand-in for the host program's interval: from and to in minutes since 1970-01-01 UTC.
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.Date;

public class Interval implements IInterval {

    private final int from;
    private final int to;
    private final String name;

    public Interval(int from, int to) {
        this(from, to, null);
    }

    /** From one date to another, to the minute. */
    public Interval(Date from, Date to) {
        this((int) (from.getTime() / 60000L), (int) (to.getTime() / 60000L));
    }

    /** name: how the period is shown, such as "03-2025" for a month. */
    public Interval(int from, int to, String name) {
        this.from = from;
        this.to = to;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getFrom() {
        return from;
    }

    @Override
    public int getTo() {
        return to;
    }

    @Override
    public Date getFromAsDate() {
        return new Date(from * 60000L);
    }

    @Override
    public Date getToAsDate() {
        return new Date(to * 60000L);
    }

    @Override
    public long getDuration() {
        return (to - from) * 60000L;
    }

    @Override
    public double getDurInHours() {
        return (to - from) / 60.0;
    }

    @Override
    public boolean contains(Date date) {
        long t = date.getTime();
        return from * 60000L <= t && t <= to * 60000L;
    }
}
