/*
 * Per-subsystem, per-failure-mode version of the dispersion panel. The constructor builds a
 * RiskDispersionChartFM, which may show CostsDialogFM and can return a null chart. A MesChartPanel
 * is added to the centre only when a chart came back, and getDispersionChart exposes the result so
 * the owning dialog can decide whether to show itself. Exportar writes the chart image to a
 * user-chosen HTML or Excel file, and Cerrar disposes the owning dialog.
 */
package cl.cgs.criticalanalysis.ide.ide;

import cl.cgs.jackknife.ide.models.LabelType;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.util.Date;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class RiskDispersionPanelFM extends JPanel {

    private JDialog parent;

    private MesChartPanel chartPanel;

    protected static transient PluginLogger logger = PluginServices.getLogger(RiskDispersionPanelFM.class.getName());

    /**
     * Null when the chart builder declined to draw, for example when the user did not confirm in
     * CostsDialogFM or no list dialog was requested.
     */
    private MesXYChart dispersionChart;

    public RiskDispersionPanelFM(JDialog parent, Subsystem selectedSubsystem, Date from, Date to,
            List<FailureMode> listFailureModes, boolean showFailureModeListDialog, LabelType labelType, TTSsColumn[] columns) {
        this.parent = parent;

        initComponents();
        RiskDispersionChartFM chart = new RiskDispersionChartFM(selectedSubsystem, from, to,
                listFailureModes, showFailureModeListDialog, labelType, columns);
        // The date filtering, failure mode resolution and any CostsDialogFM all run inside this
        // one getChart call. getDispersionChart later returns the stored result without rebuilding
        // it.
        dispersionChart = chart.getChart();
        if (dispersionChart != null) {
            chartPanel = new MesChartPanel(parent, dispersionChart);

            panelCenter.add(chartPanel);
        }
    }

    /**
     * Null when no chart was built; RiskDispersionFMChartDialog uses that to dispose itself
     * instead of showing.
     */
    public MesXYChart getDispersionChart() {
        return this.dispersionChart;
    }

    private void export() {
        // The HTML and EXCEL constants are added together to tell the chooser which formats to
        // offer.
        int options = MesExporterSaveFileChooser.HTML + MesExporterSaveFileChooser.EXCEL;


        MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this, options);
        MesDataFileChooser data = fc.getData();

        // Null data means the chooser was cancelled, and nothing happens.
        if (data != null) {
            try {
                ExportableReport eReport = new ExportableReport();
                // chartPanel is set only when a chart exists. Through RiskDispersionFMChartDialog
                // the panel is shown only in that case, so Exportar is reachable only with a chart
                // panel.
                eReport.setHeader(chartPanel.getChartTitle());
                eReport.setTitle(chartPanel.getChartTitle());
                eReport.setSubtitle("");
                // The report holds one image taken from the chart panel as currently drawn, under
                // the chart's title as both header and title.
                eReport.addExportableObject(ExportableImageCreator.create(chartPanel));
                IExporter exporter = ExporterFactory.create(data.getFilter(), eReport, data.getFile());
                exporter.export(data.getFile());
                javax.swing.JOptionPane.showMessageDialog(
                        MainSystem.getInstance().getMainForm(), Utilities.getString("Archivo_exportado_exitosamente"), Utilities.getString("Exportacion_exitosa"),
                        javax.swing.JOptionPane.INFORMATION_MESSAGE);

            } catch (Exception ex) {
                // Any failure is logged and reported with a generic error dialog over the main
                // window.
                logger.error("Error", ex);
                javax.swing.JOptionPane.showMessageDialog(MainSystem.getInstance().getMainForm(), Utilities.getString("Error_de_exportacion")+". " + Utilities.getString("Para_mas_informacion_favor_de_revisar_el_log"), Utilities.getString("Error"), javax.swing.JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    /**
     * Here jButton1 is Exportar and jButton2 is Cerrar, the reverse of RiskDispersionPanel.
     */
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCenter;

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        panelCenter = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        panelCenter.setLayout(new java.awt.BorderLayout());
        add(panelCenter, java.awt.BorderLayout.CENTER);

        // The buttons are right-aligned in a strip below the chart.
        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        jButton1.setText("Exportar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelButtons.add(jButton1);

        jButton2.setText("Cerrar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        panelButtons.add(jButton2);

        add(panelButtons, java.awt.BorderLayout.SOUTH);
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        export();
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        // Closes the whole owning dialog, not only this panel.
        parent.dispose();
    }
}
