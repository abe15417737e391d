/*
 * Shows the risk dispersion chart for several selected subsystems above a right-aligned row with
 * Exportar and Cerrar buttons. The constructor builds the layout first, then builds a
 * RiskDispersionChart and places its MesChartPanel in the centre area. Exportar lets the user
 * choose a file and writes a report holding the chart image as HTML or Excel. The outcome is shown
 * in a message box over the main window. Cerrar disposes the owning dialog, not just this panel.
 */
package cl.cgs.criticalanalysis.ide.ide;

import cl.cgs.criticalanalysis.ide.ide.costschart.RiskDispersionChart;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class RiskDispersionPanel extends JPanel {
    /**
     * Kept so that Cerrar can dispose the whole dialog; it is also the owner passed to
     * MesChartPanel.
     */
    private JDialog parent;
    private MesChartPanel chartPanel;

    protected static transient PluginLogger logger = PluginServices.getLogger(RiskDispersionPanel.class.getName());
    
    public RiskDispersionPanel(JDialog parent, List<Subsystem> selected, TTSsColumn[] columns) {
        this.parent = parent;
        // panelCenter is created in initComponents, so this call has to come before the chart
        // panel is added to it.
        initComponents();
        RiskDispersionChart chart = new RiskDispersionChart(selected, columns);
        chartPanel = new MesChartPanel(parent, chart.getChart());
        panelCenter.add(chartPanel);
    }

    
    private void export() {
        // The HTML and EXCEL constants are added together to tell the file chooser which formats
        // to offer.
        int options = MesExporterSaveFileChooser.HTML + MesExporterSaveFileChooser.EXCEL;


        MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this, options);
        MesDataFileChooser data = fc.getData();

        // Null data means the user cancelled the chooser, and nothing is written.
        if (data != null) {
            try {
                ExportableReport eReport = new ExportableReport();
                // The header and the title are both set to the chart's title, and the subtitle is
                // left empty.
                eReport.setHeader(chartPanel.getChartTitle());
                eReport.setTitle(chartPanel.getChartTitle());
                eReport.setSubtitle("");
                // The report holds a single object, an image made from the chart panel as it is
                // currently drawn.
                eReport.addExportableObject(ExportableImageCreator.create(chartPanel));
                IExporter exporter = ExporterFactory.create(data.getFilter(), eReport, data.getFile());
                exporter.export(data.getFile());
                javax.swing.JOptionPane.showMessageDialog(
                        MainSystem.getInstance().getMainForm(), Utilities.getString("Archivo_exportado_exitosamente"), Utilities.getString("Exportacion_exitosa"),
                        javax.swing.JOptionPane.INFORMATION_MESSAGE);

            } catch (Exception ex) {
                // Any failure in building or writing the report is logged and shown to the user as
                // a generic error, and the export is not retried.
                logger.error("Error", ex);
                javax.swing.JOptionPane.showMessageDialog(MainSystem.getInstance().getMainForm(), Utilities.getString("Error_de_exportacion")+". " + Utilities.getString("Para_mas_informacion_favor_de_revisar_el_log"), Utilities.getString("Error"), javax.swing.JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    
    /**
     * Here jButton1 is Cerrar and jButton2 is Exportar, the reverse of RiskDispersionPanelFM.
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
        jButton2 = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        panelCenter.setLayout(new java.awt.BorderLayout());
        add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        jButton2.setText("Exportar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        panelButtons.add(jButton2);

        jButton1.setText("Cerrar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelButtons.add(jButton1);

        add(panelButtons, java.awt.BorderLayout.SOUTH);
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Disposing the parent closes the whole dialog; inside RiskChartDialog this also closes
        // the other tab.
        parent.dispose();
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        export();
    }

}
