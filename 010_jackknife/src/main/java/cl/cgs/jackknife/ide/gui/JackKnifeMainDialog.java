/*
 * Shows a modal jackknife report for the selected chain: a tree table of the chain's subsystems, a
 * calendar panel for the interval, and buttons that calculate and then chart or export the
 * results. The constructor builds the Swing widgets first, then sets their localized texts, then
 * adds the calendar and the tree table, since both later steps use panels and buttons that
 * initComponents creates. Calculate runs JackKnifeCalculator over the tree model and the shared
 * ssToDisp map and refreshes the table. The chart handlers check that map and the checked rows
 * before opening a chart dialog. The static from/to dates carry the last calculated interval over
 * to later instances of the dialog.
 */
package cl.cgs.jackknife.ide.gui;

import cl.cgs.rmes.calculators.jackknife.DispData;
import cl.cgs.rmes.calculators.jackknife.GeneralConstants;
import cl.cgs.rmes.calculators.jackknife.JackKnifeCalculator;
import cl.cgs.rmes.calculators.jackknife.JackKnifeDispData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.exported.ExporterReportData;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.SsMetricCalculator;
import cl.cgs.rmes.historicCoreImpl.metric.ex.AllMetricCalculateException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.common.calendar.HistoricIntervalCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.ide.treeTableRefactor.export.TTExportContainer;
import cl.cgs.rmes.ide.treeTableRefactor.export.TTExporterDialog;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses COL_NAMES, COL_WIDTHS and COL_MANAGERS from the GeneralConstants interface it implements,
 * so these three arrays must be index-aligned.
 */
public class JackKnifeMainDialog extends javax.swing.JDialog implements GeneralConstants {

    /**
     * Transient so the logger is left out when the dialog, a Serializable Swing component, is
     * serialized.
     */
    private transient PluginLogger logger;
    private Workspace ws;
    private Chain chain;
    private Frame mainForm;
    private HistoricIntervalCalendarPanel calendarPanel;
    /**
     * Number of tree-table columns, taken from COL_NAMES.length in initValues.
     */
    private int size;
    private TTSsModel treeModel;
    private TTPanel treePanel;
    /**
     * Static, so the interval survives closing the dialog: a later instance restores the dates of
     * the last successful calculation instead of the calendar defaults.
     */
    private static Date from;
    private static Date to;
    /**
     * Per-subsystem dispersion results; it is passed to JackKnifeCalculator and read by the chart
     * handlers, whose "calculate first" check looks at whether it is empty.
     */
    private Map<Subsystem, DispData> ssToDisp;

    public JackKnifeMainDialog(PluginContext context) throws PluginContextException {
        // APPLICATION_MODAL makes setVisible(true) in showMe block the caller until the dialog is
        // closed.
        super(context.getMainForm(), Utilities.getString("Reporte_Jack_Knife"), Dialog.ModalityType.APPLICATION_MODAL);

        logger = PluginServices.getLogger(JackKnifeMainDialog.class);
        ws = context.getSelectedWorkspace();
        chain = context.getSelectedChain();
        mainForm = context.getMainForm();

        initComponents();
        initI18NResources();
        initValues();

        ListenerDialogCloseAction listener = new ListenerDialogCloseAction(this);
        listener.registerCloseKey();
        // The Elements button and its handler are wired but hidden here, so that chart cannot be
        // reached from the UI.
        buttonElements.setVisible(false);
    }

    private void initI18NResources() {
        buttonClose.setText(Utilities.getString("Cerrar"));
        buttonCalculate.setText(Utilities.getString("Calcular"));
        buttonDispersion.setText(Utilities.getString("Dispersion"));
        buttonExport.setText(Utilities.getString("Exportar"));
        buttonFailure.setText(Utilities.getString("Dispersion_Modos_de_Falla"));
    }

    private void initValues() {
        ssToDisp = new HashMap<>();
        calendarPanel = new HistoricIntervalCalendarPanel(this.ws);
        // Falls back to the calendar's default dates only when no earlier dialog stored them; on a
        // reopen the previous from/to are pushed back into the calendar just below.
        from = (from == null) ? calendarPanel.getFrom() : from;
        to = (to == null) ? calendarPanel.getTo() : to;
        calendarPanel.setFrom(from);
        calendarPanel.setTo(to);
        panelCalendar.add(calendarPanel);

        //Report Panel
        size = COL_NAMES.length;
        Subsystem ssRoot = chain.getRootSubsystem();
        treeModel = new TTSsModel(ssRoot);
        // Builds one TTSsColumn per COL_NAMES entry; if COL_WIDTHS or COL_MANAGERS were shorter,
        // this loop would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < size; i++) {
            TTSsColumn column = new TTSsColumn();
            column.setName(COL_NAMES[i]);
            column.setWidth(COL_WIDTHS[i]);
            column.setDefaultManager(COL_MANAGERS[i]);
            treeModel.addColumn(column);
            // The column is linked back to the model after it is added, so each column refers to
            // the same treeModel that holds it.
            column.setModel(treeModel);
        }
        TTObject treeTable = new TTObject(treeModel, true);
        treePanel = new TTPanel(this, treeTable);
        treePanel.setAdjust(false);
        panelReport.add(treePanel);
    }

    /**
     * Sizes the dialog to the plugin's large size and centers it on screen (a null relative
     * component), then blocks until it is closed because the dialog is modal.
     */
    public void showMe() {
        Dimension dialogSize = Utilities.getLargeSizeForPluginDialog();
        this.setSize(dialogSize);
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /**
     * A zero or negative interval length is rejected with CalendarException, built from the stored
     * from/to rather than the rejected interval. Only a valid interval updates the static dates,
     * so export and charts use the interval that was actually calculated.
     */
    private void calculateAndDisplay() throws Exception {
        IInterval interval = calendarPanel.getSimpleInterval();
        if (interval.getDuration() > 0) {
            from = interval.getFromAsDate();
            to = interval.getToAsDate();
            // The calculator gets the tree model and the ssToDisp map, which are the same objects
            // the table, the export and the chart handlers use afterwards.
            JackKnifeCalculator calculator = new JackKnifeCalculator(chain, interval, treeModel, ssToDisp);
            calculator.calculate();
            // Tells the table its data changed so the rows repaint with the new values, and then
            // refits the column widths to them.
            treeModel.fireTableDataChanged();
            treePanel.updateColumnWidths();
        } else {
            throw new CalendarException(from, to);
        }
    }

    /**
     * Propagates the root subsystem over the interval first and then asks the SsMetricCalculator
     * singleton for every metric, handing it the propagator that has already run. Changing that
     * order would pass metrics a propagator that has not processed this interval.
     */
    private Map<Subsystem, ISsMetric> getSsToMetric(IInterval interval)
            throws PropagationException, AllMetricCalculateException {

        Subsystem ssRoot = chain.getRootSubsystem();
        ISsPropagator propagator = PropagatorFactory.getPropagator();
        propagator.propagate(ssRoot, interval);
        SsMetricCalculator metricCalculator = SsMetricCalculator.getInstance();
        return metricCalculator.getAllMetrics(propagator, ssRoot, interval);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated layout: the report fills the center, the calendar sits below it, and the
        // buttons are right-aligned along the bottom. The bracketed button texts are placeholders
        // that initI18NResources replaces.
        panelCenter = new javax.swing.JPanel();
        panelReport = new javax.swing.JPanel();
        panelCalendar = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        buttonCalculate = new javax.swing.JButton();
        buttonDispersion = new javax.swing.JButton();
        buttonFailure = new javax.swing.JButton();
        buttonElements = new javax.swing.JButton();
        buttonExport = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new java.awt.BorderLayout());

        panelReport.setLayout(new javax.swing.BoxLayout(panelReport, javax.swing.BoxLayout.X_AXIS));
        panelCenter.add(panelReport, java.awt.BorderLayout.CENTER);

        panelCenter.add(panelCalendar, java.awt.BorderLayout.SOUTH);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonCalculate.setText("<Calcular>");
        buttonCalculate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCalculateActionPerformed(evt);
            }
        });
        panelButtons.add(buttonCalculate);

        buttonDispersion.setText("<Dispersión>");
        // The two chart buttons start disabled and are enabled only after a calculation succeeds.
        buttonDispersion.setEnabled(false);
        buttonDispersion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonDispersionActionPerformed(evt);
            }
        });
        panelButtons.add(buttonDispersion);

        buttonFailure.setText("<Dispersion_Modos_de_Falla>");
        buttonFailure.setEnabled(false);
        buttonFailure.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonFailureActionPerformed(evt);
            }
        });
        panelButtons.add(buttonFailure);

        buttonElements.setText("Elementos");
        buttonElements.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonElementsActionPerformed(evt);
            }
        });
        panelButtons.add(buttonElements);

        buttonExport.setText("<Exportar>");
        buttonExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExport);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonDispersionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonDispersionActionPerformed
        // Guards against charting before any results exist. Checked subsystems with no entry in
        // ssToDisp are still put into the selection, with a null value.
        if (ssToDisp == null || ssToDisp.isEmpty()) {
            Utilities.showWarn(this, Utilities.getString("Debe_realizar_calculos_antes_de_graficar"));
            return;
        }
        List<Subsystem> ssList = treeModel.getCheckedData();
        if (ssList == null || ssList.isEmpty()) {
            Utilities.showWarn(this, Utilities.getString("Sin_subsistemas_seleccionados"));
        } else {
            Map<Subsystem, DispData> ssToDispSelected = new HashMap<>();
            for (Subsystem ss : ssList) {
                ssToDispSelected.put(ss, ssToDisp.get(ss));
            }
            // Charts only the checked subsystems over the dates of the last successful
            // calculation.
            JackKnifeDispData data = new JackKnifeDispData(from, to, ssToDispSelected);
            JackKnifeCustomChartDialog dialog = new JackKnifeCustomChartDialog(this, data, ws);
            dialog.showMe();
        }
    }//GEN-LAST:event_buttonDispersionActionPerformed

    /**
     * Sets a wait cursor on both the main window and the dialog, and the finally block restores
     * both, even on failure. Interval errors only show a warning; any other exception is logged
     * and shown as an error. In both cases the chart buttons keep their earlier enabled state.
     */
    private void buttonCalculateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCalculateActionPerformed
        try {
            if (mainForm != null) {
                mainForm.setCursor(MainSystem.cursorWait);
            }
            setCursor(MainSystem.cursorWait);
            calculateAndDisplay();
            buttonDispersion.setEnabled(true);
            buttonFailure.setEnabled(true);
        } catch (CalendarException ex) {
            Utilities.showWarn(this, ex.getMessage());
        } catch (Exception ex) {
            logger.error("Excepcion de calculo en Reporte General Configurable", ex);
            Utilities.showError(this, ex.getMessage());
        } finally {
            setCursor(MainSystem.cursorDefault);
            if (mainForm != null) {
                mainForm.setCursor(MainSystem.cursorDefault);
            }
        }
    }//GEN-LAST:event_buttonCalculateActionPerformed

    /**
     * Can run before any calculation: it exports the tree model as it currently is, with the
     * static from/to dates (the calendar defaults or the last calculated interval) and an empty
     * subtitle.
     */
    private void buttonExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed
        ExporterReportData reportData = new ExporterReportData();
        reportData.setReportHeader(Utilities.getString("Reporte_Jack_Knife"));
        reportData.setReportTitle(Utilities.getString("Reporte_Jack_Knife"));
        reportData.setReportSubtitle("");
        reportData.setReportFrom(from);
        reportData.setReportTo(to);

        // The exporter takes an array of containers; this report has exactly one, backed by the
        // live treeModel.
        TTExportContainer[] expContArray = new TTExportContainer[1];

        TTExportContainer expCont = new TTExportContainer();
        expCont.setName(Utilities.getString("Reporte_Jack_Knife"));
        expCont.setModel(treeModel);
        expContArray[0] = expCont;

        TTExporterDialog expDialog = new TTExporterDialog(this, reportData, expContArray);
        expDialog.showMe();
    }//GEN-LAST:event_buttonExportActionPerformed

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        this.dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void buttonFailureActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonFailureActionPerformed
        // Needs a calculation to have run, like the dispersion chart, but it passes the checked
        // subsystem list and dates instead of the ssToDisp values.
        if (ssToDisp == null || ssToDisp.isEmpty()) {
            Utilities.showWarn(this, Utilities.getString("Debe_realizar_calculos_antes_de_graficar"));
            return;
        }
        List<Subsystem> ssList = treeModel.getCheckedData();
        if (ssList == null || ssList.isEmpty()) {
            Utilities.showWarn(this, Utilities.getString("Sin_subsistemas_seleccionados"));
        } else {
            JackKnifeFailureModeChartDialog dialog = new JackKnifeFailureModeChartDialog(this, from, to, ssList, ws, true);
            dialog.showMe();
        }
    }//GEN-LAST:event_buttonFailureActionPerformed

    private void buttonElementsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonElementsActionPerformed
        // Uses the same calculation and selection checks as the other chart buttons, but this
        // handler can be reached only if buttonElements is made visible, since the constructor
        // hides it.
        if (ssToDisp == null || ssToDisp.isEmpty()) {
            Utilities.showWarn(this, Utilities.getString("Debe_realizar_calculos_antes_de_graficar"));
            return;
        }
        List<Subsystem> ssList = treeModel.getCheckedData();
        if (ssList == null || ssList.isEmpty()) {
            Utilities.showWarn(this, Utilities.getString("Sin_subsistemas_seleccionados"));
        } else {
            ElementsChartDialog dialog = new ElementsChartDialog(this, from, to, ssList);
            dialog.showMe();
        }
    }//GEN-LAST:event_buttonElementsActionPerformed


// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonCalculate;
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonDispersion;
    private javax.swing.JButton buttonElements;
    private javax.swing.JButton buttonExport;
    private javax.swing.JButton buttonFailure;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCalendar;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelReport;
    // End of variables declaration//GEN-END:variables
}
