// Stand-in for the host program's row of a chart's legend table: a subsystem's name, its nickname and a value.
package cl.cgs.rmes.utilities.chart.ui;

public class UINameNickRow {

    private final String name;
    private final String nick;
    private final Object value;

    public UINameNickRow(String name, String nick, Object value) {
        this.name = name;
        this.nick = nick;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public Object getValue() {
        return value;
    }
}
