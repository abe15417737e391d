// Stand-in for the host program's holder of a value accumulated over a whole range.
package cl.cgs.rmes.utilities.chart;

public class AccumulatedValue {

    private Double value;

    /** Null until set. */
    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
