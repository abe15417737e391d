// Stand-in for the host program's stop record ("tuple"): from, to, type, failure mode, symptom, cause, cost, work order.
package cl.cgs.rmes.imported;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

import java.util.Date;

public class Tuple {

    private int from;
    private int to;
    private TupleType tupleType;
    private boolean systemDetention = true;
    private String failureModeId;
    private String symptomId;
    private String causeId;
    private double cost;
    private String order;
    private String nickTuple;

    /** from and to in minutes since 1970-01-01 UTC. */
    public Tuple(int from, int to, TupleType tupleType) {
        this.from = from;
        this.to = to;
        this.tupleType = tupleType;
    }

    /** A copy of the source's data over another span, as a stop clipped to an interval. */
    public Tuple(Tuple source, int from, int to) {
        this(from, to, source.tupleType);
        failureModeId = source.failureModeId;
        symptomId = source.symptomId;
        causeId = source.causeId;
        cost = source.cost;
        order = source.order;
        nickTuple = source.nickTuple;
        systemDetention = source.systemDetention;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public Date getFromAsDate() {
        return new Date(from * 60000L);
    }

    /** Moves the stop to start at the date, keeping its duration. */
    public void setFromAsDate(Date date) {
        int minutes = (int) (date.getTime() / 60000L);
        to += minutes - from;
        from = minutes;
    }

    /** In milliseconds. */
    public long getDuration() {
        return (to - from) * 60000L;
    }

    /** In milliseconds, from the start. */
    public void setDuration(long mills) {
        to = from + (int) (mills / 60000L);
    }

    public double getDurInHours() {
        return (to - from) / 60.0;
    }

    public TupleType getTupleType() {
        return tupleType;
    }

    public void setTupleType(TupleType tupleType) {
        this.tupleType = tupleType;
    }

    /** Whether the stop stopped the system, not only the equipment. */
    public boolean getSystemDetention() {
        return systemDetention;
    }

    public void setSystemDetention(boolean systemDetention) {
        this.systemDetention = systemDetention;
    }

    public String getFailureModeId() {
        return failureModeId;
    }

    public void setFailureModeId(String failureModeId) {
        this.failureModeId = failureModeId;
    }

    public String getSymptomId() {
        return symptomId;
    }

    public void setSymptomId(String symptomId) {
        this.symptomId = symptomId;
    }

    public String getCauseId() {
        return causeId;
    }

    public void setCauseId(String causeId) {
        this.causeId = causeId;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getNickTuple() {
        return nickTuple;
    }

    public void setNickTuple(String nickTuple) {
        this.nickTuple = nickTuple;
    }
}
