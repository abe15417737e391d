// Stand-in for the host program's key-value row of a legend table.
package cl.cgs.rmes.utilities.chart.ui;

public class UISimpleRow {

    private final Object key;
    private final Object value;

    public UISimpleRow(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
