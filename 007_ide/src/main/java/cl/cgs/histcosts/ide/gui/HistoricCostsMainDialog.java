/*
 * Builds a modal Swing dialog that computes historic costs for the subsystem tree of the chain
 * selected in the plugin context. The constructor first creates the widgets. It then sets their
 * labels, and initValues restores the report period and builds a tree-table model whose columns
 * come from HCConstants. Pressing calculate reads the calendar interval, rejects empty or reversed
 * ranges, and walks the root subsystem in pre-order with a HistCostDataVisitor that fills the
 * model. Export and plot reuse that model together with the static from/to period, which is shared
 * by every instance of the dialog.
 */
package cl.cgs.histcosts.ide.gui;

import cl.cgs.histcosts.ide.models.HCConstants;
import cl.cgs.histcosts.ide.models.HistCostDataVisitor;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.ExporterReportData;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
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
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.ImportedUtilities;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class HistoricCostsMainDialog extends javax.swing.JDialog implements HCConstants {

    /**
     * Created when the field is initialised, before initComponents runs; initValues later mounts
     * it inside panelCalendar.
     */
    private HistoricIntervalCalendarPanel calendarPanel = new HistoricIntervalCalendarPanel();
    /**
     * Static, so the last period survives between dialogs opened in the same run. calculate,
     * isBTGreaterThanPeriod and textBaseTimeFocusLost overwrite it, and initValues reuses it when
     * it is non-null.
     */
    private static Date from;
    private static Date to;
    private static boolean checkState = false;

    private Chain chain;
    private TTSsModel treeModel;
    private TTPanel treePanel;

    private static PluginLogger logger = PluginServices.getLogger(HistoricCostsMainDialog.class);
    private JButton buttonCalculate;
    private JButton buttonClose;
    private JButton buttonExport;
    private JButton buttonPlot;
    private JCheckBox checkBaseTime;
    private JLabel labelDays;
    private JLabel labelEmpty02;
    private JPanel panelCalendar;
    private JPanel panelCenter;
    private JPanel panelReport;
    private JPanel panelSouth;
    private JTextField textBaseTime;

    /**
     * The order is required: initComponents must create the widgets before initI18NResources and
     * initValues touch them, and chain must be set before initValues reads its root subsystem.
     */
    public HistoricCostsMainDialog(PluginContext context) throws PluginContextException {
        super(context.getMainForm(), Utilities.getString("Informe_de_Costos_Historicos"), true);

        chain = context.getSelectedChain();

        initComponents();
        initI18NResources();

        initValues();
        
        ListenerDialogCloseAction dialogCloseActionListener = new ListenerDialogCloseAction(this); 
        dialogCloseActionListener.registerCloseKey();
         
        //ocultar campos
        textBaseTime.setVisible(false);
        checkBaseTime.setVisible(false);
        // These base-time controls stay hidden, so readTimeBase normally parses the text set in
        // initValues and yields a base time of 0 hours.
        labelDays.setVisible(false);
    }

    private void initI18NResources() {
        buttonCalculate.setText(Utilities.getString("Calcular"));
        buttonClose.setText(Utilities.getString("Cerrar"));
        buttonExport.setText(Utilities.getString("Exportar"));
        buttonPlot.setText(Utilities.getString("Graficar"));
    }

    /**
     * The first dialog takes its period from the calendar panel's defaults; later dialogs get back
     * the static from/to left by earlier ones.
     */
    private void initValues() {

        from = from == null ? calendarPanel.getFrom() : from;
        to = to == null ? calendarPanel.getTo() : to;
        
        calendarPanel.setFrom(from);
        calendarPanel.setTo(to);
        panelCalendar.add(calendarPanel);

        BigDecimal bd = new BigDecimal(24D);
        // divide(BigDecimal, int) treats 4 as the rounding mode (ROUND_HALF_UP) and keeps the
        // dividend's scale of 0, so 0 / 24 gives the text "0". The field holds days, which
        // readTimeBase converts to hours.
        textBaseTime.setText(new BigDecimal(0.0D).divide(bd, 4).toString()); //coversor de horas a dias
        // The checkbox starts unselected, so the field starts disabled.
        textBaseTime.setEnabled(checkBaseTime.isSelected());

        Subsystem ssRoot = chain.getRootSubsystem();

        treeModel = new TTSsModel(ssRoot);

        // COL_NAMES, COL_WIDTHS and COL_MANAGERS are read by the same index, so the other two
        // arrays must be at least as long as COL_NAMES.
        int size = COL_NAMES.length;
        for (int i = 0; i < size; i++) {
            TTSsColumn column = new TTSsColumn();
            column.setName(COL_NAMES[i]);
            column.setWidth(COL_WIDTHS[i]);
            column.setDefaultManager(COL_MANAGERS[i]);
            treeModel.addColumn(column);
            // Each column is linked back to the model after being added to it.
            column.setModel(treeModel);
        }
        
        TTObject treeTable = new TTObject(treeModel, true);
        treePanel = new TTPanel(this, treeTable);
        panelReport.add(treePanel);

        // Plotting stays disabled until a calculation finishes without throwing.
        buttonPlot.setEnabled(false);
    }

    public void showMe() {
        setSize(Utilities.getLargeSizeForPluginDialog());

        // A null argument centres the dialog on the screen; because the dialog is modal,
        // setVisible blocks until it is closed.
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Stores the interval into the static from/to before validating it, so a rejected range still
     * replaces the remembered period.
     */
    private void calculate() throws CalendarException {
        IInterval interval = calendarPanel.getSimpleInterval();

        from = interval.getFromAsDate();
        to = interval.getToAsDate();

        // An empty range is rejected as well as a reversed one: from equal to to, for example the
        // same instant twice, throws CalendarException.
        if (from.after(to)|| from.equals(to)) {
            throw new CalendarException(from, to);
        }

        // Base time in hours, as returned by readTimeBase.
        double bTime = readTimeBase().doubleValue();        
        Subsystem ssRoot = chain.getRootSubsystem();
        HistCostDataVisitor visitor = new HistCostDataVisitor(treeModel, chain, interval, bTime);

        // The visitor writes one result per subsystem into treeModel, visiting parents before
        // children. The table is only notified afterwards, so it repaints once, and column widths
        // are then fitted to the new content.
        ssRoot.preOrden(visitor);
        treeModel.fireTableDataChanged();

        treePanel.updateColumnWidths();
    }

    /**
     * Reads the field as days and returns hours: "1.5" becomes 1.5 × 24 = 36. Empty or non-numeric
     * text throws NumberFormatException and gives 0.
     */
    private BigDecimal readTimeBase() {
        try {
            BigDecimal bd1 = new BigDecimal(textBaseTime.getText());
            BigDecimal bd2 = new BigDecimal(24D);
            return bd1.multiply(bd2);
        } catch (NumberFormatException nfe) {
            return new BigDecimal(0D); //horas
        }
    }

    /**
     * Runs on each checkbox click and enables the base-time field only while the box is ticked.
     */
    public void updateHistoricBase() {
        checkState = checkBaseTime.isSelected();
        textBaseTime.setEnabled(checkState);
    }

    /**
     * Compares base time with the period, both in hours. For example, text "2" gives 48 hours, and
     * a one-day period gives 24, so the result is true. It also overwrites the static from/to with
     * the calendar values.
     */
    public boolean isBTGreaterThanPeriod() {

        from = calendarPanel.getFrom();
        to = calendarPanel.getTo();
        BigDecimal baseTime = readTimeBase(); //horas
        double hourPeriod = ImportedUtilities.getHoursIn(from, to);

        return baseTime.doubleValue() > hourPeriod;

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // The report table fills the centre with the calendar below it, and the base-time controls
        // and buttons sit right-aligned along the bottom.
        panelCenter = new JPanel();
        panelReport = new JPanel();
        panelCalendar = new JPanel();
        panelSouth = new JPanel();
        checkBaseTime = new JCheckBox();
        textBaseTime = new JTextField();
        labelDays = new JLabel();
        labelEmpty02 = new JLabel();
        buttonExport = new JButton();
        buttonCalculate = new JButton();
        buttonPlot = new JButton();
        buttonClose = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        panelCenter.setName("panelCenter"); // NOI18N
        panelCenter.setLayout(new BorderLayout());

        panelReport.setName("panelReport"); // NOI18N
        panelReport.setLayout(new BoxLayout(panelReport, BoxLayout.LINE_AXIS));
        panelCenter.add(panelReport, BorderLayout.CENTER);

        panelCalendar.setName("panelCalendar"); // NOI18N
        panelCenter.add(panelCalendar, BorderLayout.SOUTH);

        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelSouth.setName("panelSouth"); // NOI18N
        panelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT));

        checkBaseTime.setText("Tiempo Base"); // NOI18N
        checkBaseTime.setName("checkBaseTime"); // NOI18N
        checkBaseTime.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                checkBaseTimeActionPerformed(evt);
            }
        });
        panelSouth.add(checkBaseTime);

        // Caps the width at 50 while letting the height grow without limit.
        textBaseTime.setMaximumSize(new Dimension(50, 2147483647));
        textBaseTime.setName("textBaseTime"); // NOI18N
        textBaseTime.setPreferredSize(new Dimension(50, 21));
        textBaseTime.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
                textBaseTimeFocusLost(evt);
            }
        });
        panelSouth.add(textBaseTime);

        labelDays.setText("[dias]"); // NOI18N
        labelDays.setName("labelDays"); // NOI18N
        panelSouth.add(labelDays);

        // Empty label used only as a fixed 45×17 spacer between the base-time controls and the
        // buttons.
        labelEmpty02.setMaximumSize(new Dimension(45, 17));
        labelEmpty02.setMinimumSize(new Dimension(45, 17));
        labelEmpty02.setName("labelEmpty02"); // NOI18N
        labelEmpty02.setPreferredSize(new Dimension(45, 17));
        panelSouth.add(labelEmpty02);

        buttonExport.setText("Exportar"); // NOI18N
        buttonExport.setName("buttonExport"); // NOI18N
        buttonExport.setPreferredSize(new Dimension(90, 26));
        buttonExport.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelSouth.add(buttonExport);

        buttonCalculate.setText("Calcular"); // NOI18N
        buttonCalculate.setName("buttonCalculate"); // NOI18N
        buttonCalculate.setPreferredSize(new Dimension(90, 26));
        buttonCalculate.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonCalculateActionPerformed(evt);
            }
        });
        panelSouth.add(buttonCalculate);

        buttonPlot.setText("Graficar"); // NOI18N
        buttonPlot.setName("buttonPlot"); // NOI18N
        buttonPlot.setPreferredSize(new Dimension(90, 26));
        buttonPlot.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonPlotActionPerformed(evt);
            }
        });
        panelSouth.add(buttonPlot);

        buttonClose.setText("Cerrar"); // NOI18N
        buttonClose.setName("buttonClose"); // NOI18N
        buttonClose.setPreferredSize(new Dimension(90, 26));
        buttonClose.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelSouth.add(buttonClose);

        getContentPane().add(panelSouth, BorderLayout.SOUTH);

        pack();
    }//GEN-END:initComponents

    /**
     * Logs the start time and sets the wait cursor both system-wide and on this dialog. The
     * finally block restores both cursors whether calculate succeeds or throws.
     */
    private void buttonCalculateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCalculateActionPerformed

        try {
            
            Date initDate = new Date(); 
            logger.info("Hora de inicio "+initDate);
            
            
            MainSystem.getInstance().waitCursorMode();
            setCursor(MainSystem.cursorWait);

            calculate();
            // Reached only when calculate did not throw, so plotting needs at least one successful
            // calculation.
            buttonPlot.setEnabled(true);
            
            Date endDate = new Date(); 
            logger.info("Hora de termino "+endDate+" - Duración: "+DurationUtil.getMillisToHoursMinutesSeconds(initDate, endDate));

        } catch (CalendarException ex) {
            // An invalid period is shown as a warning. Any other exception is logged at debug
            // level and shown as an error dialog.
            Utilities.showWarn(this, ex.getMessage());
        } catch (Exception ex) {
            logger.debug("Error en calculo Plugin Costos Historicos", ex);
            Utilities.showException(this, ex);
        } finally {
            setCursor(MainSystem.cursorDefault);
            MainSystem.getInstance().defaultCursorMode();    
        }

    }//GEN-LAST:event_buttonCalculateActionPerformed

    private void buttonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void buttonExportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed

        // The report period comes from the static from/to, which may have been set by the last
        // calculation, by a focus-lost check, or by an earlier dialog.
        ExporterReportData reportData = new ExporterReportData();
        reportData.setReportHeader(Utilities.getString("Reporte_Costos_Historicos"));
        reportData.setReportTitle(Utilities.getString("Reporte_Costos_Historicos"));
        reportData.setReportSubtitle(Utilities.getString("Costos_Historicos"));
        reportData.setReportFrom(from);
        reportData.setReportTo(to);

        // The exporter receives a single container that wraps the same tree model shown in this
        // dialog.
        TTExportContainer[] expContArray = new TTExportContainer[1];

        TTExportContainer expCont = new TTExportContainer();
        expCont.setName(Utilities.getString("Costos_Historicos"));
        expCont.setModel(treeModel);
        expContArray[0] = expCont;

        TTExporterDialog expDialog = new TTExporterDialog(this, reportData, expContArray);
        expDialog.showMe();
    }//GEN-LAST:event_buttonExportActionPerformed

    private void buttonPlotActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonPlotActionPerformed

        // Plots only the rows checked in the tree table; a null or empty list produces a warning
        // instead.
        List<Subsystem> list = (List<Subsystem>) treeModel.getCheckedData();

        if ((list == null) || list.isEmpty()) {
            String message = Utilities.getString("Debe_seleccionar_al_menos_un_equipo");
            Utilities.showWarn(this, message);
        } else {
            // The plot dialog shares the table model and the current period rather than
            // recomputing them.
            HistCostPlotDialog plotDialog = new HistCostPlotDialog(this, treeModel, list, from, to);
            plotDialog.showMe();
        }
    }//GEN-LAST:event_buttonPlotActionPerformed

    private void checkBaseTimeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_checkBaseTimeActionPerformed

        updateHistoricBase();

    }//GEN-LAST:event_checkBaseTimeActionPerformed

    /**
     * Validates the base time against the calendar period when the field loses focus. A reversed
     * period resets the field to "0". A base time longer than the period is clamped to the period
     * in days: with a 48-hour period, "3" (72 hours) becomes "2.0". An equal from and to is not
     * rejected here, unlike in calculate.
     */
    private void textBaseTimeFocusLost(FocusEvent evt) {//GEN-FIRST:event_textBaseTimeFocusLost

        from = calendarPanel.getFrom();
        to = calendarPanel.getTo();

        if (from.after(to)) {
            Utilities.showError(this, Utilities.getString("El_periodo_seleccionado_no_es_valido."));
            textBaseTime.setText(String.valueOf(0));
        } else if (isBTGreaterThanPeriod()) {
            Utilities.showError(this, Utilities.getString("El_tiempo_base_es_mayor_al_periodo"));
            textBaseTime.setText(String.valueOf(ImportedUtilities.getHoursIn(from, to) / 24D));
        }

    }//GEN-LAST:event_textBaseTimeFocusLost
}
