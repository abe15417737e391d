/*
 * A name/nick/value table row that also carries a color, which RegresionRenderer uses to tint that
 * row's regression text.
 */
package cl.cgs.histstatistics.ide.chart;

import cl.cgs.rmes.utilities.chart.ui.UINameNickRow;

import java.awt.Color;

public class RegresionRow extends UINameNickRow {

    private Color color;

    public RegresionRow(String name, String nick, Object value, Color color) {
        super(name, nick, value);
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
