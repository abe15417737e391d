// Stand-in for the host program's point of a themed XY series.
package cl.cgs.rmes.ide.chartThemes.dataset;

public class MesXYPoint implements MesPointI {

    private final double x;
    private final double y;

    public MesXYPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    @Override
    public double getY() {
        return y;
    }
}
