// Stand-in for the host program's factory of themed axes.
package cl.cgs.rmes.ide.chartThemes.axis;

import java.text.NumberFormat;

import org.jfree.chart.axis.NumberTickUnit;

public class MesAxisFactory {

    /**
     * An axis for fractions shown in %, from 0 to 100 % with ticks every 10 % (a little room above):
     * the plug-ins chart availability, usage and shares as the fractions they compute.
     */
    public static MesNumberAxis createPorcentualAxis() {
        MesNumberAxis axis = new MesNumberAxis();
        axis.setRange(0, 1.05);
        axis.setTickUnit(new NumberTickUnit(0.1, NumberFormat.getPercentInstance()));
        return axis;
    }

    /** As createPorcentualAxis, the % shown with so many decimals. */
    public static MesNumberAxis createPorcentualAxis(int decimals) {
        MesNumberAxis axis = createPorcentualAxis();
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMinimumFractionDigits(decimals);
        format.setMaximumFractionDigits(decimals);
        axis.setTickUnit(new NumberTickUnit(0.1, format));
        return axis;
    }

    /** A plain numeric axis that fits its data. */
    public static MesNumberAxis createDefaultAxis() {
        return new MesNumberAxis();
    }
}
