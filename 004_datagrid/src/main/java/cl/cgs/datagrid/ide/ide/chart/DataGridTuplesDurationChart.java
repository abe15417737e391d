/*
 * Counts stops per duration range and event type and shapes them into a stacked bar chart for one
 * subsystem. The constructor stores the tuples and range bounds, works out how many bins of
 * intervalDuration fit between minDuration and maxDuration, and then calls generateData.
 * generateData asks DataGridTuplesDurationGraphMetric for per-type counts in each bin and fills
 * five series. getChart wraps the finished dataset in a MesCategoryChart with item labels; each
 * call builds a new chart on the same dataset.
 */
package cl.cgs.datagrid.ide.ide.chart;

import cl.cgs.datagrid.ide.model.DataGridTuplesDurationGraphMetric;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.DatasetRenderingOrder;

/**
 * Builds a stacked bar chart counting stops per duration range and event type
 */
public class DataGridTuplesDurationChart{
    
    /***************
     *  Variables  *
     ***************/
    
    protected static transient PluginLogger logger = PluginServices.getLogger(DataGridTuplesDurationChart.class.getName());
    /**
     * Unit suffix taken from the active workspace's chain when the object is created; it is
     * appended to every series name and to the dataset name.
     */
    private String units = "[" + MainSystem.getInstance().getActiveWorkspace().getChain().getProductivityUnit() +"]";
    /**
     * One series per event type. Each category key is a bin label, so a series holds at most one
     * value per bin.
     */
    MesCategorySeries seriesMCE = new MesCategorySeries(Utilities.getString("MCE") + units);
    MesCategorySeries seriesMCI = new MesCategorySeries(Utilities.getString("MCI") + units);
    MesCategorySeries seriesMCM = new MesCategorySeries(Utilities.getString("MCM") + units);
    MesCategorySeries seriesMP = new MesCategorySeries(Utilities.getString("MP") + units);
    MesCategorySeries seriesDCE = new MesCategorySeries(Utilities.getString("DCE") + units);
    private MesCategoryDataset dataset = new MesCategoryDataset(Utilities.getString("Analisis_de_riesgo_cuantitativo") + units);
    private String ssName;
    private double maxDuration;
    /**
     * Serves as the moving lower edge while generateData runs, so after construction it no longer
     * holds the value passed in.
     */
    private double minDuration;
    private int intervals;
    private double intervalDuration;
    private List<Tuple> tuples;
    
    /***************
     * Constructor *
     ***************/
    
    /**
     * Creates the dataset from the given tuples
     */
    public DataGridTuplesDurationChart(List<Tuple> tuples, String ssName, double minDuration, double maxDuration, double intervalDuration)
    {
        
        this.tuples = tuples;
        
        this.ssName = ssName;
        this.maxDuration = maxDuration;
        this.minDuration = minDuration;        
        this.intervalDuration = intervalDuration;
        
        // The number of bins is rounded up so that a partial last bin is kept: min 0, max 10 and
        // interval 3 give ceil(3.33) = 4. If max is not above min, the count is zero or negative
        // and no bins are made.
        intervals = (int)Math.ceil((this.maxDuration - this.minDuration)/this.intervalDuration);
        
        // The series must be filled here, because getChart only reads the dataset.
        generateData();
        
    }
    
    /*****************
     *  Main methods *
     *****************/
    
    private void generateData(){
        
        // Upper edge of the current bin. It starts at the lower bound and grows by one interval on
        // each pass.
        double accumulatedIntervalDuration = minDuration;
        
        for(int iteration = 0; iteration < intervals; iteration++){
            
            accumulatedIntervalDuration += intervalDuration;
            
            // Clamps the last bin to maxDuration, so the example above yields bins 0-3, 3-6, 6-9
            // and 9-10.
            if(accumulatedIntervalDuration > maxDuration){
                
                accumulatedIntervalDuration = maxDuration;
                
            }
            
            // Each bin gets a fresh metric over the full tuple list, bounded by that bin's own
            // lower and upper edges. Only the first bin passes true as the last argument.
            DataGridTuplesDurationGraphMetric metric = new DataGridTuplesDurationGraphMetric(tuples, minDuration, accumulatedIntervalDuration, iteration == 0);
            Map<String, Integer> data =  metric.getMetricMap();
          
            Integer value;

            // A count reaches its series only when the metric map holds a key equal to that type's
            // enum name. The category label shows both bin edges, each formatted with 2 as the
            // first argument to RmesNumberFormat.format.
            value = data.get(TupleType.MCE.name());
            if(value != null){
                seriesMCE.add(RmesNumberFormat.format(2, minDuration) + " - " + RmesNumberFormat.format(2, accumulatedIntervalDuration), value.intValue());
            }

            value = data.get(TupleType.MCI.name());
            if(value != null){
                seriesMCI.add(RmesNumberFormat.format(2, minDuration) + " - " + RmesNumberFormat.format(2, accumulatedIntervalDuration), value.intValue());
            }

            value = data.get(TupleType.MCM.name());
            if(value != null){
                seriesMCM.add(RmesNumberFormat.format(2, minDuration) + " - " + RmesNumberFormat.format(2, accumulatedIntervalDuration), value.intValue());
            }

            value = data.get(TupleType.MP.name());
            if(value != null){
                seriesMP.add(RmesNumberFormat.format(2, minDuration) + " - " + RmesNumberFormat.format(2, accumulatedIntervalDuration), value.intValue());
            }          
            
            value = data.get(TupleType.DCE.name());
            if(value != null){
                seriesDCE.add(RmesNumberFormat.format(2, minDuration) + " - " + RmesNumberFormat.format(2, accumulatedIntervalDuration), value.intValue());
            }
            
            // The next bin starts where this one ended, so the bins touch with no gaps.
            minDuration = accumulatedIntervalDuration;
            
        }
        
        // Colors are set on all five series, but only the series that have items reach the
        // dataset.
        seriesMCE.setColor(MesColorFactory.getPlotColorMCE());
        seriesMCI.setColor(MesColorFactory.getPlotColorMCI());
        seriesMCM.setColor(MesColorFactory.getPlotColorMCM());
        seriesMP.setColor(MesColorFactory.getPlotColorMP());
        seriesDCE.setColor(MesColorFactory.getPlotColorAonp());        
        
        // Series with no items are left out, so the legend lists only event types that occur.
        if (seriesMCE.getItemCount() != 0 ) { dataset.addSeries(seriesMCE); }
        if (seriesMCI.getItemCount() != 0 ) { dataset.addSeries(seriesMCI); }
        if (seriesMCM.getItemCount() != 0 ) { dataset.addSeries(seriesMCM); }
        if (seriesMP.getItemCount() != 0 ) { dataset.addSeries(seriesMP); }
        if (seriesDCE.getItemCount() != 0 ) { dataset.addSeries(seriesDCE); }
        
    }
    
    /**
     * Creates the chart
     * @return Resulting chart
     */
    public MesCategoryChart getChart()
    {
        
        MesCategoryChart mesChart = new MesCategoryChart();
        
        mesChart.setTitle(Utilities.getString("Duracion_de_detenciones") + " - " +  ssName);
        mesChart.setDomainTitle(Utilities.getString("Rango_de_duracion_[h]"));
        
        // axis 1
        MesNumberAxis paretoAxis = MesAxisFactory.createDefaultAxis();
        // A single count axis is shared by all the stacked bars.
        mesChart.addRangeAxis(paretoAxis, Utilities.getString("Cantidad_de_detenciones"));       
        // renderer for primary
        MesCategoryRendererI paretoRenderer = MesCategoryRendererFactory.createStackedBarRenderer();       
        mesChart.addDataset(paretoAxis, dataset, paretoRenderer);
        
        mesChart.spinDomainAxisLabels();
        mesChart.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
        
        // Shows each segment's value on the bar. In this generator {2} is the value, printed with
        // one decimal place.
        mesChart.getChart().getCategoryPlot().getRenderer(0).setBaseItemLabelsVisible(true);
        mesChart.getChart().getCategoryPlot().getRenderer(0).setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", new DecimalFormat("0.0")));
        
        return mesChart;
        
    }
    
}
