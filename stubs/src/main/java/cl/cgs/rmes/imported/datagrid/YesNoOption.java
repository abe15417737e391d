// Stand-in for the host program's yes/no choice of a grid cell.
package cl.cgs.rmes.imported.datagrid;

import cl.cgs.rmes.utilities.Keys;

public enum YesNoOption {
    YES(true, Keys.Si), NO(false, Keys.No);

    private final boolean value;
    private final String text;

    YesNoOption(boolean value, String text) {
        this.value = value;
        this.text = text;
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public String toString() {
        return text;
    }
}
