/*
 * Builds a scatter chart for one subsystem in which each failure mode is one point. The x value is
 * the subsystem's failure cost times that mode's failure cost factor, and the y value is the
 * mode's CSA factor. getChart keeps the subsystem's tuples that fall in the date window and
 * resolves them to failure modes through the workspace's SimocaManager. It can let the user review
 * the mode list in a CostsDialogFM, then adds one dataset and renderer per mode. A chart comes
 * back only if that dialog set showChart to true; otherwise getChart returns null. Red marker
 * lines sit at half the largest x and at y = 4.0.
 */
package cl.cgs.criticalanalysis.ide.ide;

import cl.cgs.criticalanalysis.ide.model.CAConstansts;
import cl.cgs.criticalanalysis.ide.model.CriticalAnalysisFactorsFM;
import cl.cgs.criticalanalysis.plugin.CriticalAnalysisData;
import cl.cgs.jackknife.ide.models.LabelType;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.common.simoca.SimocaManager;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYSeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererI;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.util.ShapeUtilities;

public class RiskDispersionChartFM implements CAConstansts {

     protected static transient PluginLogger logger = PluginServices.getLogger(RiskDispersionChartFM.class.getName());
     
    /**
     * Read once when the object is built, from the active workspace's chain, and used only in the
     * domain axis title.
     */
    private String units = "[" + MainSystem.getInstance().getActiveWorkspace().getChain().getProductivityUnit() + "]";

    /**
     * Running maximum of the x values. It is never reset, so calling getChart a second time keeps
     * the earlier maximum.
     */
    private double highestFc = 0;

    private MesXYChart mesChart;

    private Subsystem selectedSubsystem;

    /**
     * Rebuilt from scratch on each setFailureModesList call; getChart draws one point per key.
     */
    private Map<FailureMode, List<Tuple>> mapFailureToListTuples;

    /**
     * This is the caller's own list, cleared and refilled in place, so the caller sees the
     * resolved modes afterwards.
     */
    private List<FailureMode> listFailureModes;

    private boolean showFailureModeListDialog;

    private LabelType labelType;

    private Date from;

    private Date to;
    private TTSsColumn[] columns;
    /**
     * Only CostsDialogFM assigns this field. If showFailureModeListDialog is false or
     * listFailureModes is null, it stays false and getChart returns null.
     */
    private boolean showChart = false;

    public RiskDispersionChartFM(Subsystem selectedSubsystem, Date from, Date to, List<FailureMode> listFailureModes,
            boolean showFailureModeListDialog, LabelType labelType, TTSsColumn[] columns) {
        this.selectedSubsystem = selectedSubsystem;
        this.listFailureModes = listFailureModes;
        this.mesChart = new MesXYChart();
        this.from = from;
        this.to = to;
        this.showFailureModeListDialog = showFailureModeListDialog;
        this.labelType = labelType;
        this.columns = columns;
    }

    public MesXYChart getChart() {
        // The titles and the range axis are applied before the showChart check, so they are set on
        // mesChart even when null is returned.
        mesChart.setDomainTitle(Utilities.getString("Costo_de_la_Falta") + " x " + Utilities.getString("Ponderacion_Costo_Falta") + units);
        mesChart.setTitle(Utilities.getString("Dispersion_de_Riesgo_de_Modos_de_Falla") + " (" + selectedSubsystem.getName() + ") ");

        MesNumberAxis tonAxisY = MesAxisFactory.createDefaultAxis();
        mesChart.addRangeAxis(tonAxisY, Utilities.getString("Factor_CSA"));

        List<Tuple> tuplesFailureMode = new ArrayList();
        @SuppressWarnings("unchecked")
        List<Tuple> tuples = selectedSubsystem.getTuples();
        // A subsystem with no tuples leaves the list empty. The mode list is then cleared and the
        // chart gets no points.
        if (tuples != null) {
            tuplesFailureMode.addAll(filterTuplesByDate(tuples, from, to));
        }
        setFailureModesList(tuplesFailureMode);
        // The chart is abandoned here, before any series has been added.
        if (showChart == false) {
            return null;
        }
        int seriesNumber = 0;
        // One colour per mode, indexed by seriesNumber in the map's key order.
        Color colors[] = MesColorFactory.generateColors(mapFailureToListTuples.keySet().size());
        for (FailureMode failure : mapFailureToListTuples.keySet()) {
            MesXYRendererI renderer = MesXYRendererFactory.createDefaultShapeRenderer(new Color(30,102,43));
            renderer.getRenderer().setSeriesShape(1, ShapeUtilities.createUpTriangle(6));
            // With LabelType.NAME the legend shows the mode's name; with any other value it shows
            // the mode's id.
            String text = labelType.equals(LabelType.NAME) ? failure.getName() : failure.getId();
            MesXYSeries serie = new MesXYSeries(text);
            double factorCSA = 0;
            double failureCostFactor = 0;
            double failureCost = 0;
            try {
                // The factors are looked up by failure mode name. On a PluginException the error
                // is only logged at debug level and the point is still added, with any value not
                // yet read left at 0.
                CriticalAnalysisData pluginData = (CriticalAnalysisData) selectedSubsystem.getPluginData("mes.criticalanalysis");
                CriticalAnalysisFactorsFM factors = pluginData.getMapFailureModesToFactorCSA().get(failure.getName());
                factorCSA = factors.getFactorCSA();
                failureCostFactor = factors.getFailureCostFactor();
                failureCost = (Double) columns[FAILCOST].getValueAt(selectedSubsystem);
                // Example: a subsystem failure cost of 1000 with a factor of 0.3 gives x = 300.
                failureCost = failureCost * failureCostFactor;
            } catch (PluginException ex) {
                logger.debug("Error", ex);
            }
            // If every x is 0 or less, highestFc stays 0 and the vertical mark is drawn at 0.
            if (failureCost > highestFc) {
                highestFc = failureCost;
            }
            serie.add(failureCost, factorCSA);

            MesXYDataset dataset = new MesXYDataset();
            dataset.addSeries(serie);
            // Each mode gets its own dataset and renderer, so the renderer fetched by seriesNumber
            // below is taken to be the one just added. That holds only while datasets are added in
            // the same order as this counter.
            mesChart.addDataset(tonAxisY, dataset, renderer);

            XYPlot xyplot = mesChart.getPlot();
            XYLineAndShapeRenderer xyrender = (XYLineAndShapeRenderer) xyplot.getRenderer(seriesNumber);

            // A circle 10 pixels across, centred on the data point, replacing the renderer's
            // default shape for series 0.
            Shape shape0 = new Ellipse2D.Double(-5, -5, 10, 10);
            xyrender.setSeriesShape(0, shape0);

            Color color = colors[seriesNumber];
            xyrender.setSeriesFillPaint(0, color);
            xyrender.setSeriesPaint(0, color);
            xyrender.setSeriesOutlinePaint(0, color);

            xyplot.setRenderer(seriesNumber, xyrender);
            seriesNumber++;
        }
        // Example: if the largest x is 300, the vertical line is drawn at 150. The horizontal line
        // is fixed at a CSA factor of 4.0.
        mesChart.addDomainMark(highestFc / 2, Color.red, "");
        mesChart.addRangeMark(4.0, Color.red, "");
        return mesChart;

    }

    /**
     * Rebuilds the map from each failure mode to its tuples. The caller's list is emptied and
     * refilled with the modes found in this subsystem's tuples, skipping ids the manager cannot
     * resolve and repeated modes.
     */
    private void setFailureModesList(List<Tuple> tuplesFailureMode) {
        mapFailureToListTuples = new HashMap<FailureMode, List<Tuple>>();
        Subsystem ss = selectedSubsystem;
        // The same manager resolves tuple ids in both passes below, so a mode is matched by
        // FailureMode equality, not by id text.
        SimocaManager simocaManager = MainSystem.getInstance().getActiveWorkspace().getChain().getSimocaManager();
        if (listFailureModes != null) {
            listFailureModes.clear();
            for (Tuple tuple : tuplesFailureMode) {

                String fmId = tuple.getFailureModeId();
                FailureMode failureMode = simocaManager.getFailureMode(ss, fmId);
                if (failureMode != null && !listFailureModes.contains(failureMode)) {
                    listFailureModes.add(failureMode);
                }
            }

            // The dialog receives only this subsystem's modes.
            if (showFailureModeListDialog) {
                // showChart is assigned only here, from the user's answer in this dialog.
                CostsDialogFM costsDialog = new CostsDialogFM(null, listFailureModes,selectedSubsystem);
                costsDialog.showMe();
                showChart = costsDialog.getShowChart();
            }
        }

        // Second pass: for each listed mode, collect the tuples whose id resolves to an equal
        // mode. Ids that resolve to null are dropped, as in the first pass.
        for (FailureMode failureMode : listFailureModes) {
            List<Tuple> tuplesOfFailureMode = new ArrayList();
            for (Tuple tuple : tuplesFailureMode) {
                String atFmId = tuple.getFailureModeId();
                FailureMode fm = simocaManager.getFailureMode(ss, atFmId);
                if (fm != null && fm.equals(failureMode)) {
                    tuplesOfFailureMode.add(tuple);

                }
            }
            // HashMap keys have no set order, so getChart's series and colour order need not
            // follow listFailureModes.
            mapFailureToListTuples.put(failureMode, tuplesOfFailureMode);
        }
    }

    /**
     * Turns each tuple's start plus its duration, added to the start in milliseconds, into an
     * interval. The tuple is kept when IntervalUtilities.intersectDoNotIncludeBorder reports that
     * the interval meets [from, to]. Example: a tuple starting at 10:00 with duration 3,600,000
     * spans 10:00 to 11:00.
     */
    private List<Tuple> filterTuplesByDate(List<Tuple> tuples, Date from, Date to) {
        List<Tuple> returnTuples = new ArrayList();
        for (Tuple tuple : tuples) {
            Date tupleFrom, tupleTo;
            tupleFrom = tuple.getFromAsDate();
            tupleTo = new Date(tupleFrom.getTime() + tuple.getDuration());

            boolean intersect = IntervalUtilities.intersectDoNotIncludeBorder(tupleFrom, tupleTo, from, to);
            if (intersect) {
                returnTuples.add(tuple);
            }
        }
        return returnTuples;
    }

}
