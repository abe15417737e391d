// Stand-in for the host program's charts of the probabilistic figures: R(t) and the failure rate over time.
package cl.cgs.rmes.ide.reports.chart;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYSeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererFactory;
import cl.cgs.rmes.main.UnitsManager;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Color;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Curves over t from 0 to the chain's mission time (when it has none, to three times the mean
 * time between failures, where R falls to 5 %), in STEPS steps.
 */
public class ChartGenerator {

    private static final ChartGenerator INSTANCE = new ChartGenerator();
    private static final int STEPS = 100;

    public static ChartGenerator getInstance() {
        return INSTANCE;
    }

    private double horizon(PCalculator pc, Subsystem ss) {
        if (pc.getMissionTime() > 0) {
            return pc.getMissionTime();
        }
        double rate = pc.getFailureRate(ss);
        return rate > 0 ? 3 / rate : PCalculator.HOURS_PER_YEAR;
    }

    private String hours() {
        return "t [" + Utilities.getString("horas") + "]";
    }

    /** R(t), a fraction shown on a % axis, against hours, named after the subsystem. */
    public MesXYSeries getReliabilitySerie(PCalculator pc, Subsystem ss) {
        MesXYSeries serie = new MesXYSeries(ss.getName());
        double end = horizon(pc, ss);
        for (int i = 0; i <= STEPS; i++) {
            double t = end * i / STEPS;
            serie.add(t, pc.getReliability(ss, t));
        }
        return serie;
    }

    public MesXYChart generateReliabilityChart(PCalculator pc, Subsystem ss) {
        MesXYChart mesChart = new MesXYChart();
        mesChart.setTitle(ss.getName());
        mesChart.setDomainTitle(hours());
        MesNumberAxis axis = MesAxisFactory.createPorcentualAxis();
        mesChart.addRangeAxis(axis, "R(t) [%]");
        MesXYDataset dataset = new MesXYDataset(Utilities.getString("Confiabilidad"));
        dataset.addSeries(getReliabilitySerie(pc, ss));
        mesChart.addDataset(axis, dataset, MesXYRendererFactory.createMultipleLineRenderer(Color.RED));
        return mesChart;
    }

    /**
     * λ(t) in failures per display unit (UnitsManager) against hours: an equipment's law's hazard
     * when its file names one, else constant.
     */
    public JFreeChart generateFailureChart(PCalculator pc, Subsystem ss) {
        XYSeries serie = new XYSeries(ss.getName());
        double end = horizon(pc, ss);
        for (int i = 0; i <= STEPS; i++) {
            serie.add(end * i / STEPS, UnitsManager.transformFailRateUnit(pc.getFailureRate(ss, end * i / STEPS)));
        }
        NumberAxis domain = new NumberAxis(hours());
        NumberAxis range = new NumberAxis("λ(t) [1/" + UnitsManager.getFailRateUnitString() + "]");
        range.setAutoRangeIncludesZero(true);
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer(true, false);
        renderer.setSeriesPaint(0, Color.BLUE);
        XYPlot plot = new XYPlot(new XYSeriesCollection(serie), domain, range, renderer);
        return new JFreeChart(ss.getName(), JFreeChart.DEFAULT_TITLE_FONT, plot, false);
    }
}
