/*
 * Builds the data and chart for a quantitative risk analysis. The constructor reads each
 * subsystem's risk from the risk column, orders the subsystems from lowest to highest risk and
 * keeps only the selected ones. From that order it fills two series: bars with each risk value,
 * and a line with the running share of the total risk. getChart plots the bars on a value axis and
 * the line on a percentage axis. getSortedMap returns the same filtered, ordered map that both
 * series were built from.
 */
package cl.cgs.criticalanalysis.ide.ide.costschart;

import cl.cgs.criticalanalysis.ide.model.CAConstansts;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates the quantitative risk analysis chart
 */
public class RiskAnalysisChart implements CAConstansts {
    protected static transient PluginLogger logger = PluginServices.getLogger(RiskAnalysisChart.class.getName());

    /**
     * Built once per instance from the active workspace's productivity unit, then appended in
     * brackets to series, dataset and axis titles.
     */
    private String units = "[" + MainSystem.getInstance().getActiveWorkspace().getChain().getProductivityUnit() + "]";

    MesCategorySeries seriesRisk = new MesCategorySeries(Utilities.getString("Analisis_de_riesgo_cuantitativo") + units);

    MesCategorySeries seriesAccomplishment = new MesCategorySeries(Utilities.getString("Cumplimiento_[%]"));

    private MesCategoryDataset datasetRisk = new MesCategoryDataset(
            Utilities.getString("Analisis_de_riesgo_cuantitativo") + units);

    private MesCategoryDataset datasetAccomplishment = new MesCategoryDataset(
            Utilities.getString("Cumplimiento_[%]"));

    private TTSsColumn colRisk;

    private List<Subsystem> selected;

    private boolean useIndexes;

    /**
     * Insertion-ordered map from getDataSortedByValues, trimmed in generateData to the selected
     * subsystems; its order is the category order of both series.
     */
    Map<Subsystem, Double> sortedMap;

    /**
     * Create the risk analysis chart data
     * 
     * @param selected
     * @param columns
     * @param useIndexes
     */
    public RiskAnalysisChart(List<Subsystem> selected, TTSsColumn[] columns, boolean useIndexes) {

        // Only the risk column is kept from the array; all chart data is built right away, so the
        // column and the selection must be ready before construction.
        this.colRisk = columns[RISK];

        this.selected = selected;
        this.useIndexes = useIndexes;

        generateData();

    }

    /**
     * Generate the chart data
     */
    private void generateData() {

        sortedMap = getDataSortedByValues();

        double totalRisk = 0;

        List<Subsystem> ssToRemove = new ArrayList<Subsystem>();

        int index = 0;
        for (Subsystem ss : sortedMap.keySet()) {
            // Only selected subsystems add to totalRisk, so the later shares are relative to the
            // selection, not to every subsystem in the column.
            if (selected.contains(ss)) {

                double risk = sortedMap.get(ss);
                totalRisk += risk;

                // Bar series: risk value of each selected subsystem
                if (useIndexes) {
                    // Pre-increment numbers the categories 1, 2, 3 and so on in sort order,
                    // instead of using subsystem names.
                    seriesRisk.add(++index, risk);
                } else {
                    seriesRisk.add(ss.getName(), risk);
                }

            } else {
                ssToRemove.add(ss);
            }
        }

        // Removal waits for this second loop because removing from sortedMap while iterating its
        // key set would throw ConcurrentModificationException.
        for (Subsystem ss : ssToRemove) {
            sortedMap.remove(ss);
        }

        // Line series: accumulated share of the total risk
        index = 0;
        double accumulatedRisk = 0;

        for (Subsystem ss : sortedMap.keySet()) {

            double risk = sortedMap.get(ss);

            accumulatedRisk += risk;

            // Running share: with selected risks 1 and 3 the total is 4, giving 0.25 and then 1.0;
            // a zero total gives 0 for every point instead of NaN.
            double share = totalRisk == 0 ? 0 : accumulatedRisk / totalRisk;

            if (useIndexes) {
                seriesAccomplishment.add(++index, share);
            } else {
                seriesAccomplishment.add(ss.getName(), share);
            }

        }

        seriesRisk.setColor(new Color(186, 50, 50));
        seriesAccomplishment.setColor(new Color(30, 102, 43));

        datasetRisk.addSeries(seriesRisk);
        datasetAccomplishment.addSeries(seriesAccomplishment);

    }

    /**
     * @return the selected subsystems with their risk, sorted by risk ascending
     */
    public Map<Subsystem, Double> getSortedMap() {
        return sortedMap;
    }

    private Map<Subsystem, Double> getDataSortedByValues() {

        // A LinkedHashMap keeps keys in the order they are put, which is what carries the sort
        // order out of this method.
        HashMap<Subsystem, Double> ssToRisk = new LinkedHashMap<Subsystem, Double>();
        Map<Subsystem, Object> map = colRisk.createMapData();

        final List<Subsystem> yourMapKeys = new ArrayList(map.keySet());
        final List<Object> yourMapValues = new ArrayList(map.values());
        List<Object> ordererMapValues = new ArrayList<Object>(yourMapValues);

        // Sorts a copy of the values in ascending order; every value must be a non-null Double, or
        // the cast or the unboxing throws.
        Collections.sort(ordererMapValues, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                //Aceptar doubles en este caso

                double value01 = (Double) o1;
                double value02 = (Double) o2;

                if (value01 < value02) {
                    return -1;
                } else if (value01 > value02) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        int size = ordererMapValues.size();

        for (int i = 0; i < size; i++) {
            Object data = ordererMapValues.get(i);
            // Each sorted value is mapped back to its subsystem through the first equal entry in
            // the original value list. Example: A=5, B=2, C=5 sorts to 2, 5, 5; the 2 finds B, the
            // first 5 finds A at position 0, which is then nulled, so the second 5 finds C, giving
            // B, A, C.
            int position = yourMapValues.indexOf(data);
            Subsystem ss = yourMapKeys.get(position);
            // consume the matched value so equal risks resolve to different subsystems
            yourMapValues.set(position, null);

            double risk = (Double) data;

            //now we have the ss and the risk for this ss, so....
            ssToRisk.put(ss, risk);
        }

        return ssToRisk;

    }

    /**
     * Return the bar chart with the risk information
     * 
     * @return
     */
    public MesCategoryChart getChart() {

        MesCategoryChart mesChart = new MesCategoryChart();

        mesChart.setDomainTitle(Utilities.getString("Equipos"));
        mesChart.setTitle(Utilities.getString("Analisis_de_riesgo_cuantitativo"));

        MesNumberAxis tonAxisY = MesAxisFactory.createDefaultAxis();
        // The first axis carries raw risk values with the productivity unit; the percentage axis
        // added next carries the accumulated share.
        mesChart.addRangeAxis(tonAxisY, Utilities.getString("Valor_de_riesgo") + units);

        MesNumberAxis percentualAxisY = MesAxisFactory.createPorcentualAxis();
        mesChart.addRangeAxis(percentualAxisY, Utilities.getString("Cumplimiento_[%]"));

        MesCategoryRendererI categoryDefaultLineRenderer = MesCategoryRendererFactory
                .createDefaultLineRenderer(new Color(30, 102, 43));

        // Width 3 applies to series index 0, the only series in the accomplishment dataset.
        categoryDefaultLineRenderer.getRenderer().setSeriesStroke(0, new BasicStroke(3));

        // The line dataset goes on the percentage axis and the bars on the value axis, matching
        // what each series holds.
        mesChart.addDataset(percentualAxisY, datasetAccomplishment, categoryDefaultLineRenderer);
        mesChart.addDataset(tonAxisY, datasetRisk, MesCategoryRendererFactory.createBarRenderer());

        mesChart.spinDomainAxisLabels();

        return mesChart;

    }

}
