/*
 * Builds a reliability-versus-time line chart for one equipment row, sampling the calculator from
 * zero hours up to its reliability upper bound. The same bound, truncated to whole hours and added
 * to the row's last power-up date, gives a critical date. Building the chart also writes the
 * power-up and critical dates back into the row. A single shared generator is reached through
 * getInstance.
 */
package cl.cgs.missiontime.ide.chart;

import cl.cgs.missiontime.ide.utils.MissionTimeTableTreeRow;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYSeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererI;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Color;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ChartGenerator {

    private static final transient PluginLogger logger = PluginServices.getLogger(ChartGenerator.class.getName());
    private static transient ChartGenerator instance = null;

    private ChartGenerator() {
    }

    /**
     * Created on the first call; every later call returns that same object.
     */
    public static ChartGenerator getInstance() {
        if (instance == null) {
            instance = new ChartGenerator();
        }

        return instance;
    }

    public MesXYChart generateMesChart(PCalculator pc, MissionTimeTableTreeRow data, Color color) {
        Subsystem eq = data.getEquipment();
        MesXYChart mesChart = new MesXYChart();
        mesChart.setTitle(Utilities.getString("Confiabilidad") + " " + eq.getName() + " (" + eq.getNickname() + ")");
        mesChart.setDomainTitle("t[h]");

        // maxT, in hours, sets both the end of the plotted domain and the offset for the critical
        // date.
        double maxT = pc.getReliabilityUpperBound(eq);

        //val de confiabilidad
        MesXYDataset dataset = getReliabilityDataset(pc, data, maxT);

        //maxima fecha
        Date firstDate = data.getLastPowerUpDate();
        Date lastDate = getLastDate(firstDate, maxT);
        // Writes the dates back into the caller's row, so code reading the row after this call
        // sees them.
        data.setPowerUpDate(firstDate);
        data.setCriticalDate(lastDate);

        MesNumberAxis yAxis = MesAxisFactory.createPorcentualAxis();
        mesChart.addRangeAxis(yAxis, "R(t)");

        MesXYRendererI renderer = MesXYRendererFactory.createDefaultLineRenderer();
        mesChart.addDataset(yAxis, dataset, renderer);
        return mesChart;
    }

    public Date getLastDate(Date date, double hours) {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);
        // The cast drops fractional hours: 100.9 adds 100 hours. Calendar rolls the extra hours
        // into days, months and years as needed.
        calendar.add(Calendar.HOUR, (int) hours);
        return calendar.getTime();
    }

    public MesXYDataset getReliabilityDataset(PCalculator pc,
            MissionTimeTableTreeRow data, double maxT) {
        MesXYDataset dataset = new MesXYDataset("Confiabilidad");
        MesXYSeries serie = new MesXYSeries("Confiabilidad");

        Subsystem eq = data.getEquipment();

        double minT = 0;
        int step = 50;
        // With maxT = 1000, delta = 20, and the inclusive loop plots x = 0, 20, …, 1000, which is
        // 51 points. If maxT is 0, all 51 points sit at x = 0.
        double delta = (maxT - minT) / (double) step;
        double x;
        double y;

        for (int i = 0; i <= step; i++) {
            x = (delta * (double) i) + minT;
            y = pc.getReliability(eq, x);
            serie.add(x, y);
        }

        dataset.addSeries(serie);
        return dataset;
    }
}
