/*
 * Panel holding one line chart of reliability R(t), in percent against time in hours, with one
 * series per subsystem taken from ChartGenerator using the given PCalculator. The constructor
 * builds the layout, stores pc and parent, builds the chart and places it, wrapped in a
 * MesChartPanel, in the center area.
 */
package cl.cgs.probreliability.ide.dialog;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYSeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererI;
import cl.cgs.rmes.ide.reports.chart.ChartGenerator;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.resources.Utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.List;

import javax.swing.JPanel;

public class ReliabilitySummaryPanel extends JPanel {

    public static final int SCALE_ON_BOTH_AXES = 2;
    private Window parent;
    private PCalculator pc;

    /**
     * pc and parent must be assigned before generateChart and putGraph run, because the dataset
     * reads pc and the chart panel receives parent.
     */
    public ReliabilitySummaryPanel(Window parent, PCalculator pc, List<Subsystem> machines) {
        initComponents();
        this.pc = pc;
        this.parent = parent;
        MesXYChart chart = generateChart(machines);
        putGraph(chart);
    }

    private MesXYChart generateChart(List<Subsystem> machines) {
        // A null or empty list produces no chart, and putGraph then passes null to MesChartPanel.
        if (machines == null || machines.size() == 0) {
            return null;
        }
        MesXYChart mesChart = new MesXYChart();
        mesChart.setTitle(Utilities.getString("Confiabilidad"));
        mesChart.setDomainTitle("t [" + Utilities.getString("horas") + "]");
        // The same percentage axis is registered as the range axis and given to addDataset, so the
        // series plot against that axis.
        MesNumberAxis axis = MesAxisFactory.createPorcentualAxis();
        mesChart.addRangeAxis(axis, "R(t) [%]");
        MesXYDataset dataset = getReliabilityDataset(machines);
        // One renderer, created with red, draws every series in the dataset.
        MesXYRendererI renderer = MesXYRendererFactory.createMultipleLineRenderer(Color.RED);
        mesChart.addDataset(axis , dataset, renderer);
        return mesChart;
    }

    private MesXYDataset getReliabilityDataset(List<Subsystem> machines) {
        MesXYDataset dataset = new MesXYDataset(Utilities.getString("Confiabilidad"));
        // Series are added in list order, one per subsystem, so two subsystems give two lines.
        for (int i = 0; i < machines.size(); i++) {
            Subsystem ss = machines.get(i);
            MesXYSeries serie = ChartGenerator.getInstance().getReliabilitySerie(pc, ss);
            dataset.addSeries(serie);
        }
        return dataset;
    }

    private void putGraph(MesXYChart chart) {
        MesChartPanel chartPanel = new MesChartPanel(parent, chart);
        graphPanel.add(chartPanel);
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        graphPanel = new JPanel();

        setLayout(new BorderLayout());

        add(jPanel1, BorderLayout.SOUTH);

        // A 1 by 1 grid makes the single chart panel fill the whole center area.
        graphPanel.setLayout(new GridLayout(1, 1));
        add(graphPanel, BorderLayout.CENTER);
    }

    private JPanel graphPanel;
    private JPanel jPanel1;
}
