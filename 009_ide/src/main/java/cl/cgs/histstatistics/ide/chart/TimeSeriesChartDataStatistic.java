/*
 * Builds two category charts, one with period-name categories and one with 1-based index
 * categories, for the selected indicators across ordered intervals. Each indicator gets a data
 * series per subsystem and a hidden linear-regression series per subsystem in the same colors.
 * Both charts get period points colored by StatisticCustomColorChart and a legend for those
 * colors. It also builds name and nickname tables listing each subsystem's regression label, plus
 * period tables. The constructor has to run its steps in a fixed order, because later steps read
 * fields that earlier ones fill.
 */
package cl.cgs.histstatistics.ide.chart;

import cl.cgs.histstatistics.ide.models.StatisticCustomColorChart;
import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryMultipleLineAndShapeRendererCustom;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.PeriodPoint;
import cl.cgs.rmes.utilities.chart.timeseries.AbstractTimeSeriesChartData;
import cl.cgs.rmes.utilities.chart.timeseries.DefaultTimeSeriesChartData;
import cl.cgs.rmes.utilities.chart.ui.UINameNickTableModel;
import cl.cgs.rmes.utilities.chart.ui.UISimpleRow;
import cl.cgs.rmes.utilities.chart.ui.UISimpleTableModel;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;
import cl.cgs.rmes.utilities.math.LRForReport;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

import org.jfree.chart.LegendItem;
import org.jfree.chart.renderer.category.CategoryItemRenderer;

public class TimeSeriesChartDataStatistic extends AbstractTimeSeriesChartData {

    protected static transient PluginLogger logger = PluginServices.getLogger(TimeSeriesChartDataStatistic.class.getName());
    /**
     * Shared by the name and nickname tables and by both of their renderers, so row i means the
     * same subsystem and indicator in all four.
     */
    private List<RegresionRow> regRows;
    private IContainerIndicators indicators;
    boolean infiniteFirstCheck = true;
    double infiniteMark = Double.NaN;
    /**
     * The chart currently being built; createChart replaces it on each call, and fixAxisNames adds
     * range axes to whichever chart it holds at that moment.
     */
    private MesCategoryChart mesChart;
    /**
     * Per-period paints from the last processed indicator, overwritten on each loop pass in
     * createChart.
     */
    private List<List<Paint>> listIntToPaint;
    /**
     * When true, every plotted and regression value is converted from hours to days before it is
     * added, and axes and tooltips show the days symbol.
     */
    private boolean inDays;
    private String unitSymbol;

    /**
     * Order matters: the unit symbol comes first because axis names and tooltips use it, x points
     * must exist before the datasets read them, and the charts must fill ssToLrColors before
     * getRows reads it.
     */
    public TimeSeriesChartDataStatistic(DefaultTimeSeriesChartData chartData,boolean inDays) {

        this.inDays = inDays;
        setUnitSymbol();

        this.piToSubsystems = chartData.getSelectedSubsystems();
        this.from = chartData.getFrom();
        this.to = chartData.getTo();
        this.pluginData = chartData.getPluginData();

        this.intvList = pluginData.getOrdererIntervals();
        this.indicators = chartData.getIndicators();
        this.ssToLrColors = new HashMap<PluginIndicator, Map<Subsystem, Color>>();
        title = createTitle();

        xpointList = createXPointsNoIndex();

        // The index chart is built second, and createChart resets ssToLrColors per indicator, so
        // the row colors come from the index chart's renderers.
        noIndexMesChart = createChart(false);
        indexMesChart = createChart(true);

        // Runs after both charts exist, because it adds the same legend items to each.
        makeLegend();

        String name = Utilities.getString("Nombre");
        String nick = Utilities.getString("Nickname");
        String lreg = Utilities.getString("Regresion_Lineal");

        String prdsName = Utilities.getString("Periodos");
        String prdsValue = Utilities.getString("Periodos");

        regRows = getRows();
        // The boolean picks whether the model shows the name or the nickname column; both models
        // share regRows with the renderers below.
        JTable indexedNameTable = new JTable(new UINameNickTableModel(true, regRows, name, lreg));
        JTable indexedNickTable = new JTable(new UINameNickTableModel(false, regRows, nick, lreg));


        List<UISimpleRow> periodsRows = getPeriodsRows();
        JTable prdsNameTable = new JTable(new UISimpleTableModel(periodsRows, prdsName, prdsValue));
        JTable prdsNickTable = new JTable(new UISimpleTableModel(periodsRows, prdsName, prdsValue));

        // Each table gets its own renderer instance over the same row list.
        indexedNameTable.setDefaultRenderer(Object.class, new RegresionRenderer(regRows));
        indexedNickTable.setDefaultRenderer(Object.class, new RegresionRenderer(regRows));

        nameTableList = new ArrayList<JTable>();
        nameTableList.add(indexedNameTable);
        nameTableList.add(prdsNameTable);

        nickTableList = new ArrayList<JTable>();
        nickTableList.add(indexedNickTable);
        nickTableList.add(prdsNickTable);
    }

    /**
     * Explains the three period colors: red for a period with no failure stops, yellow for one,
     * green for two or more.
     */
    private void makeLegend() {
        List<LegendItem> listItems = new ArrayList<LegendItem>();
        Shape shape = new Ellipse2D.Double(0.0, 0.0, 10.0, 10.0);
        listItems.add(new LegendItem(Utilities.getString("Periodo_sin_detenciones_por_falla_(Estimaciones_de_MTTR_y_MTBF_invalidas"), null, null, null, shape, StatisticCustomColorChart.COLOR_RED));
        listItems.add(new LegendItem(Utilities.getString("Periodo_con_una_sola_detencion_por_falla_(Estimacion_de_MTBF_invalida"), null, null, null, shape, StatisticCustomColorChart.COLOR_YELLOW));
        listItems.add(new LegendItem(Utilities.getString("Periodo_con_dos_o_mas_detenciones_por_falla"), null, null, null, shape, StatisticCustomColorChart.COLOR_GREEN));
        noIndexMesChart.addLegend(listItems);
        indexMesChart.addLegend(listItems);
    }

    private void setUnitSymbol(){
        unitSymbol = (inDays) ? "["+ Keys.Dias + "]" : "[H]";
    }

    /**
     * Category keys for the non-indexed chart, with each period's formatted name paired with its
     * 1-based position, for example intervals A, B giving (A,1) and (B,2).
     */
    private List<PeriodPoint> createXPointsNoIndex() {
        List<PeriodPoint> xpoints = new ArrayList<PeriodPoint>();
        for (int j = 0; j < intvList.size(); j++) {

            String pName = IntervalUtilities.getFormatName(intvList.get(j));
            xpoints.add(new PeriodPoint(pName, j + 1));
        }
        return xpoints;
    }

    /**
     * For each indicator that has subsystems, it adds a data dataset with a per-period colored
     * renderer and then a regression dataset, both on that indicator's axis.
     */
    private MesCategoryChart createChart(boolean isIndexed) {

        mesChart = new MesCategoryChart();

        mesChart.setTitle(title);
        mesChart.setDomainTitle(Utilities.getString("Periodos"));


        // Only the period-name chart rotates its domain labels, since full period names are longer
        // than the index numbers.
        if (!isIndexed) {
            mesChart.spinDomainAxisLabels();
        }

        // Range axes are named only from indicators that have at least one selected subsystem.
        List<PluginIndicator> listIndicators = new ArrayList<PluginIndicator>();
        for (int i = 0; i < indicators.size(); i++) {
            PluginIndicator pi = indicators.getPluginIndicator(i);
            List<Subsystem> ssList = piToSubsystems.get(pi);
            if (ssList == null || ssList.isEmpty()) {
                continue;
            } else {
                listIndicators.add(pi);
            }
        }
        fixAxisNames(listIndicators);
        for (int i = 0; i < indicators.size(); i++) {

            PluginIndicator pi = indicators.getPluginIndicator(i);
            List<Subsystem> ssList = piToSubsystems.get(pi);
            // Recreated for every indicator before the skip check, so indicators without data end
            // up with an empty map.
            ssToLrColors.put(pi, new HashMap<Subsystem, Color>());

            MesCategoryDataset datasetData = getDataset(pi, isIndexed);

            if (datasetData == null || datasetData.getSeriesCount() == 0) {
                continue;
            }

            Color color = indicators.getPlotColor(pi, false);

            MesCategoryRendererI renderer = MesCategoryRendererFactory.createMultipleLineAndShapeRendererCustom(color);
            MesCategoryMultipleLineAndShapeRendererCustom customRenderer =
                            (MesCategoryMultipleLineAndShapeRendererCustom) renderer;

            // Works out per-period paints from the subsystems and intervals; if that throws
            // PropagationException, the error is logged and the dataset is still added without
            // those paints.
            StatisticCustomColorChart statisticCustomColorChart = new StatisticCustomColorChart(ssList, intvList);

            try {
                statisticCustomColorChart.setColors();

                listIntToPaint = statisticCustomColorChart.getList();
                customRenderer.initRenderer(listIntToPaint);
            } catch (PropagationException ex) {
                logger.error("Error", ex);
            }

            // The tooltip shows series and value with two decimals and the unit, for example
            // "Line1 MTBF - 12.50 [H]".
            renderer.setToolTip("{0} - {2} "+ unitSymbol, new DecimalFormat("0.00"));
            mesChart.addDataset(indicators.getAxis(i), datasetData, renderer);

            Color[] colors = renderer.getColors();

            int k = 0;
            for (Subsystem ss : ssList) {
                Map<Subsystem, Color> ssToColor = ssToLrColors.get(pi);
                // Relies on the renderer's colors being in the same order as the series, which
                // getDataset adds in ssList order, and on there being at least as many colors as
                // subsystems.
                ssToColor.put(ss, colors[k++]);
            }


            // Built from the same colors, so each dashed regression line matches its subsystem's
            // data line.
            MesCategoryRendererI regRender = getRegresionRenderer(colors);

            MesCategoryDataset datasetRegression = getDatasetRegression(pi, isIndexed);
            mesChart.addDataset(indicators.getAxis(i), datasetRegression, regRender);
        }
        return mesChart;
    }

    /**
     * Combines the names of selected paired indicators into one axis label, so if MTBF and MTBS
     * are both selected, their axis reads "MTBF/MTBS [H]".
     */
    private void fixAxisNames(List<PluginIndicator> listIndicators) {

        Map<MesNumberAxis, Integer> mapAxis = new HashMap<MesNumberAxis, Integer>();


        String axisMtbfMtbsName = "";
        String axisMttrMttiName = "";
        String axisMtbmeMtboeName = "";
        for (PluginIndicator pi : listIndicators) {
            if (pi.getName().equals("MTBF")) {
                if (!axisMtbfMtbsName.isEmpty()) {
                    axisMtbfMtbsName = axisMtbfMtbsName + "/";
                }
                axisMtbfMtbsName = axisMtbfMtbsName + pi.getName();
            }
            if (pi.getName().equals("MTBS")) {
                if (!axisMtbfMtbsName.isEmpty()) {
                    axisMtbfMtbsName = axisMtbfMtbsName + "/";
                }
                axisMtbfMtbsName = axisMtbfMtbsName + pi.getName();
            }
            if (pi.getName().equals("MTTR")) {
                if (!axisMttrMttiName.isEmpty()) {
                    axisMttrMttiName = axisMttrMttiName + "/";
                }
                axisMttrMttiName = axisMttrMttiName + pi.getName();
            }
            if (pi.getName().equals("MTTI")) {
                if (!axisMttrMttiName.isEmpty()) {
                    axisMttrMttiName = axisMttrMttiName + "/";
                }
                axisMttrMttiName = axisMttrMttiName + pi.getName();
            }
            if (pi.getName().equals("MTBME")) {
                if (!axisMtbmeMtboeName.isEmpty()) {
                    axisMtbmeMtboeName = axisMtbmeMtboeName + "/";
                }
                axisMtbmeMtboeName = axisMtbmeMtboeName + pi.getName();
            }
            if (pi.getName().equals("MTBOE")) {
                if (!axisMtbmeMtboeName.isEmpty()) {
                    axisMtbmeMtboeName = axisMtbmeMtboeName + "/";
                }
                axisMtbmeMtboeName = axisMtbmeMtboeName + pi.getName();
            }
        }

        // The map's put returns the previous index for an axis, so only the first indicator on
        // each axis adds a range axis.
        for (int i = 0; i < indicators.size(); i++) {
            PluginIndicator pi = indicators.getPluginIndicator(i);
            List<Subsystem> ssList = piToSubsystems.get(pi);
            // Only the first indicator on each axis names that axis
            if (ssList == null || ssList.isEmpty() || mapAxis.put(indicators.getAxis(i), i) != null) {
                continue;
            }

            // Axis names outside the three pairs keep their own name and only get the unit
            // appended.
            String axisName = indicators.getMesAxisName(i);
            if (axisName.equals("MTBF") || axisName.equals("MTBS")) {
                axisName = axisMtbfMtbsName;
            } else if (axisName.equals("MTTR") || axisName.equals("MTTI")) {
                axisName = axisMttrMttiName;
            } else if (axisName.equals("MTBME") || axisName.equals("MTBOE")) {
                axisName = axisMtbmeMtboeName;
            }
            axisName = axisName + " " + unitSymbol;
            mesChart.addRangeAxis(indicators.getAxis(i), axisName);
        }
    }

    /**
     * Only series 0 to 2 get distinct dash patterns (long, medium, dotted); any further series
     * keep the renderer's default stroke.
     */
    private MesCategoryRendererI getRegresionRenderer(Color[] colors) {
        MesCategoryRendererI mesRender = MesCategoryRendererFactory.createMultipleLineAndShapeRenderer(colors);
        CategoryItemRenderer jfreeRender = mesRender.getRenderer();
        jfreeRender.setSeriesStroke(0, createStroke(new float[]{10, 6}));
        jfreeRender.setSeriesStroke(1, createStroke(new float[]{6, 6}));
        jfreeRender.setSeriesStroke(2, createStroke(new float[]{2, 6}));
        return mesRender;
    }

    /**
     * Joins the names of indicators with subsystems using "/" and then drops the trailing slash,
     * so "MTBF/MTTR/" becomes "MTBF/MTTR".
     */
    private String createTitle() {
        StringBuilder sbtitle = new StringBuilder("");
        for (int i = 0; i < indicators.size(); i++) {
            PluginIndicator pi = indicators.getPluginIndicator(i);
            int size = piToSubsystems.get(pi).size();
            if (size == 0) {
                continue;
            }
            sbtitle.append(pi.getName());
            sbtitle.append("/");
        }
        sbtitle.deleteCharAt(sbtitle.length() - 1);
        return sbtitle.toString();
    }

    /**
     * Returns null when the indicator has no subsystems; createChart treats that the same as an
     * empty dataset and skips the indicator.
     */
    private MesCategoryDataset getDataset(PluginIndicator pi, boolean indexed) {

        MesCategoryDataset dataset = null;

        List<Subsystem> ssList = piToSubsystems.get(pi);
        if (ssList == null || ssList.isEmpty()) {
            return dataset;
        }
        dataset = new MesCategoryDataset(pi.getName());

        for (Subsystem ss : ssList) {
            MesCategorySeries serie = new MesCategorySeries(ss.getName() + indicators.getPlotSymbol(pi));
            for (int j = 0; j < intvList.size(); j++) {
                // The index chart uses Integer 1..n as keys, while the other chart uses the
                // PeriodPoint objects built earlier.
                Comparable xPoint = (indexed) ? new Integer(j + 1) : xpointList.get(j);
                 IInterval intv = intvList.get(j);
                
                double value = pluginData.getValue(ss, pi, intv);
                if(inDays){
                    value = DurationUtil.getHoursToDays(value);
                }
                serie.add(xPoint, value);
            }
            dataset.addSeries(serie);
        }
        return dataset;
    }

    /**
     * The regression series names add " - LR" to the subsystem name and plot symbol, so they stay
     * distinct from the data series keys.
     */
    private MesCategoryDataset getDatasetRegression(PluginIndicator pi,
            boolean indexed) {

        MesCategoryDataset dataset = null;

        List<Subsystem> ssList = piToSubsystems.get(pi);
        if (ssList == null || ssList.isEmpty()) {
            return dataset;
        }

        dataset = new MesCategoryDataset(pi.getName() + " - LR");
        for (Subsystem ss : ssList) {
            LRForReport lr = pluginData.getRegresion(ss, pi);
            double m = lr.getSlope();
            double b = lr.getIntercept();
            String name = ss.getName() + " " + indicators.getPlotSymbol(pi);
            MesCategorySeries serie = new MesCategorySeries(name + " - LR");
            // The series starts hidden, so the regression lines are not drawn until something
            // makes them visible.
            serie.setVisible(false);

            // Uses the same 1-based x as the periods, so with slope 2 and intercept 10 the third
            // period gives 2*3+10 = 16 hours before any conversion to days.
            for (int j = 0; j < intvList.size(); j++) {
                Comparable xPoint = (indexed) ? new Integer(j + 1) : xpointList.get(j);

                // y = mx + b
                double value = m * (j + 1) + b;
                if(inDays){
                    value = DurationUtil.getHoursToDays(value);
                }
                serie.add(xPoint, value);
            }
            dataset.addSeries(serie);
        }
        return dataset;
    }

    /**
     * One row per indicator and subsystem, in the same order createChart walks them; the color
     * comes from ssToLrColors, so this must run after both charts are built.
     */
    private List<RegresionRow> getRows() {
        List<RegresionRow> rowList = new ArrayList<RegresionRow>();
        for (int i = 0; i < indicators.size(); i++) {
            PluginIndicator pi = indicators.getPluginIndicator(i);
            List<Subsystem> ssList = piToSubsystems.get(pi);
            Map<Subsystem, Color> ssToColor = ssToLrColors.get(pi);
            for (Subsystem ss : ssList) {

                LRForReport lr = pluginData.getRegresion(ss, pi);
                String plotSymbol = indicators.getPlotSymbol(pi);
                String name = ss.getName() + " " + plotSymbol;
                String nick = ss.getNickname() + " " + plotSymbol;
                // The cell value is the regression's own text label, which RegresionRenderer
                // displays through toString.
                String value = lr.getRegressionTextLabel();

                rowList.add(new RegresionRow(name, nick, value, ssToColor.get(ss)));
            }
        }
        return rowList;
    }

    /**
     * Header, title and subtitle come from localized resource keys, not from the chart data.
     */
    public String getReportHeader() {
        return Utilities.getString("Grafico_Estadistico");
    }

    public String getReportTitle() {
        return Utilities.getString("Reporte_Estadistico");
    }

    public String getReportSubtitle() {
        return Utilities.getString("Grafico_de_Reporte_Estadistico");
    }
}
