// Stand-in for the host program's chart theme: the background of chart panels.
package cl.cgs.rmes.ide.chartThemes;

import java.awt.Color;

import javax.swing.JComponent;

public class MesChartTheme {

    public static void setBackground(JComponent component) {
        component.setBackground(Color.WHITE);
    }
}
