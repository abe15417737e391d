// Stand-in for the host program's factory of themed axes.
package cl.cgs.rmes.ide.chartThemes.axis;

import org.jfree.chart.axis.NumberTickUnit;

public class MesAxisFactory {

    /** An axis for values in %, from 0 to 100 with ticks every 10 (a little room above 100). */
    public static MesNumberAxis createPorcentualAxis() {
        MesNumberAxis axis = new MesNumberAxis();
        axis.setRange(0, 105);
        axis.setTickUnit(new NumberTickUnit(10));
        return axis;
    }
}
