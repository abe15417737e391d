/*
 * Shows the maintenance mix for the selected chain as a tree table with one row per subsystem and
 * one value per column, over an interval picked in a calendar panel. Pressing Calculate reads the
 * interval, runs a MixMaintTask, and, when the task yields data, walks the root subsystem in
 * preorder with a MixMaintVisitor to fill the columns. It then refreshes the table and enables
 * Plot. The interval lives in static fields, so every instance shares it, and a new dialog starts
 * on the last calculated range. Export sends the tree model and that shared range to a table
 * exporter, while Plot opens a chart dialog when subsystems are checked.
 */
package cl.cgs.mixmaintenance.ide.gui;

import cl.cgs.mixmaintenance.ide.models.MMConstants;
import cl.cgs.mixmaintenance.ide.models.MixMaintVisitor;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.exported.ExporterReportData;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.common.calendar.HistoricIntervalCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.ide.treeTableRefactor.export.TTExportContainer;
import cl.cgs.rmes.ide.treeTableRefactor.export.TTExporterDialog;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Dialog que muestra el mix de mantencion.
 */
public class MixMaintDialog extends JDialog implements MMConstants {

    private static transient PluginLogger logger = PluginServices.getLogger(MixMaintDialog.class.getName());
    /**
     * Static, so the range survives between dialogs; initValues takes the calendar's default only
     * while these are still null.
     */
    private static Date from;
    private static Date to;
    /**
     * Created in initValues and read on each Calculate through getSimpleInterval.
     */
    private HistoricIntervalCalendarPanel simpleCalendarPanel;
    private Chain chain;
    private Workspace ws;
    private TTSsModel treeModel;
    private TTPanel treePanel;
    /**
     * Built from COL_NAMES, COL_WIDTHS and COL_MANAGERS by matching index, so the last two arrays
     * must be at least as long as COL_NAMES; the visitor receives this same array to fill values.
     */
    private TTSsColumn[] columns;
    // Componentes
    private JButton buttonCalculate;
    private JButton buttonClose;
    private JButton buttonExportTable;
    private JButton buttonPlot;
    private JPanel panelButtons;
    private JPanel panelCalendar;
    private JPanel panelCenter;
    private JPanel panelReport;

    /**
     * Creates new form MixMaintDialog
     */
    public MixMaintDialog(PluginContext context) throws PluginContextException {
        // Modal dialog owned by the main form, with the chain and workspace taken from the plugin
        // context.
        super(context.getMainForm(), Utilities.getString("Mix_de_Mantencion"), true);
        this.chain = context.getSelectedChain();
        this.ws = context.getSelectedWorkspace();
        // initComponents must run first because initI18NResource and initValues dereference the
        // buttons and panels it creates.
        initComponents();
        initI18NResource();
        initValues();

        /* Registrar la tecla para cerrar el dialogo */
        ListenerDialogCloseAction dialogCloseActionListener = new ListenerDialogCloseAction(this);
        // Only this constructor registers the close key; the one taking a chain, workspace and
        // main form does not.
        dialogCloseActionListener.registerCloseKey();
    }

    /**
     * Same setup as the context constructor, but the chain, workspace and owner are passed in
     * directly.
     */
    public MixMaintDialog(Chain chain, Workspace ws, MainForm mainForm) {
        super(mainForm, Utilities.getString("Mix_de_Mantencion"), true);
        this.chain = chain;
        this.ws = ws;
        initComponents();
        initI18NResource();
        initValues();
    }

    /**
     * Replaces the bracketed placeholder texts set in initComponents with localized strings.
     */
    private void initI18NResource() {
        buttonCalculate.setText(Utilities.getString("Calcular"));
        buttonPlot.setText(Utilities.getString("Graficar"));
        buttonClose.setText(Utilities.getString("Cerrar"));
        buttonExportTable.setText(Utilities.getString("Exportar"));
    }

    /**
     * Builds the calendar, tree model, columns and tree panel in that order; Plot starts disabled
     * and is enabled only after a calculation returns data.
     */
    private void initValues() {
        /* Config calendario. */
        simpleCalendarPanel = new HistoricIntervalCalendarPanel(ws);
        panelCalendar.add(simpleCalendarPanel);
        // Example: on the first dialog from is null, so the calendar's default start is kept. Once
        // Calculate stores a date, the next dialog pushes that date back into its calendar through
        // setFrom.
        from = from == null ? simpleCalendarPanel.getFrom() : from;
        to = to == null ? simpleCalendarPanel.getTo() : to;
        simpleCalendarPanel.setFrom(from);
        simpleCalendarPanel.setTo(to);

        /* Config Models. */
        treeModel = new TTSsModel(chain.getRootSubsystem());

        /* Inicializar columnas */
        int n = COL_NAMES.length;
        // Each column is added to the model and linked back to it, so the model and its columns
        // refer to each other.
        columns = new TTSsColumn[n];
        for (int i = 0; i < n; i++) {
            columns[i] = new TTSsColumn();
            columns[i].setName(COL_NAMES[i]);
            columns[i].setWidth(COL_WIDTHS[i]);
            columns[i].setDefaultManager(COL_MANAGERS[i]);
            treeModel.addColumn(columns[i]);
            columns[i].setModel(treeModel);
        }

        //  Iniciar panel arbol
        TTObject treeTable = new TTObject(treeModel, true);
        // The tree panel is kept in a field because Calculate later calls updateColumnWidths on
        // it.
        treePanel = new TTPanel(this, treeTable);
        panelReport.add(treePanel);

        // config boton
        buttonPlot.setEnabled(false);
    }

    /**
     * Sizes to preferred sizes, centres on screen and shows; being modal, setVisible blocks until
     * the dialog is disposed.
     */
    public void showMe() {
        this.pack();
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /**
     * Metodo que revisa si se pueden graficar o no los datos en el grafico a manejar por la UI
     *
     * @return Resultado de es posible o no visualizar datos en el grafico
     */
    public boolean isPlotable() {
        // True only when the model reports at least one checked subsystem; a null list counts as
        // none.
        List<Subsystem> ssList = this.treeModel.getCheckedData();

        if (ssList != null && ssList.size() > 0) {
            return true;
        }else{
            return false;
        }
    }

    public HistoricIntervalCalendarPanel getCalendarPanel() {
        return simpleCalendarPanel;
    }

    public TTSsModel getModel() {
        return treeModel;
    }

    /**
     * Walks every subsystem of the chain in preorder, letting the visitor write values for each
     * column from the plugin data over the interval.
     */
    public void runVisitor(IInterval interval, PluginCalculatorSimpleData pluginData) {

        // Llenar el arbol con los valores definidos por las columnas
        Subsystem ssRoot = this.chain.getRootSubsystem();
        MixMaintVisitor visitor = new MixMaintVisitor(interval, pluginData, columns);
        ssRoot.preOrden(visitor);
    }

    /** The interval last calculated (or set), shared by every instance. */
    public Date getFrom() {
        return MixMaintDialog.from;
    }

    public Date getTo() {
        return MixMaintDialog.to;
    }

    /**
     * Writes the static field, so it changes the range for every instance and the range used by
     * Export.
     */
    public void setFrom(Date fromDate) {
        MixMaintDialog.from = fromDate;
    }

        public void setTo(Date toDate) {
        MixMaintDialog.to = toDate;
    }

    /**
     * Generated layout: the report panel fills the centre above the calendar, and the
     * right-aligned button row sits at the bottom of the content pane.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelCenter = new JPanel();
        panelReport = new JPanel();
        panelCalendar = new JPanel();
        panelButtons = new JPanel();
        buttonExportTable = new JButton();
        buttonCalculate = new JButton();
        buttonPlot = new JButton();
        buttonClose = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setPreferredSize(new Dimension(1000, 600));
        panelCenter.setLayout(new BorderLayout());

        // The very large maximum size lets the box layout stretch the tree panel with the dialog.
        panelReport.setMaximumSize(new Dimension(32000, 32000));
        panelReport.setPreferredSize(new Dimension(800, 400));
        panelReport.setLayout(new BoxLayout(panelReport, BoxLayout.LINE_AXIS));
        panelCenter.add(panelReport, BorderLayout.CENTER);
        panelCenter.add(panelCalendar, BorderLayout.SOUTH);

        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelButtons.setPreferredSize(new Dimension(1000, 37));
        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonExportTable.setText("<Exportar>");
        buttonExportTable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonExportTableActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExportTable);

        buttonCalculate.setText("<Calcular>");
        buttonCalculate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCalculateActionPerformed(evt);
            }
        });
        panelButtons.add(buttonCalculate);

        buttonPlot.setText("<Graficar>");
        buttonPlot.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonPlotActionPerformed(evt);
            }
        });
        panelButtons.add(buttonPlot);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Calculate reads the interval, runs the task, and refreshes the table only when data comes
     * back.
     */
    private void buttonCalculateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCalculateActionPerformed

        try {
            // Obtener intervalo del calendario.
            IInterval interval = simpleCalendarPanel.getSimpleInterval();
            // The shared range is stored before the task runs, so it reflects the new selection
            // even when the calculation is stopped or fails.
            from = interval.getFromAsDate();
            to = interval.getToAsDate();
            
	    // Ejecutar la tarea que corre el calculo.
            MixMaintTask task = new MixMaintTask(this, this.chain, interval);
            // getPluginData returns null when the user stopped the task. It also stays null when
            // run caught an exception, which the task shows itself, and in that case the tree and
            // Plot button keep their previous state.
            Utilities.runIndeterminateTask(this, task);
            // El Task se encarga de correr el plugin, el cual genera los datos del mix.
            PluginCalculatorSimpleData pluginData = task.getPluginData();

            
            // si todo sale bien debe generar datos
            if (pluginData != null) {
                // Llenar el arbol con los datos generados por el plugin.
                runVisitor(interval, pluginData);
                // Actualizar el modelo con los nuevos datos obtenidos.
                treeModel.fireTableDataChanged();
                // Widths are recomputed after the data change so the columns fit the new values.
                treePanel.updateColumnWidths();
                // Permitir al boton buttonPlot que use el grafico a manejar por la UI
                buttonPlot.setEnabled(true);
            }
        } catch (CalendarException ex) {
            // A CalendarException skips every remaining step and only shows its message as a
            // warning.
            Utilities.showWarn(this, ex.getMessage());
        }

    }//GEN-LAST:event_buttonCalculateActionPerformed

    /**
     * Metodo invocado al presionar el boton de graficar. Si hay equipos seleccionados en el arbol se abre el dialogo
     * del grafico; en caso contrario se informa mediante un JOptionPane.
     *
     * @param evt ActionEvent
     */
    private void buttonPlotActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonPlotActionFallo
        // Se revisa si hay datos seleccionados para graficar; si no los hay se anula la accion
        if (isPlotable()) {
            // Reached only when at least one subsystem is checked; the chart dialog gets this
            // dialog as its parent.
            MixChartDialog mixChartDialog = new MixChartDialog(this);
            mixChartDialog.showMe();
        } else {
            JOptionPane.showMessageDialog(this, Utilities.getString("Debe_seleccionar_al_menos_un_equipo"), Utilities.getString("Informacion"), JOptionPane.INFORMATION_MESSAGE);
        }

    }//GEN-LAST:event_buttonPlotActionPerformed

    private void buttonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        // Same outcome as closing the window, since the default close operation is
        // DISPOSE_ON_CLOSE.
        this.dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    /**
     * The exported range comes from the static from and to, which hold the last calculated or set
     * interval rather than the calendar's current selection.
     */
    private void buttonExportTableActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed
        // Obtener la data.
        ExporterReportData reportData = new ExporterReportData();
        reportData.setReportHeader(Utilities.getString("Mix_de_Mantencion"));
        reportData.setReportTitle(Utilities.getString("Mix_de_Mantencion"));
        reportData.setReportSubtitle("");
        reportData.setReportFrom(MixMaintDialog.from);
        reportData.setReportTo(MixMaintDialog.to);
        // A single container wraps the tree model, so the exporter receives exactly one table.
        TTExportContainer[] expContArray = new TTExportContainer[1];
        TTExportContainer expCont = new TTExportContainer();
        expCont.setName(Utilities.getString("Mix_de_Mantencion"));
        expCont.setModel(treeModel);
        expContArray[0] = expCont;
        // abrir el dialogo para exportar la tabla.
        TTExporterDialog expDialog = new TTExporterDialog(this, reportData, expContArray);
        expDialog.showMe();
    }//GEN-LAST:event_buttonExportActionPerformed

}
