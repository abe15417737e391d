/*
 * Places four localized quadrant labels on an XYPlot as text annotations, each inset one
 * thirteenth of the axis span from a corner of the current axis bounds. The constructor records
 * the range-axis bounds, and drawCuandrantesonRelease redraws the labels only while the range
 * bounds still equal those recorded values.
 */
package cl.cgs.jackknife.ide.models;

import cl.cgs.rmes.resources.Utilities;

import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.plot.XYPlot;

public class CuadrantesChart{
	
	private XYPlot plot;
	private double yup;
	private double ylow;
	private double labelsConstant = 13;
	
	public CuadrantesChart(XYPlot p){
		plot = p;
		yup = plot.getRangeAxis().getUpperBound();
		ylow = plot.getRangeAxis().getLowerBound();
	}
	
	public void drawCuadrantes(){
		
		XYPlot p = plot;
		double xlower = p.getDomainAxis().getLowerBound();
		double xupper = p.getDomainAxis().getUpperBound();
		double ylower = p.getRangeAxis().getLowerBound();
		double yupper = p.getRangeAxis().getUpperBound();
		// For example, a domain of 0..13 gives xinterval 1, so the left labels sit at x=1 and the
		// right labels at x=12.
		double xinterval = (xupper - xlower) / labelsConstant;
		double yinterval = (yupper - ylower) / labelsConstant;
		
		XYTextAnnotation t = new XYTextAnnotation(Utilities.getString("AGUDO")+"             ", xlower+xinterval, yupper-yinterval);
		XYTextAnnotation t2 = new XYTextAnnotation(Utilities.getString("BAJO_CONTROL"), xlower+xinterval, ylower+yinterval);
		XYTextAnnotation t3 = new XYTextAnnotation(Utilities.getString("CRONICO")+"            ", xupper-xinterval, ylower+yinterval);
		XYTextAnnotation t4 = new XYTextAnnotation(Utilities.getString("AGUDO_CRONICO"), xupper-xinterval, yupper-yinterval);
		
		p.addAnnotation(t);
		p.addAnnotation(t2);
		p.addAnnotation(t3);
		p.addAnnotation(t4);
	}

	public void drawCuandrantesonRelease() {
	
		if(yup==plot.getRangeAxis().getUpperBound()){
			if(ylow==plot.getRangeAxis().getLowerBound()){
				// Clearing removes every annotation on the plot, not only the four quadrant
				// labels.
				plot.clearAnnotations();
				drawCuadrantes();
			}
		}	
		
	}
}
