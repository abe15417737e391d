/*
 * Builds a scatter chart that places each selected subsystem at its CSA factor on the horizontal
 * axis and its cost on the vertical axis. The constructor only stores the cost and CSA factor
 * columns and the selection. getChart then adds one single-point dataset per subsystem, each with
 * its own renderer, circle shape and palette color. It also draws reference marks at a CSA factor
 * of 5 and at half the highest cost seen.
 */
package cl.cgs.criticalanalysis.ide.ide.costschart;

import cl.cgs.criticalanalysis.ide.model.CAConstansts;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYSeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererI;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.util.List;

import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.util.ShapeUtilities;

/**
 * Generates the Risk Dispersion Chart
 */
public class RiskDispersionChart implements CAConstansts {
    protected static transient PluginLogger logger = PluginServices.getLogger(RiskAnalysisChart.class.getName());

    private String units = "[" + MainSystem.getInstance().getActiveWorkspace().getChain().getProductivityUnit() + "]";

    private TTSsColumn colCost, colFactorCSA;

    /**
     * Largest cost found while getChart walks the selection; it starts at 0, so with no positive
     * costs the range mark sits at 0.
     */
    private double higherCost = 0;

    private MesXYChart mesChart;

    private List<Subsystem> selected;

    /**
     * Create the risk dispersion chart
     * 
     * @param selected
     * @param columns
     */
    public RiskDispersionChart(List<Subsystem> selected, TTSsColumn[] columns) {
        colCost = columns[COST];
        colFactorCSA = columns[FACTORCSA];

        this.selected = selected;

        mesChart = new MesXYChart();

    }

    /**
     * Return the dispersion chart of cost against CSA factor
     * 
     * @return
     */
    public MesXYChart getChart() {

        mesChart.setDomainTitle(Utilities.getString("Factor_CSA"));
        mesChart.setTitle(Utilities.getString("Grafico_de_Dispersion_de_Riesgo"));

        MesNumberAxis tonAxisY = MesAxisFactory.createDefaultAxis();
        mesChart.addRangeAxis(tonAxisY, Utilities.getString("Costo") + units);
        // One palette color per selected subsystem, read below through the series counter.
        Color[] colors = MesColorFactory.generateColors(selected.size());

        int series = 0;
        //For each selected subsystem we need to develop a dispersion point....
        for (Subsystem ss : selected) {

            MesXYRendererI renderer = MesXYRendererFactory.createDefaultShapeRenderer(new Color(30, 102, 43));
            renderer.getRenderer().setSeriesShape(1, ShapeUtilities.createUpTriangle(6));

            // Both column values are cast to Double and unboxed, so each must be a non-null
            // Double.
            double cost = (Double) colCost.getValueAt(ss);
            double factorCSA = (Double) colFactorCSA.getValueAt(ss);

            if (cost > higherCost) {
                higherCost = cost;
            }

            // The series and the dataset share a name made of the subsystem name, the formatted
            // cost and the raw CSA factor, so each point carries its own values in its name.
            MesXYSeries seriesDispersion = new MesXYSeries(ss.getName() + " (" + RmesNumberFormat.format(2, cost) + " ; "
                    + factorCSA + ")");

            seriesDispersion.add(factorCSA, cost);

            MesXYDataset datasetDispersion = new MesXYDataset(ss.getName() + " (" + RmesNumberFormat.format(2, cost)
                    + " ; " + factorCSA + ")");

            datasetDispersion.addSeries(seriesDispersion);

            mesChart.addDataset(tonAxisY, datasetDispersion, renderer);

            XYPlot xyplot = mesChart.getPlot();
            // Relies on the renderer just added for this dataset sitting at plot index series and
            // being an XYLineAndShapeRenderer; otherwise the cast fails or the wrong renderer is
            // styled.
            XYLineAndShapeRenderer xyrender = (XYLineAndShapeRenderer) xyplot.getRenderer(series);

            // A 10-pixel circle centred on the point replaces the renderer's default shape for its
            // single series.
            Shape shape0 = new Ellipse2D.Double(-5D, -5D, 10D, 10D);
            xyrender.setSeriesShape(0, shape0);

            // each series gets its own color from the generated palette
            Color color = colors[series];
            xyrender.setSeriesFillPaint(0, color);
            xyrender.setSeriesPaint(0, color);
            xyrender.setSeriesOutlinePaint(0, color);
            xyplot.setRenderer(series, xyrender);

            series++;

        }

        mesChart.addDomainMark(5, Color.red, "");
        // Example: costs of 40 and 100 put the range mark at 50.
        mesChart.addRangeMark(higherCost / 2, Color.red, "");

        return mesChart;

    }
}
