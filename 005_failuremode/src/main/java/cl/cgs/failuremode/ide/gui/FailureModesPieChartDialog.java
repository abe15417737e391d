/*
 * Builds a modal Swing dialog that charts one FailureModePoint's per-subsystem totals with
 * JFreeChart. The constructor lays out three tabs through initComponents, stores the point, builds
 * one hours chart and one occurrences chart from the point's subsystem maps, and places each chart
 * in its own tab and again, through a second ChartPanel, in the comparison tab. Each tab's export
 * button passes that tab's chart container to export, which renders it as an image and writes it
 * with the exporter chosen in a save dialog. Each close button disposes the dialog, and callers
 * open it with showMe.
 */
package cl.cgs.failuremode.ide.gui;

import cl.cgs.failuremode.ide.chart.FailureModePoint;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;

/**
 * Modal dialog with three tabs showing one failure mode's, symptom's or cause's per-subsystem
 * totals as pie charts: accumulated hours, occurrence count, and both together for comparison.
 */
public class FailureModesPieChartDialog extends javax.swing.JDialog {
    /**
     * Used only by export, to log a failed export before it is shown to the user.
     */
    private static final transient PluginLogger logger = PluginServices.getLogger(FailureModesPieChartDialog.class);
    /**
     * Source of the chart title and of both subsystem maps; createChart and createDataset read it,
     * so it must be set before either runs.
     */
    private FailureModePoint fmPoint;
 
    public FailureModesPieChartDialog(JDialog parent, FailureModePoint fmPoint) {
        // Passing true makes the dialog modal to parent, so setVisible(true) in showMe blocks
        // until the dialog is disposed.
        super(parent, true);
        // Must come first: the panel fields used below are null until initComponents creates them.
        initComponents();

        // Assigned before the charts are built because createDataset and createChart dereference
        // it.
        this.fmPoint = fmPoint; 
        
        // The same flag picks both the data (accumulated hours) and the label wording, so the two
        // always agree.
        JFreeChart chartHours = createChart(createDataset(true), true );
        ChartPanel chartPanelHours = new ChartPanel(chartHours);
        panelHoursChart.add(chartPanelHours);
                
        JFreeChart chartFreq = createChart(createDataset(false), false);
        ChartPanel chartPanelFreq = new ChartPanel(chartFreq);
        panelFrequencyChart.add(chartPanelFreq);

        // A Swing component can have only one parent, so the comparison tab gets a new ChartPanel
        // around the same JFreeChart instead of reusing chartPanelHours; both panels draw the same
        // chart object.
        ChartPanel chartPanelHoursComparison = new ChartPanel(chartHours);
        panelComparisonWest.add(chartPanelHoursComparison);

        ChartPanel chartPanelFreqComparison = new ChartPanel(chartFreq);
        panelComparisonEast.add(chartPanelFreqComparison);
        
    }
    
    /**
     * The title is "name (id)" of the row; hours selects which unit word goes into the slice
     * labels.
     */
    private JFreeChart createChart(PieDataset dataset, boolean hours) {
        String title = fmPoint.getName() + " (" + fmPoint.getId() + ")";
        
        JFreeChart chart = ChartFactory.createPieChart(
                title,  // chart title
                dataset,             // data
                true,               // include legend
                true,
                false
            );

        // createPieChart builds its chart on a PiePlot, which is why this cast holds.
        PiePlot pieplot = (PiePlot) chart.getPlot();
        pieplot.setLabelFont(new Font("SansSerif", Font.PLAIN, 12));
        // Shown instead of a pie when the dataset is empty, for example when the point has no
        // subsystems.
        pieplot.setNoDataMessage(Utilities.getString("Sin_datos"));
        // Non-circular lets the pie stretch to an ellipse that fills the panel.
        pieplot.setCircular(false);
        pieplot.setLabelGap(0.02D);
        pieplot.setBackgroundPaint(Color.WHITE);
        // A null shadow paint makes the plot draw no drop shadow.
        pieplot.setShadowPaint(null);
        
        if(hours) {
            // In the label format {1} is the slice value and {2} its percentage, so a subsystem
            // with 30 of 120 total hours is labelled "25% (30 " plus the localized Horas text and
            // ")".
            pieplot.setLabelGenerator(new StandardPieSectionLabelGenerator("{2} ({1} " + Utilities.getString("Horas") + ")"));        
        } else {
            pieplot.setLabelGenerator(new StandardPieSectionLabelGenerator("{2} ({1} " + Utilities.getString("Ocurrencias") + ")"));        
        }
        
        return chart;
    }
    
    /**
     * Slice keys are subsystem names and slices follow the map's iteration order; because setValue
     * replaces an existing key, two subsystems with the same name end up as one slice holding the
     * last value seen.
     */
    private PieDataset createDataset(boolean hours) {
        DefaultPieDataset dataset = new DefaultPieDataset();
        
        if(hours) {
            Map<Subsystem, Double> map = fmPoint.getSsToAcumHours();
            Set<Map.Entry<Subsystem, Double>> entrySet = map.entrySet();
            for(Map.Entry<Subsystem, Double> e : entrySet) {
                dataset.setValue(e.getKey().getName(), e.getValue()); 
            }
        } else {
            Map<Subsystem, Integer> map = fmPoint.getSsToAcumFreq();
            Set<Map.Entry<Subsystem, Integer>> entrySet = map.entrySet();
            for(Map.Entry<Subsystem, Integer> e : entrySet) {
                dataset.setValue(e.getKey().getName(), e.getValue()); 
            }            
        }
                
        return dataset;        
    }
    
    public void showMe() {
        // The fixed 700 by 700 size replaces the size that pack chose in initComponents.
        setSize(700, 700);
        setLocationRelativeTo(null);
        PluginServices.getInstance().centerOnScreen(this);
        // Blocks the caller until the dialog is closed, because the dialog is modal.
        setVisible(true);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        panelTabs = new javax.swing.JTabbedPane();
        panelHours = new javax.swing.JPanel();
        panelHoursChart = new javax.swing.JPanel();
        panelHoursButtons = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        panelFrequency = new javax.swing.JPanel();
        panelFrequencyChart = new javax.swing.JPanel();
        panelFrequencyButtons = new javax.swing.JPanel();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        panelComparison = new javax.swing.JPanel();
        panelComparisonChart = new javax.swing.JPanel();
        panelComparisonWest = new javax.swing.JPanel();
        panelComparisonEast = new javax.swing.JPanel();
        panelComparisonButtons = new javax.swing.JPanel();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();

        // Closing the window disposes the dialog, the same as each Cerrar button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // BoxLayout axis 2 is LINE_AXIS, so the tabbed pane fills the content pane horizontally.
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), 2));

        panelHours.setLayout(new java.awt.BorderLayout());

        // Each chart container uses LINE_AXIS so the ChartPanel added later by the constructor
        // stretches across it.
        panelHoursChart.setLayout(new javax.swing.BoxLayout(panelHoursChart, 2));
        panelHours.add(panelHoursChart, java.awt.BorderLayout.CENTER);

        // FlowLayout alignment 2 is RIGHT, so Exportar and Cerrar sit at the right edge below the
        // chart.
        panelHoursButtons.setLayout(new java.awt.FlowLayout(2));

        jButton1.setText(Utilities.getString("Exportar"));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        panelHoursButtons.add(jButton1);

        jButton2.setText(Utilities.getString("Cerrar"));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        panelHoursButtons.add(jButton2);

        panelHours.add(panelHoursButtons, java.awt.BorderLayout.SOUTH);

        panelTabs.addTab(Utilities.getString("Horas"), panelHours);

        panelFrequency.setLayout(new java.awt.BorderLayout());

        panelFrequencyChart.setLayout(new javax.swing.BoxLayout(panelFrequencyChart, 2));
        panelFrequency.add(panelFrequencyChart, java.awt.BorderLayout.CENTER);

        panelFrequencyButtons.setLayout(new java.awt.FlowLayout(2));

        jButton3.setText(Utilities.getString("Exportar"));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        panelFrequencyButtons.add(jButton3);

        jButton4.setText(Utilities.getString("Cerrar"));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        panelFrequencyButtons.add(jButton4);

        panelFrequency.add(panelFrequencyButtons, java.awt.BorderLayout.SOUTH);

        panelTabs.addTab(Utilities.getString("Frecuencia"), panelFrequency);

        panelComparison.setLayout(new java.awt.BorderLayout());

        // Axis 1 is Y_AXIS, so despite their names the West and East panels stack vertically: the
        // hours chart on top and the frequency chart below, as added by the constructor.
        panelComparisonChart.setLayout(new javax.swing.BoxLayout(panelComparisonChart, 1));

        panelComparisonWest.setLayout(new javax.swing.BoxLayout(panelComparisonWest, 2));
        panelComparisonChart.add(panelComparisonWest);

        panelComparisonEast.setLayout(new javax.swing.BoxLayout(panelComparisonEast, 2));
        panelComparisonChart.add(panelComparisonEast);

        panelComparison.add(panelComparisonChart, java.awt.BorderLayout.CENTER);

        panelComparisonButtons.setLayout(new java.awt.FlowLayout(2));

        jButton5.setText(Utilities.getString("Exportar"));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        panelComparisonButtons.add(jButton5);

        jButton6.setText(Utilities.getString("Cerrar"));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        panelComparisonButtons.add(jButton6);

        panelComparison.add(panelComparisonButtons, java.awt.BorderLayout.SOUTH);

        panelTabs.addTab(Utilities.getString("Comparacion"), panelComparison);

        getContentPane().add(panelTabs);

        // Sizes the dialog to its preferred size; the charts are not yet added here, and showMe
        // later sets the final size.
        pack();
    }//GEN-END:initComponents

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        dispose();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Exports the container of the hours tab, not the ChartPanel, so the image covers whatever
        // that container holds.
        export(panelHoursChart);
    }//GEN-LAST:event_jButton1ActionPerformed
    
    /**
     * The image is captured from the panel before the file chooser opens, so it reflects the chart
     * as currently drawn.
     */
    private void export(JPanel panel) {
        new ExportableImageCreator();
        ExportableImage imageExportable = ExportableImageCreator.create(panel);
        try {
            // Wait cursor is set on both the main form and this dialog; the finally block restores
            // both whether the export succeeds, is cancelled or throws.
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorWait);
            setCursor(MainSystem.cursorWait);
            // Offers HTML and Excel targets, combined by adding the two chooser constants.
            int options = MesExporterSaveFileChooser.HTML + MesExporterSaveFileChooser.EXCEL;
            MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this, options);
            MesDataFileChooser data = fc.getData();
            // Null data means the chooser was cancelled; nothing is written and no message is
            // shown.
            if (data != null) {
                ExportableReport eReport = new ExportableReport();
                eReport.addExportableObject(imageExportable);
                // The exporter type follows the filter the user picked, and it writes the
                // one-image report to the chosen file.
                IExporter exporter = ExporterFactory.create(data.getFilter(), eReport, data.getFile());
                exporter.export(data.getFile());
                Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
            }
        } catch (Exception ex) {
            logger.error("Error", ex);
            Utilities.showException(this, ex);
            // Any failure is logged and shown to the user; the finally block still runs after this
            // return, so the cursors are reset.
            return;
        } 
        finally {
            setCursor(MainSystem.cursorDefault);
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorDefault);
        }
        
    }
    
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        export(panelFrequencyChart);
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        dispose();
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        // Exports the whole comparison container, so both stacked charts end up in a single image.
        export(panelComparisonChart);
    }//GEN-LAST:event_jButton5ActionPerformed

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        dispose();
    }//GEN-LAST:event_jButton6ActionPerformed
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JPanel panelComparison;
    private javax.swing.JPanel panelComparisonButtons;
    /**
     * Parent of the West and East panels; it is the component captured when the comparison tab is
     * exported.
     */
    private javax.swing.JPanel panelComparisonChart;
    private javax.swing.JPanel panelComparisonEast;
    private javax.swing.JPanel panelComparisonWest;
    private javax.swing.JPanel panelFrequency;
    private javax.swing.JPanel panelFrequencyButtons;
    private javax.swing.JPanel panelFrequencyChart;
    private javax.swing.JPanel panelHours;
    private javax.swing.JPanel panelHoursButtons;
    private javax.swing.JPanel panelHoursChart;
    private javax.swing.JTabbedPane panelTabs;
    // End of variables declaration//GEN-END:variables
    
}
