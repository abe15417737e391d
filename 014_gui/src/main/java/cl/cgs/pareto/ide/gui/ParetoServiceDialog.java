/*
 * Shows a modal dialog with two tabs, one chart of hours and one of counts, and exports both as a
 * report. The constructor builds the widgets, sets the localized texts, then puts a chart panel in
 * place of each tab's no-data label when that chart is not null. Export asks for a target through
 * a chooser offering HTML and Excel. It builds a report from snapshots of the tab panels plus the
 * dialog title and date range, and passes it to an exporter picked by the chosen filter.
 */
package cl.cgs.pareto.ide.gui;

import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class ParetoServiceDialog extends JDialog {

    private static final PluginLogger log = PluginServices.getLogger(ParetoServiceDialog.class);
    /**
     * A null chart leaves its tab showing the no-data label and adds no image to the exported
     * report.
     */
    MesChart chartHours, chartCount;
    private String title;
    /**
     * The period bounds are passed unchanged into the exported report.
     */
    private Date from, to;

    /** Creates new form ParetoServiceDialog */
    public ParetoServiceDialog(JDialog parent, MesChart chartHours, MesChart chartCount, String title, Date from, Date to) {
        // The dialog is modal, so setVisible(true) in showMe blocks the caller until the dialog
        // closes.
        super(parent, true);
        // The widgets must exist before i18n sets their texts, and title must be assigned before
        // i18n because i18n passes it to setTitle.
        initComponents();
        this.title = title;
        i18n();

        this.chartHours = chartHours;
        this.chartCount = chartCount;
        this.from = from;
        this.to = to;
        if (this.chartHours != null) {
            // Removing the placeholder label leaves the chart panel as the only child of the tab's
            // horizontal box.
            panelHours.removeAll();
            panelHours.add(new MesChartPanel(this, this.chartHours));
        }
        if (this.chartCount != null) {
            panelCount.removeAll();
            panelCount.add(new MesChartPanel(this, this.chartCount));
        }
    }

    private void i18n() {
        setTitle(title);
        buttonClose.setText(Keys.Cerrar);
        buttonExport.setText(Keys.Exportar);
        // These texts replace the bracketed placeholder texts set in initComponents.
        labelNoDataHours.setText(Utilities.getString("No_hay_datos_suficientes"));
        labelNoDataCount.setText(Utilities.getString("No_hay_datos_suficientes"));
    }

    public void showMe() {
        // The standard plugin size replaces the size that pack computed, and a null reference
        // centers the dialog on the screen.
        Dimension dimension = Utilities.getStandardSizeForPlugin();
        setSize(dimension);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void export() {
        // Both format constants are added into one options value for the chooser.
        int options = MesExporterSaveFileChooser.HTML + MesExporterSaveFileChooser.EXCEL;
        MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this, options);
        MesDataFileChooser data = fc.getData();
        // When the chooser gives no data, the export ends quietly, with no cursor change and no
        // message.
        if (data == null) {
            return;
        }
        try {
            // The wait cursor is set both application-wide and on this dialog, and the finally
            // block restores both even when the export fails.
            MainSystem.getInstance().waitCursorMode();
            setCursor(MainSystem.cursorWait);

            ExportableReport eReport = getReport();
            IExporter exporter = ExporterFactory.create(
                    data.getFilter(), eReport, data.getFile());
            exporter.export(data.getFile());
            String message = Utilities.getString("Archivo_exportado_exitosamente");
            Utilities.showInfo(this, message);
        } catch (Exception ex) {
            String message = Utilities.getString("Error_de_exportacion") + ". "
                    + Utilities.getString("Para_mas_informacion_favor_de_revisar_el_log");
            log.error(message, ex);
            Utilities.showError(this, message);
        } finally {
            setCursor(MainSystem.cursorDefault);
            MainSystem.getInstance().defaultCursorMode();
        }
    }

    private ExportableReport getReport() {
        // Header and title both reuse the dialog title given to the constructor, and both
        // subtitles are empty.
        String titleReport = this.getTitle();
        String subtitle1 = "";
        String subtitle2 = "";
        ExportableReport eReport = new ExportableReport();
        eReport.setHeader(titleReport);
        eReport.setTitle(titleReport);
        eReport.setSubtitle(subtitle1);
        eReport.setSubtitle2(subtitle2);
        eReport.setFrom(from);
        eReport.setTo(to);

        if (chartHours != null) {
            // The image is taken from the tab panel that holds the chart, and only when a chart
            // was supplied. Each image gets a relative width of 70%.
            ExportableImage exportableAvailGoals = ExportableImageCreator.create(panelHours);
            exportableAvailGoals.setWidth("70%");
            eReport.addExportableObject(exportableAvailGoals);
        }
        if (chartCount != null) {
            ExportableImage exportableAvailGoals = ExportableImageCreator.create(panelCount);
            exportableAvailGoals.setWidth("70%");
            eReport.addExportableObject(exportableAvailGoals);
        }

        return eReport;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Places a tab pane inside a horizontal box in the center and a right-aligned row of
        // Export and Close buttons at the bottom.
        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        panelHours = new JPanel();
        labelNoDataHours = new JLabel();
        panelCount = new JPanel();
        labelNoDataCount = new JLabel();
        jPanel2 = new JPanel();
        buttonExport = new JButton();
        buttonClose = new JButton();

        // Closing through the window frame disposes the dialog, the same as the Close button.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.LINE_AXIS));

        panelHours.setLayout(new BoxLayout(panelHours, BoxLayout.LINE_AXIS));

        // Style 1 is bold, at size 24.
        labelNoDataHours.setFont(new Font("Lucida Grande", 1, 24));
        labelNoDataHours.setText("<No hay datos suficientes>");
        panelHours.add(labelNoDataHours);

        jTabbedPane1.addTab(Keys.Horas, panelHours);

        panelCount.setLayout(new BoxLayout(panelCount, BoxLayout.LINE_AXIS));

        labelNoDataCount.setFont(new Font("Lucida Grande", 1, 24));
        labelNoDataCount.setText("<No hay datos suficientes>");
        panelCount.add(labelNoDataCount);

        jTabbedPane1.addTab(Keys.Numero, panelCount);

        jPanel1.add(jTabbedPane1);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonExport.setText("<Exportar>");
        buttonExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        jPanel2.add(buttonExport);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        jPanel2.add(buttonClose);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        // pack sets an initial size that showMe later replaces.
        pack();
    }

    private void buttonCloseActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void buttonExportActionPerformed(ActionEvent evt) {
        export();
    }

    private JButton buttonClose;
    private JButton buttonExport;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JTabbedPane jTabbedPane1;
    private JLabel labelNoDataCount;
    private JLabel labelNoDataHours;
    private JPanel panelCount;
    private JPanel panelHours;
}
