/*
 * Computes per-subsystem maintenance indicators for a chain over an interval and exports them as a
 * spreadsheet report. calculate walks the subsystem tree with the private visitor, which fills one
 * PluginCalculatorSimpleData with availability, McTime, MpTime, McCount and MpCount, their sums
 * and their shares. createReportFile then reads that same data object to build two stacked-bar
 * images (counts, then hours) and a table, writes them under a "temp" directory, and attaches the
 * file to the data. Three orderings must agree: the indicator list from MixMainIndicators, the
 * fixed indices the visitor stores values under, and MMConstants.COL_MANAGERS used to format table
 * columns.
 */
package cl.cgs.mixmaintenance.plugin;

import cl.cgs.mixmaintenance.ide.models.MMConstants;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.ExcelFilter;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableCell;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.McCount;
import cl.cgs.rmes.historicCore.indicator.McTime;
import cl.cgs.rmes.historicCore.indicator.MpCount;
import cl.cgs.rmes.historicCore.indicator.MpTime;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemSafeVisitor;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.SystemTreeData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.jfree.chart.JFreeChart;

public class MixMaintCalculator {

    /**
     * Used only to log export failures in createReportFile.
     */
    private static PluginLogger logger = PluginServices.getLogger(MixMaintCalculator.class.getSimpleName());

    /**
     * Requires the chain to have a root subsystem. Any exception raised while computing a
     * subsystem reaches the caller as a VisitException. The returned data may carry a null report
     * file when the export fails, but its values are still returned.
     */
    public static PluginCalculatorSimpleData calculate(final ISsPropagator hm, final Chain chain, final IInterval interval) throws VisitException {

        final Subsystem ssRoot = chain.getRootSubsystem();
        final MixMaintVisitor mmv = new MixMaintVisitor(hm, interval);
        // Post-order traversal means each subsystem is visited after its children; the visitor
        // stores every visited subsystem's values into the data object it owns.
        ssRoot.postOrdenSafe(mmv);
        final PluginCalculatorSimpleData data = mmv.getData();
        // crear reporte y agregar file para exportacion
        final File reportFile = createReportFile(chain,interval,data);
        data.setReportFile(reportFile);

        return data;

    }

    /**
     * Returns the written file, or null if the exporter factory or export throws; the failure is
     * logged and no exception escapes.
     */
    private static File createReportFile(final Chain chain, final IInterval interval, final PluginCalculatorSimpleData spcd) {
        final ExportableReport eReport = new ExportableReport();
        eReport.setTitle("Reporte Mix de Mantencion");
        eReport.setSubtitle("Reporte Mix de Mantencion");
        eReport.setHeader("Reporte Mix de Mantencion");
        eReport.setDateFrom(interval.getFromAsDate());
        eReport.setDateTo(interval.getToAsDate());

        // The true flag selects the counts chart and false the hours chart, so the report shows
        // counts first.
        eReport.addExportableObject(crateExpImage(chain,spcd,true));
        eReport.addExportableObject(crateExpImage(chain,spcd,false));
        eReport.addExportableObject(createExpTable(chain,spcd));



        final ExcelFilter filter = new ExcelFilter();


        // The path is relative to the process working directory; mkdir creates only this single
        // level and its result is not checked.
        final File tempDir = new File("temp");
        if (!tempDir.exists()){
            tempDir.mkdir();
        }

        final SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
        // Each date is formatted as eight digits, day then month then year, and the two are joined
        // by an underscore. Running the same interval again therefore writes to the same file name
        // and replaces the earlier report.
        final String formatName = sdf.format(interval.getFromAsDate()) + "_"+sdf.format(interval.getToAsDate());
        File file = new File(tempDir, "mixm_"+formatName+".xls");
        try {
            // ExporterFactory chooses the exporter from the Excel filter; every exception type is
            // caught below, not only IO errors.
            final IExporter exporter = ExporterFactory.create(filter, eReport, file);
            exporter.export(file);
        } catch (Exception e) {
            logger.info("Error al crear reporte", e);
            file = null;
        }
        return file;
    }

    /**
     * Renders the chart for counts or hours into a fixed 500 by 500 image.
     */
    private static ExportableImage crateExpImage(final Chain chain,final PluginCalculatorSimpleData spcd, final boolean isCount){
        final JFreeChart jchart = MixMaintPlotter.getChart(chain,spcd,isCount);
        return ExportableImageCreator.create(jchart,500,500);
    }

     /**
      * Builds one header row, labelled "Subsistema" and then one column per indicator in
      * getOrdererIndicators order, followed by one row per subsystem listed by SystemTreeData.
      * Each row's first cell is the subsystem's tree index, a space and its name. Value cells are
      * formatted by the COL_MANAGERS entry at the indicator's position, so that array needs at
      * least as many entries as there are indicators.
      */
     private static ExportableTable createExpTable(final Chain chain, final PluginCalculatorSimpleData pluginData) {
        final SystemTreeData std = new SystemTreeData(chain);
        final List<Subsystem> ssList = std.getSubsystems();
        final Map<Subsystem, String> ssToIndex = std.getIndex();
        final List<PluginIndicator> indList = pluginData.getOrdererIndicators();
        Map<Subsystem, Map<PluginIndicator, Double>> data = pluginData.getData();

        final ExportableTable eTable = new ExportableTable("Reporte Mix de Mantencion");

        StringCellManager headerManager = new StringCellManager();
        // Header cells share one string manager flagged as header, and body label cells share a
        // second one that is not.
        headerManager.getFormatter().setHeader(true);

        ExportableRow row = new ExportableRow("Cabezera");
        IExportableCell cell = new ExportableDataCell("Subsistema", headerManager);
        row.addExportableCell(cell);

        for (PluginIndicator ind : indList) {
            cell = new ExportableDataCell(ind.getName(), headerManager);
            row.addExportableCell(cell);
        }
        eTable.addExportableRow(row);

        StringCellManager strManager = new StringCellManager();
        strManager.getFormatter().setHeader(false);

        for (Subsystem ss : ssList) {
            // Requires a value map for every subsystem that SystemTreeData lists; the visitor
            // creates one for each subsystem reached from the root.
            Map<PluginIndicator, Double> indToValue = data.get(ss);
            row = new ExportableRow(ss.getName());
            row = new ExportableRow("Subsistema");
            cell = new ExportableDataCell(ssToIndex.get(ss) + " " + ss.getName(), strManager);
            row.addExportableCell(cell);
            for (final PluginIndicator ind : indList) {
                final Double value = indToValue.get(ind);
                // indexOf ties the column format to the indicator's position. For example, the
                // indicator in position 3 always uses COL_MANAGERS[3]. If an indicator appears
                // twice, indexOf returns its first position.
                cell = new ExportableDataCell(value,MMConstants.COL_MANAGERS[indList.indexOf(ind)]);
                row.addExportableCell(cell);
            }
            eTable.addExportableRow(row);
        }

        return eTable;
    }


    /**
     * Computes one subsystem per visit and accumulates the results in pluginData. A single metric
     * object is reused: each calculate call replaces the values that get returns, so all reads for
     * a subsystem happen directly after its own calculate.
     */
    private static class MixMaintVisitor implements ISubsystemSafeVisitor {

        private PluginCalculatorSimpleData pluginData;
        private ISsPropagator hm;
        private ISsMetric metric = MetricFactory.getMetric();
        private IInterval  interval;
        private List<PluginIndicator> orderIndicators;

        public MixMaintVisitor(ISsPropagator hm, IInterval interval) {
            this.hm = hm;
            this.interval = interval;
            // The order of this list gives meaning to the indices 0 to 10 used in visitSubsystem,
            // so it must hold at least eleven indicators in that order.
            orderIndicators = MixMainIndicators.getOrderIndicators();
            pluginData = new PluginCalculatorSimpleData(orderIndicators, interval);
        }

        @Override
        public void visit(final Subsystem ss) throws VisitException {
            try {
                visitSubsystem(ss);
            } catch (Exception ex) {
                throw new VisitException(ss,ex);
            }
        }

        /**
         * Totals add the Mc and Mp values, and the shares divide each part by its total. For
         * example, 30 Mc hours and 10 Mp hours give a total of 40 and shares of 0.75 and 0.25. A
         * total of zero yields shares of 0 instead of the NaN that 0/0 would produce.
         */
        private void visitSubsystem(final Subsystem ss) throws CalculateException {
            metric.calculate(hm,ss,interval);
            final double avail = metric.get(Avail.getInstance());
            final double hours_mc = metric.get(McTime.getInstance());
            final double hours_mp = metric.get(MpTime.getInstance());
            final double count_mc = metric.get(McCount.getInstance());
            final double count_mp = metric.get(MpCount.getInstance());
            final double total_hours = hours_mc + hours_mp;
            final double total_count = count_mc + count_mp;
            final double per_mc_hours = total_hours == 0 ? 0 : hours_mc / total_hours;
            final double per_mp_hours = total_hours == 0 ? 0 : hours_mp / total_hours;
            final double per_mc_count = total_count == 0 ? 0 : count_mc / total_count;
            final double per_mp_count = total_count == 0 ? 0 : count_mp / total_count;

             // Indices 0 to 10 store, in order: availability, Mc hours, Mp hours, Mc count, Mp
             // count, total hours, total count, then the four shares.
             pluginData.put(ss, orderIndicators.get(0), avail);
             pluginData.put(ss, orderIndicators.get(1), hours_mc);
             pluginData.put(ss, orderIndicators.get(2), hours_mp);
             pluginData.put(ss, orderIndicators.get(3), count_mc);
             pluginData.put(ss, orderIndicators.get(4), count_mp);
             pluginData.put(ss, orderIndicators.get(5), total_hours);
             pluginData.put(ss, orderIndicators.get(6), total_count);
             pluginData.put(ss, orderIndicators.get(7), per_mc_hours);
             pluginData.put(ss, orderIndicators.get(8), per_mp_hours);
             pluginData.put(ss, orderIndicators.get(9), per_mc_count);
             pluginData.put(ss, orderIndicators.get(10), per_mp_count);
        }

        /**
         * Returns the live object that the visits fill, so it is complete only after the traversal
         * has finished.
         */
        public PluginCalculatorSimpleData getData() {
            return pluginData;
        }


    }
}
