/*
 * Draws a bar chart per subsystem that compares availability, consequence and consequence weighted
 * by unavailability. The constructor indexes the risk blocks by subsystem and then builds three
 * series. Availability comes from the first ordered indicator of the "periodicData" entry in the
 * result map, and consequence comes from each subsystem's risk block. The third series is
 * consequence times (1 − availability). Availability and consequence are two series of one dataset
 * on the first percent axis, while the product is a separate dataset on a second percent axis;
 * categories follow listSs order.
 */
package cl.cgs.critialfailuremode.main.chart;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;
import cl.cgs.rmes.ide.common.importedDataPanel.MesBarPainter;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.plugins.riskblock.RiskBlock;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.renderer.category.BarRenderer;

public class CriticalFailureUnavailConseqChart
{

    private MesChart chart;
    /**
     * Result map; the only key read is "periodicData", which is cast to
     * PluginCalculatorPeriodData.
     */
    private Map<String, Object> data;
    private List<Subsystem> listSs;
    private Map<Subsystem, RiskBlock> mapSsToRiskBlock;
    private MesCategoryDataset dataset;
    private MesCategoryDataset datasetConsecuenciaIndisponibilidad;

    public CriticalFailureUnavailConseqChart(Map<String, Object> result, List<Subsystem> listSs, List<RiskBlock> listRiskBlocks, boolean logoBg)
    {
        super();
        this.data = result;
        this.listSs = listSs;
        initMapSsToRiskBlock(listRiskBlocks);
        this.chart = createChart(logoBg);
    }

    /**
     * Lookups depend on Subsystem's equals and hashCode. If two blocks report the same subsystem,
     * HashMap.put keeps the later one.
     */
    private void initMapSsToRiskBlock(List<RiskBlock> listRiskBlocks)
    {
        mapSsToRiskBlock = new HashMap<Subsystem, RiskBlock>();
        for (RiskBlock block : listRiskBlocks)
        {
            mapSsToRiskBlock.put(block.getSubsystem(), block);
        }
    }

    public MesChart getChart()
    {
        return chart;
    }

    private MesCategoryChart createChart(boolean logoBg)
    {
        MesCategoryChart mesChart = new MesCategoryChart(logoBg);
        mesChart.setTitle(Utilities.getString("Aporte_de_indisponibilidad_del_equipo_al_sistema"));
        mesChart.setDomainTitle(Keys.Descripcion);

        MesNumberAxis axisPorcentual = MesAxisFactory.createPorcentualAxis(0);
        MesNumberAxis axisPorcentualConsecuenciaIndisponibilidad = MesAxisFactory.createPorcentualAxis(0);
        mesChart.addRangeAxis(axisPorcentual, Utilities.getString("Disponibilidad/Consecuencia[%]"));
        mesChart.addRangeAxis(axisPorcentualConsecuenciaIndisponibilidad, Utilities.getString("Consecuencia_x_Indisponibilidad") + "[%]");
        mesChart.applyArialChartTheme();
        // Order matters: createDataSetDisponibilidad creates dataset, and
        // createDataSetConsecuencia adds its series into that same object. Swapping these two
        // calls would reach a null dataset.
        createDataSetDisponibilidad();
        createDataSetConsecuencia();
        createDataSetConsecuenciaIndisponibilidad();
        MesCategoryRendererI renderer = MesCategoryRendererFactory.createBarRenderer();
        MesCategoryRendererI renderer2 = MesCategoryRendererFactory.createBarRenderer();
        // This dataset holds the availability and consequence series, so each subsystem shows two
        // bars side by side.
        mesChart.addDataset(axisPorcentual, dataset, renderer);
        mesChart.addDataset(axisPorcentualConsecuenciaIndisponibilidad, datasetConsecuenciaIndisponibilidad, renderer2);
        BarRenderer rendererTmp = ((BarRenderer) renderer.getRenderer());
        rendererTmp.setBarPainter(new MesBarPainter());
        rendererTmp.setShadowVisible(false);
        return mesChart;
    }

    private void createDataSetDisponibilidad()
    {
        PluginCalculatorPeriodData pluginData = (PluginCalculatorPeriodData) this.data.get("periodicData");
        List<PluginIndicator> ordererIndicators = pluginData.getOrdererIndicators();
        // The first ordered indicator is taken as availability, so the list must not be empty.
        PluginIndicator pindicator = ordererIndicators.get(0);

        dataset = new MesCategoryDataset(pindicator.getName());
        MesCategorySeries serie = new MesCategorySeries(Keys.Disponibilidad);
        for (Subsystem ss : listSs)
        {
            // The indicator's accumulated value for the period is plotted directly on the percent
            // axis.
            double accValue = pluginData.getAcumValue(ss, pindicator);
            serie.add(ss.getName(), accValue);
        }

        dataset.addSeries(serie);
    }

    private void createDataSetConsecuencia()
    {

        // This series gets an explicit color here, while the availability series is left to the
        // chart's default coloring.
        MesCategorySeries serie = new MesCategorySeries(Utilities.getString("Consecuencia"));
        serie.setColor(MesColorFactory.getCharcoal());
        for (Subsystem ss : listSs)
        {
            // Every subsystem in listSs needs a risk block in the map, since the consequence is
            // read from the block with no check.
            RiskBlock block = mapSsToRiskBlock.get(ss);
            double consecuencia = block.getConsecuencia();
            serie.add(ss.getName(), consecuencia);
        }

        dataset.addSeries(serie);
    }

    private void createDataSetConsecuenciaIndisponibilidad()
    {
        // Same indicator lookup as createDataSetDisponibilidad, so the product uses exactly the
        // availability values plotted in the first dataset.
        PluginCalculatorPeriodData pluginData = (PluginCalculatorPeriodData) this.data.get("periodicData");
        List<PluginIndicator> ordererIndicators = pluginData.getOrdererIndicators();
        PluginIndicator pindicator = ordererIndicators.get(0);

        datasetConsecuenciaIndisponibilidad = new MesCategoryDataset("Consecuencia x Indiaponibilidad");
        MesCategorySeries serie = new MesCategorySeries("Consecuencia x Indisponibilidad");
        serie.setColor(MesColorFactory.getAzurite());
        for (Subsystem ss : listSs)
        {
            double accValue = pluginData.getAcumValue(ss, pindicator);
            RiskBlock block = mapSsToRiskBlock.get(ss);
            double consecuencia = block.getConsecuencia();
            // For example, consequence 0.8 and availability 0.95 give 0.8 × 0.05 = 0.04, and a
            // fully available subsystem contributes 0.
            serie.add(ss.getName(), consecuencia * (1 - accValue));
        }
        datasetConsecuenciaIndisponibilidad.addSeries(serie);
    }

}
