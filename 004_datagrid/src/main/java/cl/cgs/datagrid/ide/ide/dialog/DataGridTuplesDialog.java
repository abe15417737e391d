/*
 * Shows a dialog with a stacked bar chart that, for every subsystem in a given list, counts the
 * tuples below and above a duration threshold typed in minutes. The constructor builds the
 * widgets, seeds the text field with the 10 minute default and calls generateChart. generateChart
 * splits each subsystem's tuples with RawMetricMinutesTreshold, fills two series sharing one
 * category per subsystem, and shows the dialog. Each key release in the field re-parses the
 * threshold and rebuilds the whole chart. The export button snapshots the chart panel into an HTML
 * or Excel report.
 */
package cl.cgs.datagrid.ide.ide.dialog;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.RawMetricMinutesTreshold;
import cl.cgs.rmes.imported.tupleManagment.RawMetricWithDuration;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.listeners.textfield.ListenerTextFieldDoubleOnly;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

import org.jfree.chart.plot.DatasetRenderingOrder;

public class DataGridTuplesDialog extends javax.swing.JDialog {
    private static final transient PluginLogger logger = PluginServices.getLogger(DataGridTuplesDialog.class);
    /**
     * Reassigned for each subsystem in generateChart, so after a rebuild it holds the split of the
     * last subsystem iterated.
     */
    private RawMetricMinutesTreshold metric;
    private static final long ONE_MINUTE = 1000 * 60;
    /**
     * ONE_MINUTE is 60,000 ms, so the default threshold is 600,000 ms; update overwrites it from
     * the parsed field text.
     */
    private long durationTresholdInMilis = 10 * ONE_MINUTE;    // Cantidad de minutos, por defecto: 10
    /**
     * Both maps are rebuilt on every chart generation and keyed by Subsystem, so a subsystem
     * listed twice collapses to one entry and one category.
     */
    private Map<Subsystem, RawMetricWithDuration> mapSStoOverMetric;
    private Map<Subsystem, RawMetricWithDuration> mapSStoBelowMetric;

    private List<Subsystem> listSubsystems;
    /**
     * These starting series and the dataset are replaced by generateChart before any chart is
     * drawn, because the constructor always calls it.
     */
    private MesCategorySeries seriesBelow = new MesCategorySeries(Utilities.getString("Detenciones_Inferiores_a"));
    private MesCategorySeries seriesOver = new MesCategorySeries(Utilities.getString("Detenciones_Superiores_a"));
    private MesCategoryDataset dataset = new MesCategoryDataset(Utilities.getString("Dataset"));

    /**
     * initComponents must run first because every later step uses its widgets. The text must be
     * set before generateChart because series names and titles are read from the field, not from
     * durationTresholdInMilis. The dialog becomes visible from inside this constructor, through
     * the finally block of generateChart.
     */
    public DataGridTuplesDialog(java.awt.Frame parent, boolean modal, 
                                List<Subsystem> listSubsystems) {
        super(parent, modal);
        initComponents();
        this.listSubsystems = listSubsystems;
        textDurationInMinutes.addKeyListener(new ListenerTextFieldDoubleOnly());  // Para que acepte solo números
        textDurationInMinutes.setText(RmesNumberFormat.format(2, DurationUtil.getMillisToMinutes(durationTresholdInMilis)));
        initInternationalization(); 
        generateChart();
    }

    private void initInternationalization(){
        buttonClose.setText(Utilities.getString("Cerrar"));
        labelMinutes.setText(Utilities.getString("Duracion") + ": ");
        labelMinutes2.setText("(" + Utilities.getString("minutos") + ")");
    }
    
    /**
     * Rebuilds everything from scratch on each call: the maps, both series (whose names embed the
     * current field text) and the dataset, then puts a new chart in the panel. The finally block
     * restores both cursors and calls showMe even after an exception, so every call shows the
     * dialog again.
     */
    private void generateChart(){
        try {
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorWait);
            this.setCursor(MainSystem.cursorWait);

            //Se eliminan los componentes del panel
            panelChart.removeAll();

            mapSStoOverMetric = new HashMap<Subsystem, RawMetricWithDuration>();
            mapSStoBelowMetric = new HashMap<Subsystem, RawMetricWithDuration>();
            Subsystem ss;
            seriesBelow = new MesCategorySeries(Utilities.getString("Detenciones_Inferiores_a") + " " +
                    textDurationInMinutes.getText() + " " + Utilities.getString("Minutos"));
            seriesOver = new MesCategorySeries(Utilities.getString("Detenciones_Superiores_a") + " " +
                    textDurationInMinutes.getText() + " " + Utilities.getString("Minutos"));
            dataset = new MesCategoryDataset(Utilities.getString("Dataset"));
            for(Iterator<Subsystem> ititSS = listSubsystems.iterator(); ititSS.hasNext();){
                ss = ititSS.next();
                List<Tuple> tuples = ss.getTuples();
                // Each subsystem's tuples go through a fresh metric built with the current
                // threshold in milliseconds.
                metric = new RawMetricMinutesTreshold(tuples, durationTresholdInMilis);
                mapSStoOverMetric.put(ss, metric.getMetricOver());
                mapSStoBelowMetric.put(ss, metric.getMetricBelow());
            }

            RawMetricWithDuration metricBelow, metricOver;
            long durationBelow, durationOver;
            String textDurationBelow, textDurationOver, label;
            Set<Subsystem> setKeys = mapSStoOverMetric.keySet();
            // HashMap key order is not the order of listSubsystems, so categories may appear in a
            // different order than the list.
            for(Iterator<Subsystem> ititS = setKeys.iterator(); ititS.hasNext();){
                ss = ititS.next();
                metricBelow = mapSStoBelowMetric.get(ss);
                metricOver = mapSStoOverMetric.get(ss);

                durationBelow = metricBelow.getTuplesDuration();
                durationOver = metricOver.getTuplesDuration();
                
                textDurationBelow = getTextDuration(durationBelow);
                textDurationOver = getTextDuration(durationOver);
                // The category reads below hours, a slash, above hours, then " - " and the
                // subsystem name; both series add counts under this same label so their bars share
                // one column.
                label = textDurationBelow + "/" + textDurationOver + " - " + ss.getName();
                seriesOver.add(label, metricOver.getTuplesNumber());
                seriesBelow.add(label, metricBelow.getTuplesNumber());
            }
            // Adding order fixes the series index in the dataset: below first, over second.
            dataset.addSeries(seriesBelow);
            dataset.addSeries(seriesOver);
            panelChart.add(new MesChartPanel(this, getChart()));
        } catch (Exception ex) {
            logger.error("Error", ex);
            JOptionPane.showMessageDialog(this, Utilities.getString("Error_de_exportacion") + ". " +
                                                Utilities.getString("Para_mas_informacion_favor_de_revisar_el_log"),
                                                Utilities.getString("Error"), JOptionPane.ERROR_MESSAGE);
            return;
        }finally{
            this.setCursor(MainSystem.cursorDefault);
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorDefault);
            showMe();
        }
  }

    /**
     * Converts milliseconds to hours through DurationUtil and formats the result with
     * RmesNumberFormat, so category labels show hours while the field holds minutes.
     */
    private String getTextDuration(long duration){
        double durInHours = DurationUtil.getMillsToHours(duration);
        return RmesNumberFormat.format(2, durInHours);
    }

    /**
     * Reads minutes from the field, divides by 60 and converts those hours to milliseconds; for
     * example, 15 typed gives 0.25 passed to getHoursToMillis. Text that fails to parse raises
     * ParseException, which is swallowed, leaving the threshold and chart as they were.
     */
    private void update(){
        try {
            double durationInMinutes = RmesNumberFormat.parse(textDurationInMinutes.getText());
            durationTresholdInMilis = DurationUtil.getHoursToMillis(durationInMinutes / 60.0);
            generateChart();
        } catch (ParseException ex) {
        }
    }
    
    /**
     * Runs after every chart rebuild, so each rebuild resizes the dialog to 1000 by 700 and
     * centers it again, first with setLocationRelativeTo(null) and then with the plugin's
     * centerOnScreen.
     */
    public void showMe() {
        setSize(1000, 700);
        setLocationRelativeTo(null);
        setTitle(""); 
        PluginServices.getInstance().centerOnScreen(this);
        setVisible(true);
    }

    /**
     * Uses the dataset field as it stands, so it must run after generateChart has filled the
     * series. The domain title spells out the category label layout built in generateChart, using
     * the current field text.
     */
    public MesCategoryChart getChart() {
        MesCategoryChart mesChart = new MesCategoryChart();
        mesChart.setTitle(Utilities.getString("Duracion_de_detenciones"));
        String label;
        label = ": Duracion total bajo " + textDurationInMinutes.getText() + " minutos / " + "Duración total sobre "
                + textDurationInMinutes.getText() + " minutos" + " - " + "Nombre del Equipo" + ""
                + " (Duraciones en horas)";
        mesChart.setDomainTitle(Utilities.getString("Equipos") + label);
        MesNumberAxis paretoAxis = MesAxisFactory.createDefaultAxis();
        mesChart.addRangeAxis(paretoAxis, Utilities.getString("Cantidad_de_detenciones"));
        // A single number axis carries the counts, and both series share it through one stacked
        // bar renderer.
        MesCategoryRendererI paretoRenderer = MesCategoryRendererFactory.createStackedBarRenderer();
        mesChart.addDataset(paretoAxis, dataset, paretoRenderer);
        mesChart.spinDomainAxisLabels();
        mesChart.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
        // Renderer 0 prints each bar's value on the bar. {2} is the value placeholder of
        // StandardCategoryItemLabelGenerator, and pattern 0 shows the counts without decimals.
        mesChart.getChart().getCategoryPlot().getRenderer(0).setBaseItemLabelsVisible(true);
        mesChart.getChart().getCategoryPlot().getRenderer(0).setBaseItemLabelGenerator(new
                     org.jfree.chart.labels.StandardCategoryItemLabelGenerator("{2}", new java.text.DecimalFormat("0")));
        return mesChart;
    }
    
    /**
     * Captures the chart panel as an image before the file chooser opens. It then builds a
     * one-image report and hands it to the exporter picked from the chosen file filter.
     */
    private void export(){
        ExportableImageCreator eImageCreator = new ExportableImageCreator();
        ExportableImage imageExportable = ExportableImageCreator.create(panelChart);

        try {
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorWait);
            this.setCursor(MainSystem.cursorWait);
            // The two format flags are summed so the chooser offers both HTML and Excel.
            int options = MesExporterSaveFileChooser.HTML + MesExporterSaveFileChooser.EXCEL;

            MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this, options);
            MesDataFileChooser data = fc.getData();
            // A null result from getData skips the export, and no message is shown.
            if (data != null) {
                ExportableReport eReport = new ExportableReport();
                eReport.setHeader(Utilities.getString("Duracion_de_detenciones"));
                eReport.setTitle(Utilities.getString("Duracion_de_detenciones"));
                eReport.addExportableObject(imageExportable);
                
                IExporter exporter = ExporterFactory.create(data.getFilter(), eReport, data.getFile());
                exporter.export(data.getFile());
                JOptionPane.showMessageDialog(this, Utilities.getString("Archivo_exportado_exitosamente"), 
                        Utilities.getString("Exportacion_exitosa"), JOptionPane.INFORMATION_MESSAGE);
            }
        }catch (Exception ex) {
            logger.error("Error", ex);
            JOptionPane.showMessageDialog(this, Utilities.getString("Error_de_exportacion") + ". " +
                                                Utilities.getString("Para_mas_informacion_favor_de_revisar_el_log"),
                                                Utilities.getString("Error"), JOptionPane.ERROR_MESSAGE);
            return;
        } finally {
            // Cursors are restored on success, on a skipped export and on failure alike.
            this.setCursor(MainSystem.cursorDefault);
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorDefault);
        }
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Generated layout puts parameters at the top, the chart in the center and buttons at the
        // bottom. The fixed texts set here for the labels and the close button are replaced in
        // initInternationalization, while the export button keeps its text.
        panelParameters = new javax.swing.JPanel();
        labelMinutes = new javax.swing.JLabel();
        textDurationInMinutes = new javax.swing.JTextField();
        labelMinutes2 = new javax.swing.JLabel();
        panelChart = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        panelParameters.setBorder(javax.swing.BorderFactory.createTitledBorder(Utilities.getString("Parametros")));
        panelParameters.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelMinutes.setText("Duración: ");
        panelParameters.add(labelMinutes);

        textDurationInMinutes.setColumns(5);
        // This listener drives the live chart: every key release, even one that leaves the text
        // unchanged, triggers update and a full rebuild.
        textDurationInMinutes.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                textDurationInMinutesKeyReleased(evt);
            }
        });

        panelParameters.add(textDurationInMinutes);

        labelMinutes2.setText("(minutos)");
        panelParameters.add(labelMinutes2);

        getContentPane().add(panelParameters, java.awt.BorderLayout.PAGE_START);

        panelChart.setBorder(javax.swing.BorderFactory.createTitledBorder(Utilities.getString("Grafico")));
        panelChart.setLayout(new javax.swing.BoxLayout(panelChart, javax.swing.BoxLayout.LINE_AXIS));
        getContentPane().add(panelChart, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        jButton1.setText("Exportar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelButtons.add(jButton1);

        buttonClose.setText("Cerrar");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void textDurationInMinutesKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_textDurationInMinutesKeyReleased
        update();
    }//GEN-LAST:event_textDurationInMinutesKeyReleased

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        export();
    }//GEN-LAST:event_jButton1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel labelMinutes;
    private javax.swing.JLabel labelMinutes2;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelChart;
    private javax.swing.JPanel panelParameters;
    /**
     * Source of the threshold (through update) and of the text embedded in the series names and
     * the domain title.
     */
    private javax.swing.JTextField textDurationInMinutes;
    // End of variables declaration//GEN-END:variables

}
