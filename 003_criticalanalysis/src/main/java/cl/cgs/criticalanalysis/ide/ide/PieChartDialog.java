/*
 * Shows a JFreeChart for one subsystem in a dialog titled with the localized events caption and
 * the subsystem name, and can export it. Export takes a snapshot of the chart panel as an image,
 * asks for a target through the application's save chooser offering HTML and Excel, builds a
 * one-image report titled like the dialog and writes it with the exporter the factory picks for
 * the chosen filter. While this runs, both the dialog and the main window show a wait cursor,
 * which the finally block puts back whether the export succeeds, is cancelled or fails.
 */
package cl.cgs.criticalanalysis.ide.ide;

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

import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

public class PieChartDialog extends JDialog {

    private static final transient PluginLogger logger = PluginServices.getLogger(PieChartDialog.class);
    private JButton jButton1;
    private JButton jButton2;
    private JPanel panelButtons;
    private JPanel panelChart;

    @SuppressWarnings("LeakingThisInConstructor")
    public PieChartDialog(Frame parent, boolean modal, JFreeChart jfreechart, Subsystem subsystem) {
        super(parent, modal);
        initComponents();
        setTitle(Utilities.getString("Eventos") + ": " + subsystem.getName());
        ChartPanel chartPanel=new ChartPanel(jfreechart);
        panelChart.add(chartPanel);
    }

    /**
     * setSize after pack fixes the dialog at 600 by 600 whatever size pack computed, then null
     * centres it on the screen.
     */
    public void showMe() {
        pack();
        setSize(600, 600);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void export() {
        ExportableImageCreator imgC = new ExportableImageCreator();
        // The snapshot is taken before the wait cursor is set and outside the try block, so an
        // exception here is not handled by the catch below.
        ExportableImage imageExportable = imgC.create(panelChart);
        try {
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorWait);
            setCursor(MainSystem.cursorWait);
            
            // The two format constants are added together to form the option set handed to the
            // chooser.
            int options = MesExporterSaveFileChooser.HTML + MesExporterSaveFileChooser.EXCEL;
            MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this, options);
            MesDataFileChooser data = fc.getData();
            // When the chooser returns no data nothing is written and no message is shown.
            if (data != null) {
                ExportableReport eReport = new ExportableReport();

                eReport.setHeader(this.getTitle());

                eReport.setTitle(getTitle());
                eReport.addExportableObject(imageExportable);

                // The exporter is chosen from the filter the user picked and receives the same
                // target file both at creation and at export.
                IExporter exporter = ExporterFactory.create(data.getFilter(), eReport, data.getFile());
                exporter.export(data.getFile());
                JOptionPane.showMessageDialog(this, Utilities.getString("Archivo_exportado_exitosamente"),
                        Utilities.getString("Exportacion_exitosa"), JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Exception ex) {
            // Any failure in building the chooser, the report or the file ends here: it is logged
            // and shown as one generic localized error dialog.
            logger.error("Error", ex);
            JOptionPane.showMessageDialog(this, Utilities.getString("Error_de_exportacion") + ". " + Utilities.getString("Para_mas_informacion_favor_de_revisar_el_log"),
                    Utilities.getString("Error"), JOptionPane.ERROR_MESSAGE);
        } finally {
            // Runs after success, cancel and failure alike, so neither window is left with the
            // wait cursor.
            setCursor(MainSystem.cursorDefault);
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorDefault);        
        }
    }

    private void initComponents() {
        panelChart = new JPanel();
        panelButtons = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelChart.setLayout(new BoxLayout(panelChart, BoxLayout.LINE_AXIS));
        getContentPane().add(panelChart, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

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

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        export();
    }
}
