// Stand-in for the host program's shapes of a dispersion chart's points.
package cl.cgs.rmes.ide.chartThemes.renderer;

public enum DispersionShape {
    /** A small square. */
    POINT,
    /** A circle. */
    CIRCLE,
    /** A shape of its own for each series. */
    AUTO,
    /** A small square with the series' name beside it. */
    NICK
}
