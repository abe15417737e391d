// Stand-in for the host program's themed dataset type: its series.
package cl.cgs.rmes.ide.chartThemes.dataset;

import java.util.List;

public interface MesDatasetI {

    List<MesSeriesI> getSeries();
}
