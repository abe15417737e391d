/*
 * A chart series whose natural order compares the x+y sum of each series' first point, putting the
 * largest sum first.
 */
package cl.cgs.jackknife.ide.models;

import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYPoint;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYSeries;

public class CustomChartXYSerie extends MesXYSeries {

    public CustomChartXYSerie( String name ) {
        super( name );
    }

    @Override
    public int compareTo( final MesSeriesI o ) {

        MesXYPoint oPoint = (MesXYPoint) o.getPoint(0);
        Double oSum = oPoint.getX() + oPoint.getY();
        
        MesXYPoint thisPoint = (MesXYPoint)getPoint(0);
        Double thisSum = thisPoint.getX() + thisPoint.getY();
        
        // The arguments are reversed, so a series with sum 3.0 sorts before one with sum 1.5.
        return oSum.compareTo(thisSum);
    }
    
}
