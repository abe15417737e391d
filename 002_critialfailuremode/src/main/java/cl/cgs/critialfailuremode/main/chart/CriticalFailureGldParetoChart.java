/*
 * Builds a GLD Pareto-style category chart from a list of failure modes. Orange bars show each
 * mode's GLD017 value on their own axis. A gold cumulative line and an azurite relative line share
 * a percent axis and show each mode's share of the total. The constructor sums GLD017 into
 * totalGLD before it calls createChart, because both line series divide by that sum. Categories
 * follow the order of the list, since no step sorts the modes.
 */
package cl.cgs.critialfailuremode.main.chart;

import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;
import cl.cgs.rmes.ide.common.importedDataPanel.MesBarPainter;
import cl.cgs.rmes.resources.Utilities;

import java.awt.BasicStroke;
import java.util.List;

import org.jfree.chart.renderer.category.BarRenderer;

public class CriticalFailureGldParetoChart
{

    /**
     * Built once in the constructor; getChart hands back this same instance every time.
     */
    private MesChart chart;
    private MesCategoryDataset dataSetBars;
    private MesCategoryDataset dataSetAcc;
    private MesCategoryDataset dataSetRel;
    private List<CriticalFailureMode> listFm;
    /**
     * Sum of GLD017 over listFm. Both the relative and cumulative series divide by it, so it must
     * be filled before createChart runs.
     */
    private double totalGLD = 0.0;

    public CriticalFailureGldParetoChart(List<CriticalFailureMode> listFailureModes, boolean logoBg)
    {
        super();
        this.listFm = listFailureModes;
        calculateTotalGLD();
        this.chart = createChart(logoBg);
    }

    public MesChart getChart()
    {
        return this.chart;
    }

    /**
     * Accumulates with += into a field that starts at 0.0, so it must run only once; a second call
     * would double totalGLD and halve every line value.
     */
    private void calculateTotalGLD()
    {
        for (CriticalFailureMode fm : listFm)
            totalGLD += fm.getGLD017();
    }

    private MesCategoryChart createChart(boolean logoBg)
    {
        MesCategoryChart mesChart = new MesCategoryChart(logoBg);
        mesChart.applyArialChartTheme();

        mesChart.setTitle(Utilities.getString("Impacto_del_equipo_al_negocio,_segun_GLD"));
        mesChart.setDomainTitle(Utilities.getString("Modos_de_Falla"));

        // axis and dataset acumulado
        MesNumberAxis axisAcc = MesAxisFactory.createPorcentualAxis(0);
        // The cumulative and relative lines are both added against this one percent axis, so the
        // two fractions share a single scale.
        mesChart.addRangeAxis(axisAcc, "%");
        // Must come before the getSeries().get(0) below, which reads the dataset this call
        // assigns.
        this.createAccSeries();
        MesCategoryRendererI rendererAcc = MesCategoryRendererFactory.createDefaultLineAndShapeRenderer();
        MesSeriesI serieAcc = dataSetAcc.getSeries().get(0);
        serieAcc.setColor(MesColorFactory.getGold());
        rendererAcc.getRenderer().setSeriesStroke(0, new BasicStroke(3.0f));
        mesChart.addDataset(axisAcc, dataSetAcc, rendererAcc);

        // axis and dataset relativo
        this.createRelativeSeries();
        MesCategoryRendererI rendererRel = MesCategoryRendererFactory.createDefaultLineAndShapeRenderer();
        MesSeriesI serieRel = dataSetRel.getSeries().get(0);
        serieRel.setColor(MesColorFactory.getAzurite());
        rendererRel.getRenderer().setSeriesStroke(0, new BasicStroke(3.0f));
        mesChart.addDataset(axisAcc, dataSetRel, rendererRel);

        // gld axis and dataset
        MesNumberAxis axisGLD = MesAxisFactory.createDefaultAxis();
        // GLD017 values are raw magnitudes, not fractions, so the bars get their own range axis
        // instead of the percent axis.
        mesChart.addRangeAxis(axisGLD, Utilities.getString("GLD017"));
        this.createGldSeries();
        MesCategoryRendererI renderer = MesCategoryRendererFactory.createBarRenderer();
        // get first serie;
        MesSeriesI dataSetBarSerie = dataSetBars.getSeries().get(0);
        dataSetBarSerie.setColor(MesColorFactory.getOrangeColor());
        mesChart.addDataset(axisGLD, dataSetBars, renderer);

        // The cast assumes the factory's bar renderer wraps a JFreeChart BarRenderer. The custom
        // painter with shadows off gives the bars their look.
        BarRenderer rendererTmp = ((BarRenderer) renderer.getRenderer());
        rendererTmp.setBarPainter(new MesBarPainter());
        rendererTmp.setShadowVisible(false);
        return mesChart;
    }

    private void createGldSeries()
    {
        dataSetBars = new MesCategoryDataset(Utilities.getString("GLD017"));
        MesCategorySeries serie = new MesCategorySeries(Utilities.getString("GLD017"));
        for (CriticalFailureMode fm : listFm)
        {
            double gld017 = fm.getGLD017();
            // The mode name is the category key. Bars, relative and cumulative series use the same
            // keys, so each line point sits over its bar.
            serie.add(fm.getName(), gld017);
        }
        dataSetBars.addSeries(serie);
    }

    /**
     * Running share, for example GLD017 values 6, 3, 1 with total 10 give 0.6, 0.9, 1.0, so the
     * last point reaches 1.
     */
    private void createAccSeries()
    {
        double accValue = 0.0;
        dataSetAcc = new MesCategoryDataset(Utilities.getString("Acumulado"));
        MesCategorySeries serie = new MesCategorySeries(Utilities.getString("Acumulado"));
        for (CriticalFailureMode fm : listFm)
        {
            accValue += fm.getGLD017();
            serie.add(fm.getName(), accValue / totalGLD);
        }
        dataSetAcc.addSeries(serie);
    }

    /**
     * Each mode's own share of the total, for example 6, 3, 1 with total 10 give 0.6, 0.3, 0.1,
     * which sum to 1.
     */
    private void createRelativeSeries()
    {
        dataSetRel = new MesCategoryDataset(Utilities.getString("Relativo"));
        MesCategorySeries serie = new MesCategorySeries(Utilities.getString("Relativo"));
        for (CriticalFailureMode fm : listFm)
        {
            double gld = fm.getGLD017();
            serie.add(fm.getName(), gld / totalGLD);
        }
        dataSetRel.addSeries(serie);
    }



}
