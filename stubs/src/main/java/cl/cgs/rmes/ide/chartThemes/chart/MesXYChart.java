// Stand-in for the host program's themed XY chart: a JFreeChart on an XYPlot with numeric axes.
package cl.cgs.rmes.ide.chartThemes.chart;

import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.dataset.MesDatasetI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererI;

import java.awt.BasicStroke;
import java.awt.Color;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;

/** Range axes and datasets go in the order they are added; a dataset is drawn against its axis. */
public class MesXYChart extends MesChart {

    private int rangeAxes;
    private int datasets;
    private final List<MesDatasetI> datasetList = new ArrayList<MesDatasetI>();

    public MesXYChart() {
        super(new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, createPlot(), true));
    }

    /** logoBg: the host draws its logo behind the plot; this stand-in has none. */
    public MesXYChart(boolean logoBg) {
        this();
    }

    private static XYPlot createPlot() {
        XYPlot plot = new XYPlot();
        MesNumberAxis domain = new MesNumberAxis();
        domain.setAutoRangeIncludesZero(false);
        plot.setDomainAxis(domain);
        return plot;
    }

    public XYPlot getPlot() {
        return getChart().getXYPlot();
    }

    public void setTitle(String title) {
        getChart().setTitle(title);
    }

    public void setDomainTitle(String title) {
        getPlot().getDomainAxis().setLabel(title);
    }

    /** The first range axis goes on the left, the others on the right. */
    public void addRangeAxis(MesNumberAxis axis, String title) {
        axis.setLabel(title);
        int index = rangeAxes++;
        getPlot().setRangeAxis(index, axis);
        getPlot().setRangeAxisLocation(index, index == 0 ? AxisLocation.BOTTOM_OR_LEFT : AxisLocation.BOTTOM_OR_RIGHT);
    }

    public void addDataset(MesNumberAxis axis, MesXYDataset dataset, MesXYRendererI renderer) {
        XYPlot plot = getPlot();
        if (plot.getRangeAxisIndex(axis) < 0) {
            addRangeAxis(axis, axis.getLabel());
        }
        datasetList.add(dataset);
        int index = datasets++;
        plot.setDataset(index, dataset);
        plot.setRenderer(index, renderer);
        plot.mapDatasetToRangeAxis(index, plot.getRangeAxisIndex(axis));
    }

    /** The datasets in the order added. */
    public List<MesDatasetI> getDatasetList() {
        return datasetList;
    }

    /** The domain holds fractions, shown in %. */
    public void setPorcentualDomain(boolean porcentual) {
        NumberFormat percent = NumberFormat.getPercentInstance();
        percent.setMaximumFractionDigits(1);
        getDomainAxis().setNumberFormatOverride(porcentual ? percent : null);
    }

    public MesNumberAxis getDomainAxis() {
        return (MesNumberAxis) getPlot().getDomainAxis();
    }

    public void setLegendNotVisible() {
        if (getChart().getLegend() != null) {
            getChart().getLegend().setVisible(false);
        }
    }

    public void addTextAnnotation(XYTextAnnotation annotation) {
        getPlot().addAnnotation(annotation);
    }

    /** A line across the plot at x, labelled. */
    public void addDomainMark(double x, Color color, String label) {
        getPlot().addDomainMarker(mark(x, color, label));
    }

    /** A line across the plot at y, labelled. */
    public void addRangeMark(double y, Color color, String label) {
        getPlot().addRangeMarker(mark(y, color, label));
    }

    private static ValueMarker mark(double value, Color color, String label) {
        ValueMarker marker = new ValueMarker(value, color, new BasicStroke(1.5f));
        marker.setLabel(label);
        return marker;
    }
}
