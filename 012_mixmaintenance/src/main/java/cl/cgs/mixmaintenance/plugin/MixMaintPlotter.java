/*
 * Builds a stacked bar chart comparing Mc and Mp values per subsystem, either counts or hours
 * depending on a flag. getDataset walks the chain's tree in pre-order and adds two values per
 * subsystem, under the localized "MC" and "MP" series, with the subsystem name as the category.
 * getChart wraps the dataset in a JFreeChart stacked bar chart, applies the application theme, and
 * then swaps in a percentage renderer that the remaining styling calls configure.
 */
package cl.cgs.mixmaintenance.plugin;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.chartThemes.MesChartTheme;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.Map;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.GradientBarPainter;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

public class MixMaintPlotter {

    /**
     * Package-private; the calculator calls it once with isCount true and once with false.
     */
    static JFreeChart getChart(final Chain chain,final PluginCalculatorSimpleData spcd, final boolean isCount) {

        final String type = isCount ? Utilities.getString("Cantidad") : Utilities.getString("Horas");
        final CategoryDataset categorydataset = getDataset(chain,spcd,isCount);

        final JFreeChart chart = ChartFactory.createStackedBarChart(Utilities.getString("Mix_MC_v/s_MP")+" "+type,
                Utilities.getString("Equipos/Configuraciones"), type, categorydataset, PlotOrientation.VERTICAL,
                true, true, false);

        MesChartTheme.applyDefault(chart);
        MesChartTheme.applyLabelPosition(chart);
        MesChartTheme.applyBarRenderer(chart);

        // StackedBarRenderer(true) draws each bar as shares of its category total, so every bar
        // reaches 100%. This replaces the renderer, so all the renderer-0 settings below must come
        // after this line.
        chart.getCategoryPlot().setRenderer(new StackedBarRenderer(true));
        chart.getCategoryPlot().getRenderer(0).setBaseItemLabelsVisible(true);
        // "{2}" is the item's value, formatted to one decimal, so 12.34 becomes "12.3". The range
        // axis shows percentages such as 75.0%.
        chart.getCategoryPlot().getRenderer(0).setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", new DecimalFormat("0.0")));
        ((NumberAxis) chart.getCategoryPlot().getRangeAxis()).setNumberFormatOverride(new DecimalFormat("0.0%"));
        chart.getCategoryPlot().getRenderer(0).setBaseItemLabelPaint(Color.WHITE);
        // Series indices follow the order in which row keys were first added: "MC" is added first
        // and becomes series 0, and "MP" becomes series 1.
        chart.getCategoryPlot().getRenderer(0).setSeriesPaint(1, new Color(27, 87, 183));
        chart.getCategoryPlot().getRenderer(0).setSeriesPaint(0, new Color(113, 137, 124));
        ((BarRenderer) chart.getCategoryPlot().getRenderer(0)).setBarPainter(new GradientBarPainter(0.1, 0.0, 0.8));
        ((BarRenderer) chart.getCategoryPlot().getRenderer(0)).setShadowVisible(false);
        ((BarRenderer) chart.getCategoryPlot().getRenderer(0)).setDrawBarOutline(false);

        return chart;
    }

    private static DefaultCategoryDataset getDataset(final Chain chain,final PluginCalculatorSimpleData spcd, final boolean isCount) {
        final DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        final Map<Subsystem, Map<PluginIndicator, Double>> data = spcd.getData();
        final Subsystem ssRoot = chain.getRootSubsystem();

         // Categories appear in visit order, with parents before children. A null name becomes "",
         // so subsystems with equal names, or with no names, share one category, and addValue
         // replaces the earlier value for that series.
         ssRoot.preOrden(new ISubsystemVisitor(){
             @Override
             public void visit(final Subsystem ss) {
                 final Map<PluginIndicator, Double> indToValue = data.get(ss);
                 final PluginIndicator indMc = isCount ? MixMainIndicators.COUNT_MC : MixMainIndicators.HOURS_MC;
                 final PluginIndicator indMp = isCount ? MixMainIndicators.COUNT_MP : MixMainIndicators.HOURS_MP;
                 final String serie = ss.getName() != null ? ss.getName() : "";
                 // Unboxing requires both indicators to be present in the subsystem's map.
                 final double valueMc = indToValue.get(indMc);
                 final double valueMp = indToValue.get(indMp);
                 dataset.addValue(valueMc, Utilities.getString("MC"), serie);
                 dataset.addValue(valueMp, Utilities.getString("MP"), serie);
             }
         });
        
        return dataset;
    }
}
