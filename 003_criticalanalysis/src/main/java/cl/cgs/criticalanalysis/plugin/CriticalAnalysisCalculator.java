/*
 * Computes critical-analysis indicators for a chain's subsystems and writes them, with a scatter
 * chart, to an Excel report file. calculate walks the subsystem tree in post-order with a visitor
 * and takes the collected data. It then passes that data to createReportFile, which builds a chart
 * image through CriticalAnalysisPlotter and a table with one row per subsystem. The report file is
 * attached to the returned data, or null when export fails, so callers still get the indicator
 * values when no file could be written.
 */
package cl.cgs.criticalanalysis.plugin;

import cl.cgs.criticalanalysis.ide.model.CAConstansts;
import cl.cgs.criticalanalysis.ide.model.CriticalAnalysisCalculatorSimpleVisitor;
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
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.ex.FCCalculatorException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.SystemTreeData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class CriticalAnalysisCalculator {

    private static PluginLogger logger = PluginServices.getLogger(CriticalAnalysisCalculator.class.getSimpleName());
    
    /**
     * The visitor gathers results while the root's tree is walked, so getData is read only after
     * postOrdenSafe returns. Visit and calculator exceptions are passed to the caller, while
     * export failures only leave the report file null.
     */
    public static PluginCalculatorSimpleData calculate(ISsPropagator hm,  Chain chain, IInterval interval, boolean useAvailMc) throws VisitException, FCCalculatorException{
        Subsystem ssRoot = chain.getRootSubsystem();
        CriticalAnalysisCalculatorSimpleVisitor visitor = new CriticalAnalysisCalculatorSimpleVisitor(hm,  chain, interval, useAvailMc);
        ssRoot.postOrdenSafe(visitor);
        PluginCalculatorSimpleData data = visitor.getData();
        
        File reportFile = createReportFile(chain, interval, data);
        
        data.setReportFile(reportFile);
        return data;
    }
    
  
    /**
     * The report goes under a relative temp directory, which is resolved against the process
     * working directory and created when it does not exist yet.
     */
    private static File createReportFile(Chain chain, IInterval interval, PluginCalculatorSimpleData spcd) {
        ExportableReport eReport = new ExportableReport();
        eReport.setTitle("Reporte Analisis de Criticidad");
        eReport.setSubtitle("Reporte Analisis de Criticidad");
        eReport.setHeader("Reporte Analisis de Criticidad");
        eReport.setDateFrom(interval.getFromAsDate());
        eReport.setDateTo(interval.getToAsDate());

        eReport.addExportableObject(crateExpImage(chain, interval, spcd));
        eReport.addExportableObject(createExpTable(chain, spcd));

        ExcelFilter filter = new ExcelFilter();
        File tempDir = new File("temp");
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }
 
        // Se formatea el nombre del archivo con la fecha
        SimpleDateFormat  sdf = new SimpleDateFormat("ddMMyyyy");
        // The file name is cran_ plus the interval's start and end days, each in ddMMyyyy, joined
        // by an underscore. Intervals with the same start and end days therefore map to the same
        // file name.
        String formatName = sdf.format(interval.getFromAsDate()) + "_" + sdf.format(interval.getToAsDate());
        File file = new File(tempDir, "cran_"+formatName+".xls");
        try {
            IExporter exporter = ExporterFactory.create(filter, eReport, file);
            exporter.export(file);
        } catch (Exception e) {
            logger.debug("Error al crear reporte", e);
            file = null;
        }
        return file;
    }

    /**
     * Renders the plotter's chart into a 500 by 500 image for the report.
     */
    private static ExportableImage crateExpImage(Chain chain, IInterval interval, PluginCalculatorSimpleData spcd) {
        MesChart mesChart = CriticalAnalysisPlotter.createPlot(chain, interval, spcd);
        ExportableImageCreator creator = new ExportableImageCreator();
        return creator.create(mesChart, 500, 500);
    }

    /**
     * Builds a header row of Subsystem followed by each indicator name. Then it adds one row per
     * subsystem, in SystemTreeData order, labelled with the subsystem's tree index and name.
     */
    private static ExportableTable createExpTable(Chain chain, PluginCalculatorSimpleData spcd) {
        SystemTreeData std = new SystemTreeData(chain);
        List<Subsystem> ssList = std.getSubsystems();
        Map<Subsystem, String> ssToIndex = std.getIndex();
        // The order of indList sets the column order, and each indicator's position also picks the
        // cell manager in CAConstansts.COL_MANAGERS that formats its column. That array needs at
        // least as many entries as there are indicators.
        List<PluginIndicator> indList = spcd.getOrdererIndicators();
        Map<Subsystem, Map<PluginIndicator, Double>> data = spcd.getData();

        ExportableTable eTable = new ExportableTable("Reporte Analisis de Criticidad");
        StringCellManager headerManager = new StringCellManager();
        headerManager.getFormatter().setHeader(true);
        ExportableRow row = new ExportableRow("Cabezera");
        IExportableCell cell = new ExportableDataCell("Subsistema", headerManager);
        row.addExportableCell(cell);
        
        for (PluginIndicator ind: indList) {
            cell = new ExportableDataCell(ind.getName(), headerManager);
            row.addExportableCell(cell);
        }
        eTable.addExportableRow(row);
        StringCellManager strManager = new StringCellManager();
        strManager.getFormatter().setHeader(false);
        
        
        for (cl.cgs.rmes.common.Subsystem ss: ssList) {
            // Every subsystem listed by SystemTreeData needs an entry in the calculated data,
            // because indToValue is read for each indicator.
            Map<PluginIndicator, Double> indToValue = data.get(ss);
            row = new ExportableRow(ss.getName());
            
            row = new ExportableRow("Subsistema");
            cell = new ExportableDataCell(ssToIndex.get(ss)+" "+ss.getName(), strManager);
            row.addExportableCell(cell);
            for  (PluginIndicator ind: indList) {
                Double value = indToValue.get(ind);
                // indexOf returns the first matching position, which equals the loop position when
                // the indicators are distinct.
                cell = new ExportableDataCell(value, CAConstansts.COL_MANAGERS[indList.indexOf(ind)]);
                row.addExportableCell(cell);
            }
            eTable.addExportableRow(row);
        }
        
      return eTable;  
    }
}
