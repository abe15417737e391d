/*
 * Builds the unavailability-versus-consequence chart: one point per subsystem, plus a family of
 * iso-criticality curves. Along each curve, unavailability times consequence times interval hours
 * stays constant. createPlot must build the point dataset before the curve dataset, because
 * getPointsDataset stores the observed ranges in static fields that getCurvesDataset and getSerie
 * then read. These static fields, and durInHours, are shared by every call.
 */
package cl.cgs.criticalanalysis.plugin;

import cl.cgs.rmes.calculators.criticalanalysis.CriticalAnalysisIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.ide.chartThemes.color.RangeColorSpectrum;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYSeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYDispRendData;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererI;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.Map;
import java.util.Set;

public class CriticalAnalysisPlotter {
    
    /**
     * Each array holds {min, max}: uRange for unavailability, cRange for consequence and iRange
     * for incidence. All three are refreshed on each createPlot.
     */
    private static double[] uRange = new double[2];
    private static double[] cRange = new double[2];
    private static double[] iRange = new double[2];
    private static double durInHours;
    
    static MesChart createPlot(Chain chain, IInterval interval, PluginCalculatorSimpleData spcd){
        // Set first, because both calculateIncidence and calculateConsecuence scale by it.
        durInHours = DurationUtil.getMillsToHours(interval.getDuration());
        
        MesXYChart mesChart = new MesXYChart();
        mesChart.setTitle(Utilities.getString("Indisponibilidad_vs_Consecuencia"));
        mesChart.setDomainTitle(Utilities.getString("Indisponibilidad"));
        mesChart.setPorcentualDomain(true);
        
        
        MesNumberAxis consecuenceAxis = MesAxisFactory.createPorcentualAxis();
        mesChart.addRangeAxis(consecuenceAxis, Utilities.getString("Consecuencia"));
        
        // This call must come first, because it fills the range fields that getCurvesDataset reads
        // next.
        MesXYDataset pointDataset = getPointsDataset(spcd);
        MesXYDispRendData data = new MesXYDispRendData();
        MesXYRendererI shapeRenderer = MesXYRendererFactory.createDispRenderer(data);
        mesChart.addDataset(consecuenceAxis, pointDataset, shapeRenderer);
        
        MesXYDataset curvesDataset = getCurvesDataset();
        RangeColorSpectrum spectrum = new RangeColorSpectrum(Color.GREEN, Color.RED);
        MesXYRendererI renderer = MesXYRendererFactory.createMultipleLineRenderer(spectrum);
        // Gives every curve the same 1.3 stroke width.
        for (int i=0; i< curvesDataset.getSeriesCount(); i++){
            renderer.getRenderer().setSeriesStroke(i, new BasicStroke(1.3f));
        }
        mesChart.addDataset(consecuenceAxis, curvesDataset, renderer);
        return mesChart;
    }

    private static MesXYDataset getPointsDataset(PluginCalculatorSimpleData spcd) {
        Map<Subsystem, Map<PluginIndicator,Double>> data = spcd.getData();
        Set<Map.Entry<Subsystem,Map<PluginIndicator, Double>>> entrySet = data.entrySet();
        MesXYDataset pointsDataset = new MesXYDataset("U vs C");
        double uMax = Double.MIN_VALUE;
        double uMin = Double.MAX_VALUE;
        double cMax = Double.MIN_VALUE;
        double cMin = Double.MAX_VALUE;
        // Each subsystem becomes its own one-point series, named after the subsystem.
        for (Map.Entry<Subsystem, Map<PluginIndicator, Double>> e: entrySet){
            Subsystem ss = e.getKey();
            Map<PluginIndicator, Double> indToValue = e.getValue();
            MesXYSeries serie = new MesXYSeries(ss.getName());
            double u = indToValue.get(CriticalAnalysisIndicators.UNAVAIL); //unavailability
            uMin = u <=uMin ? u:uMin;
            uMax = u >uMax ? u:uMax;
            double c = indToValue.get(CriticalAnalysisIndicators.CONSECUENCE); //consecuence
            cMin = c <=cMin ? c:cMin;
            cMax = c >cMax ? c:cMax;
            serie.add(u, c);
            pointsDataset.addSeries(serie);
        }
        uRange[0] = uMin;
        uRange[1] = uMax;
        cRange[0] = cMin;
        cRange[1] = cMax;
        // Example: u from 0.01 to 0.1 and c from 0.2 to 0.8 over 100 hours give an iRange of
        // 0.01*0.2*100 = 0.2 to 0.1*0.8*100 = 8.0 hours.
        iRange[0] = calculateIncidence(uMin, cMin);
        iRange[1] = calculateIncidence(uMax, cMax);
        return pointsDataset;
    }
    private static MesXYDataset getCurvesDataset() {
        MesXYDataset collection = new MesXYDataset("Isocriticidad");
        int pointsI=10;
    
        // In the example, deltaI is (8.0-0.2)/10 = 0.78, so the first curve sits at 0.278 and the
        // loop adds 0.98, 1.76 and so on up to 8.78. Curves beyond the top corner keep no points
        // in range, so they are dropped.
        double deltaI = (iRange[1]-iRange[0])/pointsI;
        double incidence = deltaI * 0.1 + iRange[0];
        MesXYSeries serie = getSerie(incidence);
        if (serie.getItemCount()>0){
            collection.addSeries(serie);
        }
        for (int i=1; i<=pointsI+1; i++){
            incidence = deltaI * i + iRange[0];
            serie = getSerie(incidence);
            if (serie.getItemCount()>0){
                collection.addSeries(serie);
            }
        }
        return collection;

    }
    private static MesXYSeries getSerie(double incidence) {
        int pointsU=300;
        // Each curve is sampled at 301 values of u, from uMin+deltaU to uMax+deltaU. When uMin
        // equals uMax, deltaU is zero and every sample lands on uMin.
        double deltaU = (uRange[1] - uRange[0]) / pointsU;
        // The series name shows the incidence with two decimals and an hours unit, and the series
        // is kept out of the legend.
        String iString = RmesNumberFormat.format(2,incidence)+" [h]";
        MesXYSeries serie = new MesXYSeries(iString);
        serie.setShowLegend(false);
        for (int j=1; j<=pointsU+1; j++){
            double u = deltaU * j + uRange[0];
            double c = calculateConsecuence(incidence, u);
            // Keeping only points inside the observed consequence range clips each curve to the
            // area the data points cover.
            if (c<=cRange[1] && c>=cRange[0]){ //se eliminan puntos fuera del espacio del grafico
                serie.add(u,c);
            }
        }
        return serie;
    }

    /**
     * Incidence in hours is unavailability times consequence times the interval length in hours.
     */
    private static double calculateIncidence(double u, double c){
        return c*u*durInHours;
    }
    private static double calculateConsecuence(double incidence, double u){
        // Inverse of calculateIncidence: it gives the consequence that yields this incidence at
        // unavailability u. A u of zero or a zero-length interval gives infinity or NaN, which
        // fails the range test in getSerie when the range is finite.
        return incidence / (u*durInHours);
    }
}
