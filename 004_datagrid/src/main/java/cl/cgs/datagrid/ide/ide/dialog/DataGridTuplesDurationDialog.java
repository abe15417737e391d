/*
 * Shows a Swing dialog that charts the durations of a list of tuples and lets the user tune the
 * chart's range and bucketing: minimum, maximum and interval duration in hours, plus an interval
 * count. The constructor builds the form, derives the minimum and maximum from the tuples, starts
 * with two intervals and draws the chart. The numeric fields mirror the text fields, and every
 * handler first re-reads all four text fields into them. Typing in the interval count recomputes
 * the interval duration, and typing in the interval duration recomputes the count. Actualizar
 * rebuilds the chart, and Exportar writes images of the chart and parameter panels into a report.
 */
package cl.cgs.datagrid.ide.ide.dialog;

import cl.cgs.datagrid.ide.ide.chart.DataGridTuplesDurationChart;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.listeners.textfield.ListenerTextFieldDoubleOnly;
import cl.cgs.rmes.utilities.listeners.textfield.ListenerTextFieldPositiveIntegerOnly;

import java.text.ParseException;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * The four numeric fields are the values the chart is built from; the text fields are the user's
 * editable copy and only flow back through parseDurationsFromTextFields.
 */
public class DataGridTuplesDurationDialog extends javax.swing.JDialog {

    /**
     * Shared by all instances; used for debug logging of parse failures and error logging of
     * export failures.
     */
    private static final transient PluginLogger logger = PluginServices.getLogger(DataGridTuplesDurationDialog.class);
    private String ssName;
    /**
     * All three are in hours, as shown by the unit labels beside their text fields.
     */
    private double maxDuration, minDuration, intervalDuration;
    /**
     * Number of buckets between minDuration and maxDuration, kept in step with intervalDuration by
     * the key-release handlers.
     */
    private int intervals;
    /**
     * Kept by reference and handed again to every new chart, so each rebuild uses the same tuples.
     */
    private List<Tuple> tuples;

    /** Creates new form DataGridTuplesDurationDialog
     * @param parent
     * @param modal
     * @param tuples
     * @param ssName
     */
    public DataGridTuplesDurationDialog(java.awt.Frame parent, boolean modal, List<Tuple> tuples, String ssName) {
        // The modal flag is passed straight to JDialog, and it decides whether showing the dialog
        // blocks.
        super(parent, modal);
        // Must run first: setParametersAndLabels writes into the text fields and labels created
        // here.
        initComponents();
        this.tuples = tuples;
        this.ssName = ssName;
        // Must come before generateChart, which reads minDuration, maxDuration and
        // intervalDuration.
        setParametersAndLabels();
        // generateChart ends in showMe, which calls setVisible(true); for a modal dialog Swing
        // blocks there, so the constructor returns only after the dialog is closed.
        generateChart();
    }

    private void setParametersAndLabels() {
        // Index 0 is the minimum and index 1 the maximum, both converted to hours.
        double[] minAndMaxDuration = getMinAndMaxDuration(tuples);
        minDuration = minAndMaxDuration[0];
        maxDuration = minAndMaxDuration[1];
        // The initial split always uses two intervals; for a minimum of 1.0 h and a maximum of 5.0
        // h the interval duration becomes (5.0 - 1.0) / 2 = 2.0 h.
        intervals = 2;
        intervalDuration = (maxDuration - minDuration) / intervals;
        // Values are shown with two decimals, so what is later parsed back may be a rounded copy
        // of the computed value.
        textMinDuration.setText(RmesNumberFormat.format(2, minDuration));
        textMaxDuration.setText(RmesNumberFormat.format(2, maxDuration));
        textIntervals.setText(RmesNumberFormat.formatInteger(intervals));
        textIntervalDuration.setText(RmesNumberFormat.format(2, intervalDuration));
        // Replaces the literal Spanish texts set in initComponents with the localized resource
        // strings.
        labelMinimumDuration.setText(Utilities.getString("Duracion_Minima"));
        labelMaxDuration.setText(Utilities.getString("Duracion_Maxima"));
        labelIntervalDuration.setText(Utilities.getString("Duracion_del_Intervalo"));
        labelIntervals.setText(Utilities.getString("Numero_de_Intervalos"));
        textMaxDuration.addKeyListener(new ListenerTextFieldDoubleOnly());
        textMinDuration.addKeyListener(new ListenerTextFieldDoubleOnly());
        textIntervalDuration.addKeyListener(new ListenerTextFieldDoubleOnly());
        textIntervals.addKeyListener(new ListenerTextFieldPositiveIntegerOnly());
    }

    /**
     *
     * @throws ParseException
     */
    private void setIntervalDuration() throws ParseException {
        // Every field is overwritten from the text fields, including intervalDuration, which is
        // then replaced below when the count is usable.
        parseDurationsFromTextFields();
        // para que no divida por cero
        if (intervals != 0) {
            // For example, minimum 1.0, maximum 5.0 and 4 intervals give (5.0 - 1.0) / 4 = 1.0 h,
            // written back with two decimals.
            intervalDuration = (maxDuration - minDuration) / intervals;
            textIntervalDuration.setText(RmesNumberFormat.format(2, intervalDuration));
        }
    }

    /**
     *
     * @throws ParseException
     */
    private void setIntervals() throws ParseException {
        parseDurationsFromTextFields();
        // para que no divida por cero
        if (intervalDuration != 0.0) {
            // Rounded up so the buckets cover the whole range: a range of 4.0 h with 1.5 h
            // intervals gives 4.0 / 1.5 = 2.67, so 3 intervals.
            intervals = (int) Math.ceil((maxDuration - minDuration) / intervalDuration);
            textIntervals.setText(RmesNumberFormat.formatInteger(intervals));
        }
    }

    /**
     *
     * @throws ParseException
     */
    private void parseDurationsFromTextFields() throws ParseException {
        // Fields are assigned in this order, so if a later parse throws, the fields parsed before
        // it already hold the new values while the rest keep their old ones.
        maxDuration = RmesNumberFormat.parse(textMaxDuration.getText());
        minDuration = RmesNumberFormat.parse(textMinDuration.getText());
        intervalDuration = RmesNumberFormat.parse(textIntervalDuration.getText());
        intervals = RmesNumberFormat.parseInteger(textIntervals.getText());
    }

    /**
     * Rebuilds the chart from the stored minimum, maximum and interval duration; the interval
     * count is not passed. The stored values are re-read from the text fields on a key release in
     * the interval count or interval duration field, and on Actualizar.
     */
    private void generateChart() {
        // The wait cursor is set on both the main form and this dialog while the chart is built,
        // and both are reset to the default afterwards.
        MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorWait);
        setCursor(MainSystem.cursorWait);
        // genera la grafica
        DataGridTuplesDurationChart chart = new DataGridTuplesDurationChart(tuples, ssName, minDuration, maxDuration, intervalDuration);
        // lo agrega al chart panel
        panelChart.removeAll();
        // The previous chart was removed just above, so after each rebuild the panel holds exactly
        // one chart panel.
        panelChart.add(new MesChartPanel(this, chart.getChart()));
        // Volvemos a pintar el cursor
        this.setCursor(MainSystem.cursorDefault);
        MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorDefault);
        // Called on every rebuild, so each Actualizar resets the dialog to 1000 by 700 and
        // recenters it.
        showMe();
    }

    /**
     * Devuelve la duracion minima y maxima de las tuplas, en horas.
     */
    private double[] getMinAndMaxDuration(List<Tuple> tuples) {
        // Starting values make the first tuple set both bounds; with an empty list min stays
        // Long.MAX_VALUE and max stays 0 before conversion, and since max starts at 0 a negative
        // duration never becomes the maximum.
        long max = 0, min = Long.MAX_VALUE;
        for (Tuple tuple : tuples) {
            if (tuple.getDuration() > max) {
                max = tuple.getDuration();
            }
            if (tuple.getDuration() < min) {
                min = tuple.getDuration();
            }
        }
        // The raw duration values are converted only once, after the scan, by DurationUtil.
        double[] durations = new double[2];
        durations[0] = DurationUtil.getMillsToHours(min);
        durations[1] = DurationUtil.getMillsToHours(max);
        return durations;
    }

    public void showMe() {
        // Overrides the packed size from initComponents with a fixed 1000 by 700.
        this.setSize(1000, 700);
        this.setLocationRelativeTo(null);
        // The title is the localized word for detail followed by the ssName given to the
        // constructor.
        this.setTitle(Utilities.getString("Detalle") + " " + ssName);
        PluginServices.getInstance().centerOnScreen(this);
        // For a modal dialog this call does not return until the dialog is hidden or disposed.
        this.setVisible(true);
    }

    private void export() {
        // Se guarda el grafico
        new ExportableImageCreator();
        // Images are taken before the file chooser opens, so they capture the chart and the
        // parameters panel exactly as currently shown.
        ExportableImage imageExportable = ExportableImageCreator.create(panelChart);
        ExportableImage imageExportable2 = ExportableImageCreator.create(panelNorth);

        try {
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorWait);
            setCursor(MainSystem.cursorWait);
            // Offers the chooser both HTML and Excel formats by adding the two option constants.
            int options = MesExporterSaveFileChooser.HTML + MesExporterSaveFileChooser.EXCEL;
            MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this, options);
            MesDataFileChooser data = fc.getData();
            // When the chooser yields no data nothing is exported and no message is shown, but the
            // finally block still resets the cursors.
            if (data != null) {
                ExportableReport eReport = new ExportableReport();
                eReport.setHeader(Utilities.getString("Duracion_de_detenciones") + " - " + ssName);
                eReport.setTitle(Utilities.getString("Duracion_de_detenciones") + " - " + ssName);
                // The chart image is added before the parameters image, which fixes their order in
                // the report.
                eReport.addExportableObject(imageExportable);
                eReport.addExportableObject(imageExportable2);
                // The exporter is picked from the filter chosen in the chooser and is given the
                // report and target file.
                IExporter exporter = ExporterFactory.create(data.getFilter(), eReport, data.getFile());
                exporter.export(data.getFile());
                JOptionPane.showMessageDialog(this, Utilities.getString("Archivo_exportado_exitosamente"), Utilities.getString("Exportacion_exitosa"), JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Exception ex) {
            // Any failure while choosing, building or writing is logged in full and reported to
            // the user only as a generic message that points to the log.
            logger.error("Error", ex);
            JOptionPane.showMessageDialog(this, Utilities.getString("Error_de_exportacion") + ". " + Utilities.getString("Para_mas_informacion_favor_de_revisar_el_log"), Utilities.getString("Error"), JOptionPane.ERROR_MESSAGE);
        } finally {
            // Runs on success, cancel and failure alike, so neither window is left with the wait
            // cursor.
            this.setCursor(MainSystem.cursorDefault);
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorDefault);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {
        panelNorth = new javax.swing.JPanel();
        panelLeft = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        labelMinimumDuration = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        labelMaxDuration = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        labelIntervalDuration = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        labelIntervals = new javax.swing.JLabel();
        panelRight = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        textMinDuration = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        textMaxDuration = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        textIntervalDuration = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        textIntervals = new javax.swing.JTextField();
        panelChart = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        buttonExport = new javax.swing.JButton();
        buttonUpdate = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        // Closing the window disposes the dialog, the same as the Cerrar button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelNorth.setBorder(javax.swing.BorderFactory.createTitledBorder(Utilities.getString("Parametros")));
        panelNorth.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        panelLeft.setLayout(new javax.swing.BoxLayout(panelLeft, javax.swing.BoxLayout.Y_AXIS));

        jPanel5.setPreferredSize(new java.awt.Dimension(132, 29));
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // The four label texts set here are overwritten with localized strings by
        // setParametersAndLabels.
        labelMinimumDuration.setText("Duración Mínima:");
        jPanel5.add(labelMinimumDuration);

        panelLeft.add(jPanel5);

        jPanel1.setPreferredSize(new java.awt.Dimension(135, 29));
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelMaxDuration.setText("Duración Máxima:");
        jPanel1.add(labelMaxDuration);

        panelLeft.add(jPanel1);

        jPanel2.setPreferredSize(new java.awt.Dimension(171, 29));
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelIntervalDuration.setText("Duración del Intervalo:");
        jPanel2.add(labelIntervalDuration);

        panelLeft.add(jPanel2);

        jPanel7.setPreferredSize(new java.awt.Dimension(167, 29));
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelIntervals.setText("Número de intervalos:");
        jPanel7.add(labelIntervals);

        panelLeft.add(jPanel7);

        panelNorth.add(panelLeft);

        panelRight.setLayout(new javax.swing.BoxLayout(panelRight, javax.swing.BoxLayout.Y_AXIS));

        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        textMinDuration.setColumns(5);
        jPanel6.add(textMinDuration);

        jLabel3.setText(Utilities.getString("[horas]"));
        jPanel6.add(jLabel3);

        panelRight.add(jPanel6);

        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        textMaxDuration.setColumns(5);
        jPanel3.add(textMaxDuration);

        jLabel1.setText(Utilities.getString("[horas]"));
        jPanel3.add(jLabel1);

        panelRight.add(jPanel3);

        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        textIntervalDuration.setColumns(5);
        // Editing the interval duration recomputes the interval count; the minimum and maximum
        // fields have no key handler, so their edits take effect only on Actualizar.
        textIntervalDuration.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                textIntervalDurationKeyReleased(evt);
            }
        });
        jPanel4.add(textIntervalDuration);

        jLabel2.setText(Utilities.getString("[horas]"));
        jPanel4.add(jLabel2);

        panelRight.add(jPanel4);

        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        textIntervals.setColumns(5);
        // Editing the interval count recomputes the interval duration.
        textIntervals.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                textIntervalsKeyReleased(evt);
            }
        });
        jPanel8.add(textIntervals);

        panelRight.add(jPanel8);

        panelNorth.add(panelRight);

        getContentPane().add(panelNorth, java.awt.BorderLayout.NORTH);

        // Holds only the chart panel, which generateChart replaces on every rebuild.
        panelChart.setLayout(new javax.swing.BoxLayout(panelChart, javax.swing.BoxLayout.LINE_AXIS));
        getContentPane().add(panelChart, java.awt.BorderLayout.CENTER);

        panelButtons.setPreferredSize(new java.awt.Dimension(400, 33));
        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // Exports the current chart and parameters through export.
        buttonExport.setText("Exportar");
        buttonExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExport);

        buttonUpdate.setText("Actualizar");
        buttonUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonUpdateActionPerformed(evt);
            }
        });
        panelButtons.add(buttonUpdate);

        buttonClose.setText("Cerrar");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        // Disposes the dialog; for a modal dialog this also lets the constructor return.
        this.dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void buttonUpdateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonUpdateActionPerformed
        // If any of the four fields fails to parse, an error dialog is shown and the chart is not
        // rebuilt.
        try {
            // Re-reads an edited minimum or maximum, keeping the number of intervals.
            setIntervalDuration();
        } catch (ParseException ex) {
            logger.debug("No se pueden parsear los campos", ex);
            JOptionPane.showMessageDialog(this, Utilities.getString("Valor_no_numerico"), Utilities.getString("Error"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        generateChart();
    }//GEN-LAST:event_buttonUpdateActionPerformed

    private void textIntervalsKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_textIntervalsKeyReleased
        try {
            // A parse failure is only logged at debug level, so the interval duration field is
            // left as it was while the user keeps typing.
            setIntervalDuration();
        } catch (ParseException ex) {
            logger.debug("No hacemos nada porque no se pueden parsear los campos");
        }
    }//GEN-LAST:event_textIntervalsKeyReleased

    private void textIntervalDurationKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_textIntervalDurationKeyReleased
        try {
            // A parse failure is only logged at debug level, so the interval count field is left
            // as it was.
            setIntervals();
        } catch (ParseException ex) {
            logger.debug("No hacemos nada porque no se pueden parsear los campos");
        }
    }//GEN-LAST:event_textIntervalDurationKeyReleased

    private void buttonExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed
        export();
    }//GEN-LAST:event_buttonExportActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonExport;
    private javax.swing.JButton buttonUpdate;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JLabel labelIntervalDuration;
    private javax.swing.JLabel labelIntervals;
    private javax.swing.JLabel labelMaxDuration;
    private javax.swing.JLabel labelMinimumDuration;
    private javax.swing.JPanel panelButtons;
    /**
     * Also captured as the first image in an export.
     */
    private javax.swing.JPanel panelChart;
    private javax.swing.JPanel panelLeft;
    /**
     * Holds the parameter labels and text fields; captured as the second image in an export.
     */
    private javax.swing.JPanel panelNorth;
    private javax.swing.JPanel panelRight;
    private javax.swing.JTextField textIntervalDuration;
    private javax.swing.JTextField textIntervals;
    private javax.swing.JTextField textMaxDuration;
    private javax.swing.JTextField textMinDuration;
    // End of variables declaration//GEN-END:variables
}
