// Stand-in for the host program's table of a chart's series, whose columns show and hide them.
package cl.cgs.rmes.ide.chartThemes.listener;

import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;

public interface SeriesTableI {

    int getVisibleColumn();

    int getLabelVisibleColumn();

    /** -1 when the table has no colour column. */
    int getColorColumn();

    MesSeriesI getSerie(int rowIndex);
}
