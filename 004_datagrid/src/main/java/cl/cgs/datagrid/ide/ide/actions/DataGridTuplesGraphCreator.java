/*
 * Builds a pie chart of event counts for a set of subsystems. createChart merges the tuples of
 * every non-null subsystem that has imported data. RawMetricWithDuration turns those tuples into a
 * map from event key to count, and each map entry becomes one pie slice. With no tuples the map
 * stays empty, and the plot shows the localized no-data message.
 */
package cl.cgs.datagrid.ide.ide.actions;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.RawMetricWithDuration;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.general.DefaultPieDataset;

public class DataGridTuplesGraphCreator
{
    public static JFreeChart createChart(List<Subsystem> listSubsystems){
        
        List<Tuple> tuples = new ArrayList<Tuple>();
        
        for(Subsystem subsystem : listSubsystems){
            
            if(subsystem != null){
                
                IHistoricData importedData = subsystem.getImportedData();
            
                if(subsystem != null && importedData != null){

                    tuples.addAll(importedData.getTuples());

                }
                
            }
            
        }
        
        // Starts empty so the dataset loop below adds nothing when no subsystem contributes
        // tuples.
        Map<String, Integer> data = new HashMap<String, Integer>();
        
        if(!tuples.isEmpty()){
           
            RawMetricWithDuration rawMetricWithDuration = new RawMetricWithDuration(tuples);
            data = rawMetricWithDuration.getMetricMap();
            
        }
        
        DefaultPieDataset piedataset = new DefaultPieDataset();
        Set<String> keySet = data.keySet();
        
        // Slices follow HashMap iteration order, which is not tied to the order of the keys.
        for(String key: keySet){
            
            piedataset.setValue(key, data.get(key));
            
        }
        
        // The legend and tooltips are on and URLs are off.
        JFreeChart jfreechart = ChartFactory.createPieChart(Utilities.getString("Eventos"), piedataset, true, true, false);
        TextTitle texttitle = jfreechart.getTitle();
        texttitle.setToolTipText("Eventos de mantenciones y detenciones");
        PiePlot pieplot = (PiePlot)jfreechart.getPlot();
        pieplot.setLabelFont(new Font("SansSerif", 0, 12));
        pieplot.setNoDataMessage(Utilities.getString("Sin_datos"));
        pieplot.setCircular(false);
        pieplot.setLabelGap(0.02D);
        pieplot.setBackgroundPaint(Color.WHITE);
        // A null shadow paint draws the pie without a shadow.
        pieplot.setShadowPaint(null);      
        // In this generator {2} is the slice percentage and {1} its count, so each label shows the
        // percentage followed in brackets by the count and the localized "Detenciones" text.
        pieplot.setLabelGenerator(new StandardPieSectionLabelGenerator("{2} ({1} " + Utilities.getString("Detenciones") + ")"));
        return jfreechart;
    }
    
    

}
