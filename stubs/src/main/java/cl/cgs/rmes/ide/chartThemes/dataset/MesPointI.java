// Stand-in for the host program's point of a themed series.
package cl.cgs.rmes.ide.chartThemes.dataset;

public interface MesPointI {

    double getY();
}
