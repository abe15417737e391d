/*
 * Lazily created singleton that holds the Mtbf, Mtbs, Mttr and Mtti indicator instances at fixed
 * positions 0 to 3. getId maps an indicator back to its position, so getIndicator(getId(x))
 * returns that slot's instance.
 */
package cl.cgs.histstatistics.ide.models;

import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.Mtbf;
import cl.cgs.rmes.historicCore.indicator.Mtbs;
import cl.cgs.rmes.historicCore.indicator.Mtti;
import cl.cgs.rmes.historicCore.indicator.Mttr;

public final class StatisticTypeContainer {

    private static StatisticTypeContainer instance;
    private IIndicator[] indicators;
    private int size = 4;

    public static StatisticTypeContainer getInstance() {
        if (instance == null) {
            instance = new StatisticTypeContainer();
        }

        return instance;
    }

    private StatisticTypeContainer() {
        indicators = new IIndicator[size];
        indicators[0] = Mtbf.getInstance();
        indicators[1] = Mtbs.getInstance();
        indicators[2] = Mttr.getInstance();
        indicators[3] = Mtti.getInstance();
    }

    /**
     * Valid range is 0 to size()-1; any other index throws ArrayIndexOutOfBoundsException.
     */
    public IIndicator getIndicator(int i) {
        return indicators[i];
    }

    /**
     * Returns the id of the "actual" type of the indicator.
     */
    public int getId(IIndicator type) {
        // The checks follow the constructor's order, so Mttr gives 2, its array index; any other
        // indicator gives -1.
        if (type instanceof Mtbf) {
            return 0;
        }
        if (type instanceof Mtbs) {
            return 1;
        }
        if (type instanceof Mttr) {
            return 2;
        }
        if (type instanceof Mtti) {
            return 3;
        }
        return -1;
    }

    public int size() {
        return size;
    }
}
