/*
 * Builds a modal Swing dialog that totals downtime hours and event counts for each subsystem of
 * the active chain over a date range, shows them in a tree table, and charts the rows the user
 * checks. A calculation propagates the interval through the subsystem tree, gathers one metric per
 * subsystem, and wraps each metric in a ParetoData using a failure-type filter array taken from
 * the checkboxes or injected by a caller. Plotting builds hours and count chart data from that
 * map, so it needs a prior calculation. Clicking a bar opens a drill-down chart served by a
 * plugin: a non-equipment subsystem charts its children, and an equipment charts its failure
 * modes. A caller outside the dialog can set an interval, a filter and a subsystem list through
 * the setters, run calculateAndDisplay and generateChartAndDisplay with display false, and then
 * read the charts back.
 */
package cl.cgs.pareto.ide.gui;

import cl.cgs.pareto.ide.models.ParetoData;
import cl.cgs.pareto.ide.models.ParetoFailureType;
import cl.cgs.pareto.ide.models.ParetoType;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.ExporterReportData;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.SsMetricCalculator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricIntervalCalendarPanel;
import cl.cgs.rmes.ide.treeTableRefactor.export.TTExportContainer;
import cl.cgs.rmes.ide.treeTableRefactor.export.TTExporterDialog;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.chart.interfaces.IUIChartData;
import cl.cgs.rmes.utilities.chart.ui.UIChartDialog;
import cl.cgs.rmes.utilities.chart.ui.UIChartPanel;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.CategoryDataset;

/**
 * COL_NAMES, COL_WIDTHS, COL_MANAGERS, HOURS and NUMBER are not declared in this class or in
 * JDialog, so they come from the ParetoConstants interface it implements.
 */
public class ParetoDialog extends JDialog implements ParetoConstants {
/**
 * Marked transient so it stays out of the serialized form that JDialog supports; the constructor
 * assigns it before any handler can log.
 */
private transient PluginLogger logger;
	/**
	 * Static, so every instance shares the range: calculateAndDisplay writes it, and initValues
	 * seeds the calendar of the next dialog opened with the last calculated range.
	 */
	private static Date from;
    private static Date to;
    private HistoricIntervalCalendarPanel calendarPanel;
    private Chain chain;
    private Frame mainForm;
    private TTSsModel model;
    private TTPanel treePanel;
    /**
     * Results of the last calculation, one entry per subsystem. It is empty until a calculation
     * runs, and generateChartAndDisplay refuses to plot while it is empty.
     */
    private Map<Subsystem, ParetoData> ssToPareto;
    /**
     * Filter indexed by ParetoFailureType id that overrides the checkboxes for one calculation
     * only; createParetoData reads it and then sets it back to null.
     */
    private boolean[] isSelected;
    /**
     * Subsystems supplied by a caller; generateChartAndDisplay uses them in place of the checked
     * rows only when intervalFromService is also set.
     */
    private List<Subsystem> listSs = new ArrayList<Subsystem>();
    /**
     * Interval set by a caller; while it is non-null, calculateAndDisplay ignores the calendar
     * panel.
     */
    private IInterval intervalFromService;
    /**
     * Rebuilt on each successful plot and null before the first one; the getters and the bar click
     * handler read these two fields.
     */
    private UIChartDataPareto uiChartDataHours;
    private UIChartDataPareto uiChartDataCount;
    /**
     * Drill-down kind, written by getSubsystemsForService just before showServiceDialog switches
     * on it.
     */
    private Service service;
    private enum Service {PARETO, PARETO_FM}
    /**
     * These two values match the positions of the hours and count chart data in the array given to
     * UIChartDialog, and addListeners passes that position as the panel type.
     */
    private int TYPE_HOURS = 0;
    private int TYPE_COUNT = 1;
    
    /**
     * The order matters: initComponents creates the widgets, initI18NResources then relabels them,
     * and initValues adds the calendar and the tree into panels that already exist. Running either
     * of the later steps first would dereference null widget fields.
     */
    public ParetoDialog() throws PluginContextException {
        super(MainSystem.getInstance().getMainForm(), Utilities.getString("Diagramas_de_pareto"),
                Dialog.ModalityType.APPLICATION_MODAL);
        logger = PluginServices.getLogger(ParetoDialog.class);
        chain = MainSystem.getInstance().getActiveWorkspace().getChain();
        mainForm = MainSystem.getInstance().getMainForm();
        initComponents();
        initI18NResources();
        initValues();
        ListenerDialogCloseAction dialogCloseActionListener = new ListenerDialogCloseAction(this);
        dialogCloseActionListener.registerCloseKey();
    }

    private void initI18NResources() {
        // Seleccion de Mantenciones
        TitledBorder border = (TitledBorder) panelChecks.getBorder();
        // The cast holds because initComponents gives panelChecks a TitledBorder. The calls below
        // replace each angle-bracket placeholder text with its localized string.
        border.setTitle(Utilities.getString("Seleccion_de_Mantenciones/Detenciones"));
        labelCorrectivas.setText(Utilities.getString("Mantenciones_Correctivas"));
        labelOperacionales.setText(Utilities.getString("D._Operacionales"));
        labelPreventivas.setText(Utilities.getString("Mantenciones_Preventivas"));
        labelDetencExternas.setText(Utilities.getString("Detenciones_Externas"));
        checkMCE.setText(Utilities.getString("Electricas"));
        checkMCM.setText(Utilities.getString("Mecanicas"));
        checkMCI.setText(Utilities.getString("Instrumentacion"));
        checkMCCTRL.setText(Utilities.getString("Control"));
        checkMCL.setText(Utilities.getString("Lubrificacion"));
        checkMCH.setText(Utilities.getString("Hidraulica"));
        checkMCV.setText(Utilities.getString("Vulcanizacion"));
        checkDO.setText(Utilities.getString("Programadas"));
        checkDONP.setText(Utilities.getString("No_Programadas"));
        checkMP.setText(Utilities.getString("Preventivas"));
        checkDCE.setText(Utilities.getString("Causa_Exogena"));
        checkDDL.setText(Utilities.getString("Detencion_de_Linea"));
        checkAll.setText(Utilities.getString("Todos"));
        // Bottom buttons
        buttonCalculate.setText(Utilities.getString("Calcular"));
        buttonPlot.setText(Utilities.getString("Graficar"));
        buttonClose.setText(Utilities.getString("Cerrar"));
        buttonExport.setText(Utilities.getString("Exportar"));
        // Stays disabled until a calculation succeeds, because export reads the model that the
        // calculation fills; buttonCalculateActionPerformed turns it on.
        buttonExport.setEnabled(false);
    }

    private void initValues() {
        // A fresh calendar is created for each dialog, but its range is overwritten by the shared
        // static range whenever an earlier dialog stored one.
        calendarPanel = new HistoricIntervalCalendarPanel();
        // On the first dialog, both static dates are null, so they take the calendar's own
        // defaults. Later dialogs keep the range from the last calculation.
        from = from == null ? calendarPanel.getFrom() : from;
        to = to == null ? calendarPanel.getTo() : to;
        calendarPanel.setFrom(from);
        calendarPanel.setTo(to);
        panelCalendar.add(calendarPanel);
        ssToPareto = new HashMap<Subsystem, ParetoData>();
        Subsystem ssRoot = chain.getRootSubsystem();
        model = new TTSsModel(ssRoot);
        // The three arrays are read with the same index, so COL_WIDTHS and COL_MANAGERS need at
        // least as many entries as COL_NAMES.
        int n = COL_NAMES.length;
        for (int i = 0; i < n; i++) {
            TTSsColumn column = new TTSsColumn();
            column.setName(COL_NAMES[i]);
            column.setWidth(COL_WIDTHS[i]);
            column.setDefaultManager(COL_MANAGERS[i]);
            column.setModel(model);
            model.addColumn(column);
        }
        // The model and the panel are kept in fields because calculateAndDisplay writes into the
        // model's HOURS and NUMBER columns and then asks treePanel to resize the columns.
        TTObject treeTable = new TTObject(model, true);
        treePanel = new TTPanel(this, treeTable);
        treePanel.updateColumnWidths();
        panelReport.add(treePanel);
    }
    public void showMe() {
        // The pack call lays out the components, then setSize replaces the packed size with a
        // fixed 850 by 600. Passing null to setLocationRelativeTo centers the dialog on the
        // screen.
        pack();
        setSize(850, 600);
        setLocationRelativeTo(null);
        setVisible(true);
    }
    /**
     * The array must be indexed by ParetoFailureType id, like the one getSelectedFailures builds.
     * It applies to the next calculation only, because createParetoData clears it afterwards.
     */
    public void setIsSelected(boolean[] isSelected) {
        this.isSelected = isSelected;
    }
    /**
     * Once this is set, calculations use this interval instead of the calendar, and plotting may
     * replace the checked rows with listSs.
     */
    public void setInterval(IInterval interval) {
        this.intervalFromService = interval;
    }
    /**
     * Returns a chart held by the chart data that generateChartAndDisplay built, so that method
     * must have found data first. The flag picks the nickname-labelled chart over the
     * name-labelled one.
     */
    public MesChart getChartHours(boolean useNicks) {
        if (useNicks) {
            return uiChartDataHours.getChartNick();
        }
        return uiChartDataHours.getChartNames();
    }
    /**
     * Returns the list that the click handler indexes by category position. Any ParetoType other
     * than COUNT or HOURS raises a RuntimeException that names the type.
     */
    public List<Subsystem> getListSubsystems(ParetoType paretoType) {
        if (paretoType.equals(ParetoType.COUNT)) {
            return uiChartDataCount.getListSubsystems();
        }
        else if (paretoType.equals(ParetoType.HOURS)) {
            return uiChartDataHours.getListSubsystems();
        } else {
            throw new RuntimeException("Tipo de Pareto inválido!: " + paretoType.getName());
        }
    }
    public MesChart getChartCount(boolean useNicks) {
        if (useNicks) {
            return uiChartDataCount.getChartNick();
        }
        return uiChartDataCount.getChartNames();
    }
    public void setListSs(List<Subsystem> listSs) {
        this.listSs = listSs;
    }
    /**
     * The flow is: choose the interval, reject an empty range, propagate the interval down from
     * the root, compute every subsystem's metric, turn the metrics into ParetoData, and optionally
     * write the totals into the table.
     */
    public void calculateAndDisplay(boolean display) throws Exception {
    	IInterval interval;
    	if (intervalFromService != null) {
    		interval = intervalFromService;
    	}
    	else {
    	    interval = calendarPanel.getSimpleInterval();
    	}
        // A range whose start equals its end gives a duration of 0 and throws here with a
        // localized message. The calculate button shows that message in an error box.
        if (interval.getDuration() <= 0) {
            throw new Exception(Utilities.getString("Rango_de_fechas_nulo"));
        }
        // These assignments go through the instance to the static fields, so the report dates, the
        // drill-down plugin calls and the next dialog all see this range.
        this.from = interval.getFromAsDate();
        this.to = interval.getToAsDate();
        Subsystem ssRoot = chain.getRootSubsystem();
        // Propagation runs before metric calculation because the calculator receives the
        // propagator that has just processed this interval and root.
        ISsPropagator propagator = PropagatorFactory.getPropagator();
        propagator.propagate(ssRoot, interval);
        SsMetricCalculator calculator = SsMetricCalculator.getInstance();
        Map<Subsystem, ISsMetric> nodeToMetric = calculator.getAllMetrics(propagator, ssRoot, interval);
        // The map is replaced as a whole, so results from a previous range or filter are dropped
        // even when display is false.
        ssToPareto = createParetoData(nodeToMetric);
        if (display) {
            // Desplegar grids de datos
            ssRoot.preOrden(new ISubsystemVisitor() {
                public void visit(Subsystem ss) {
                    ParetoData pd = ssToPareto.get(ss);
                    model.setModelValueAt(pd.getTotalHours(), ss, HOURS);
                    model.setModelValueAt(pd.getTotalCount(), ss, NUMBER);
                }
            });
            // Tells the table its content changed, then reapplies the column widths through
            // treePanel after the structure event.
            model.fireTableStructureChanged();
            treePanel.updateColumnWidths();
        }
    }
    /**
     * Builds one ParetoData per metric entry, and all entries share the same filter array. For
     * example, three subsystems with metrics give three entries, each built with the same boolean
     * array.
     */
    private Map<Subsystem, ParetoData> createParetoData(Map<Subsystem, ISsMetric> ssToMetric) {
        Map<Subsystem, ParetoData> ssToParetoData = new HashMap<Subsystem, ParetoData>();
        // A filter injected through setIsSelected takes precedence. Otherwise, the checkboxes are
        // read at this moment.
        if (isSelected == null) {
            isSelected = getSelectedFailures();
        }
        Iterator<Subsystem> iterator = ssToMetric.keySet().iterator();
        while (iterator.hasNext()) {
            Subsystem ss = iterator.next();
            ISsMetric metric = ssToMetric.get(ss);
            ssToParetoData.put(ss, new ParetoData(metric, isSelected));
        }
        // Resetear para que el próximo cálculo vuelva a leer los checks
        isSelected = null;
        return ssToParetoData;
    }
    private boolean[] getSelectedFailures() {
        // The array has ParetoFailureType.COUNT slots and is indexed by each type's id, so every
        // id used below must fall in 0 to COUNT-1. Any slot whose id has no checkbox stays false.
        int size = ParetoFailureType.COUNT;
        boolean[] isSelectedRet = new boolean[size];
        isSelectedRet[ParetoFailureType.MCI.getId()] = checkMCI.isSelected();
        isSelectedRet[ParetoFailureType.MCM.getId()] = checkMCM.isSelected();
        isSelectedRet[ParetoFailureType.MCE.getId()] = checkMCE.isSelected();
        isSelectedRet[ParetoFailureType.MCCTRL.getId()] = checkMCCTRL.isSelected();
        isSelectedRet[ParetoFailureType.MCL.getId()] = checkMCL.isSelected();
        isSelectedRet[ParetoFailureType.MCH.getId()] = checkMCH.isSelected();
        isSelectedRet[ParetoFailureType.MCV.getId()] = checkMCV.isSelected();
        isSelectedRet[ParetoFailureType.DO.getId()] = checkDO.isSelected();
        isSelectedRet[ParetoFailureType.MP.getId()] = checkMP.isSelected();
        isSelectedRet[ParetoFailureType.DCE.getId()] = checkDCE.isSelected();
        isSelectedRet[ParetoFailureType.DONP.getId()] = checkDONP.isSelected();
        isSelectedRet[ParetoFailureType.DDL.getId()] = checkDDL.isSelected();
        return isSelectedRet;
    }
    /**
     * The report carries the dates of the last calculation, or the seeded calendar range if
     * nothing has been calculated in this session.
     */
    public ExporterReportData createReportData() {
        ExporterReportData reportData = new ExporterReportData();
        reportData.setReportHeader(Utilities.getString("Reporte_Pareto"));
        reportData.setReportTitle(Utilities.getString("Reporte_Pareto"));
        reportData.setReportSubtitle("");
        reportData.setReportFrom(from);
        reportData.setReportTo(to);
        return reportData;
    }
    /**
     * Exports a single container wrapping the live table model, so the output reflects whatever
     * the last calculation wrote into it.
     */
    private void export() {
        ExporterReportData reportData = createReportData();
        TTExportContainer[] expContArray = new TTExportContainer[1];
        TTExportContainer expCont = new TTExportContainer();
        expCont.setName(Utilities.getString("Pareto"));
        expCont.setModel(model);
        expContArray[0] = expCont;
        TTExporterDialog expDialog = new TTExporterDialog(this, reportData, expContArray);
        expDialog.showMe();
    }
    /**
     * True as soon as at least one row of the tree table is checked, regardless of whether a
     * calculation has run.
     */
    public boolean isPlotable() {
        if (!model.getCheckedData().isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The chart data gets the checked rows plus the current result map and the dates, so it
     * describes the last calculation.
     */
    private ParetoChartData createParetoChartData() {
        ParetoChartData pcd = new ParetoChartData();
        pcd.setSsList(model.getCheckedData());
        pcd.setSsToPareto(ssToPareto);
        pcd.setFrom(from);
        pcd.setTo(to);
        return pcd;
    }
    /**
     * Only checkboxes placed directly in panelMaintenanceContainer are changed, and the labels are
     * skipped by the instanceof test. The "all" box itself lives in panelAll, so this loop leaves
     * it alone.
     */
    private void selectAll(boolean checked) {
        for (Component component : panelMaintenanceContainer.getComponents()) {
            if (component instanceof JCheckBox) {
                JCheckBox check = (JCheckBox) component;
                check.setSelected(checked);
            }
        }
    }
    public void generateChartAndDisplay(boolean display, boolean groupByName) {
        // Plotting needs a non-empty result map, so a user who presses plot before calculating
        // gets an info message instead of charts.
        if (ssToPareto != null && !ssToPareto.isEmpty()) {
            // Hay datos calculados
            ParetoChartData paretoChartData = createParetoChartData();
            // Both conditions must hold: a caller-supplied list replaces the checked rows only
            // when a caller interval is also set. If either is missing, the user's checked rows
            // stay in force.
            if (! listSs.isEmpty() && intervalFromService != null) {
                paretoChartData.setSsList(listSs);
            }
            // With no subsystem to plot, an info message is shown, and the previous chart data
            // fields keep their old values.
            if (! paretoChartData.getSsList().isEmpty()) {
                // The hours and count data are built from the same ParetoChartData, so both charts
                // cover the same subsystems and range, and the groupByName flag is passed through
                // unchanged.
                uiChartDataHours = new UIChartDataPareto(paretoChartData, ParetoType.HOURS, groupByName);
                uiChartDataCount = new UIChartDataPareto(paretoChartData, ParetoType.COUNT, groupByName);
                if (display) {
                	// Desplegar gráficos
                	String title = Utilities.getString("Grafico_de_Pareto");
                	// The array order, hours then count, sets the panel indexes 0 and 1 that
                	// addListeners maps back through TYPE_HOURS and TYPE_COUNT.
                	UIChartDialog dialog = new UIChartDialog(this, title, 
					    new IUIChartData[] {uiChartDataHours, uiChartDataCount});
                	addListeners(dialog);
                	dialog.showMe();
                }
            }
            else {
                String message = Utilities.getString("Debe_seleccionar_al_menos_un_equipo");
                Utilities.showInfo(this, message);
            }
        } else {
            // No hay calculos previos
            String message = Utilities.getString("Debe_realizar_calculos_antes_de_graficar");
            Utilities.showInfo(this, message);
        }

    }

    private void addListeners(UIChartDialog dialog) {
        // The index of each UIChartPanel becomes the panel type. Every MesChartPanel inside one
        // UIChartPanel receives a listener with that same index.
        for (int panelIndex = 0; panelIndex < dialog.getChartPanels().size(); panelIndex++) {
			UIChartPanel uiChartPanel = (UIChartPanel) dialog.getChartPanels().get(panelIndex);
			for (MesChartPanel mesChartPanel : uiChartPanel.getMesChartPanelList()) {
				ChartPanel chartPanel = mesChartPanel.getChartPanel();
				addClickListener(chartPanel, panelIndex, this);
			}
		}
    }
    /**
     * Adds a listener that opens a drill-down on a bar click and switches to a hand cursor over
     * chart items. The parentWindow parameter is not read inside the listener.
     */
    private void addClickListener(final ChartPanel chartPanel, final int panelType, final Window parentWindow) {
        chartPanel.addChartMouseListener(new ChartMouseListener() {
            public void chartMouseClicked(ChartMouseEvent event) {
                ChartEntity entity = event.getEntity();
            if (entity instanceof CategoryItemEntity) {
                    CategoryItemEntity categoryEntity = (CategoryItemEntity) event.getEntity();
                    CategoryDataset dataset = categoryEntity.getDataset();
                    CategoryPlot plot = (CategoryPlot) event.getChart().getPlot();
                    // Only items of the plot's first dataset open a drill-down. Clicks on items of
                    // any other dataset in the plot are ignored.
                    int datasetIndex = plot.indexOf(dataset);
                    // The category index is used as a position in the chart data's subsystem list,
                    // so the categories must follow the same order as that list. For example,
                    // clicking the third bar selects element 2 of the list.
                    int seriesIndex = categoryEntity.getCategoryIndex();
                    if (datasetIndex == 0) {
                        // Click en la barra, levantar gráfico de servicio
                        UIChartDataPareto chartData = (panelType == TYPE_HOURS ? uiChartDataHours : uiChartDataCount);
                        Subsystem ssClicked = chartData.getListSubsystems().get(seriesIndex);
                        logger.debug("Clicked: " + ssClicked);
                        // This call must come before showServiceDialog because it sets the service
                        // field that the dialog switches on.
                        List<Subsystem> listSsService = getSubsystemsForService(ssClicked);
                        showServiceDialog(listSsService, ssClicked);
                    }
                }
            }
        
            // A hand cursor appears over any category item, but only clicks on the first dataset
            // act on it.
            public void chartMouseMoved(ChartMouseEvent event) {
                ChartEntity entity = event.getEntity();
                if (entity instanceof CategoryItemEntity) {
                    chartPanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    chartPanel.setCursor(Cursor.getDefaultCursor());
                }
            }
        });        
    }

    /**
     * Each branch calls the chosen plugin twice, once for the hours chart and once for the count
     * chart. It then opens a ParetoServiceDialog titled with the clicked subsystem's name and the
     * shared date range.
     */
    private void showServiceDialog(List<Subsystem> listSsService, Subsystem ssClicked) {
        MesChart chartHours;
        MesChart chartCount;
        ParetoServiceDialog dialog;
        switch (service) {
            case PARETO:
                chartHours = getChartPareto(true, listSsService);
                chartCount = getChartPareto(false, listSsService);
                dialog = new ParetoServiceDialog(this, chartHours, chartCount, 
                        Utilities.getString("Grafico_Pareto") + ": " + ssClicked.getName(), from, to);
                dialog.showMe();
                break;
            case PARETO_FM:
                chartHours = getChartParetoFM(true, listSsService);
                chartCount = getChartParetoFM(false, listSsService);
                dialog = new ParetoServiceDialog(this, chartHours, chartCount, 
                        Utilities.getString("Grafico_Pareto_Modos_de_Falla") + ": " + ssClicked.getName(),
                        from, to);
                dialog.showMe();
                break;
            default:
                break;
        }
        
    }

    /**
     * @param chartHours True retorna el servicio de horas, False el servicio de cantidad
     */
    private MesChart getChartPareto(boolean chartHours, List<Subsystem> listParetoSs) {
        // An empty list returns null without calling the plugin. For example, a non-equipment
        // subsystem with no children gives an empty list from getSubsystemsForService.
        if (! listParetoSs.isEmpty()) {
            try {
                PluginCentral pc = PluginCentral.getInstance();
                Plugin pluginPareto = pc.getPlugin("mes.pareto");
                // The plugin is looked up by its id string on each call, and its service is taken
                // from the plugin instance.
                IPluginService pluginService = pluginPareto.getInstance().getPluginService();
                Map<String, Object> parameters = new HashMap<String, Object>();
                parameters.put("listSs", listParetoSs);
                parameters.put("groupByName", false);
                // The range of the last calculation, the one the clicked bars were computed for.
                parameters.put("interval", IntervalFactory.create(from, to));
                // Each call runs a full "calculate" on the plugin and picks one chart from the
                // result map, which is why showServiceDialog pays for two calculations per click.
                Map<String, Object> result = pluginService.serve("calculate", parameters);
                MesChart mesChart;
                if (chartHours) {
                    mesChart = (MesChart) result.get("chartHours");
                }
                else {
                    mesChart = (MesChart) result.get("chartCount");    
                }
                return mesChart;
            } catch (PluginException ex) {
                Logger.getLogger(ParetoDialog.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            }
        }
        return null;
    }
    
    // Servicio de Pareto de Modos de Falla
    private MesChart getChartParetoFM(boolean chartHours, List<Subsystem> listParetoSs) {
        // Unlike getChartPareto, this method calls the failure-mode plugin even for an empty list.
        // The filter it sends is read from the checkboxes at click time, not taken from the array
        // used for the table calculation. The limit count is passed as 0 unchanged.
        try {
            PluginCentral pc = PluginCentral.getInstance();
            Plugin plugin = pc.getPlugin("mes.failuremodes");
            PluginInterface pi = plugin.getInstance();
            IPluginService ps = pi.getPluginService();
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("in_from", from);
            parameters.put("in_to", to);
            parameters.put("useNicknames", false);
            parameters.put("in_ss_list", listParetoSs);
            parameters.put("in_ws", MainSystem.getInstance().getActiveWorkspace());
            parameters.put("listFilters", getSelectedFailures());
            parameters.put("limitFmCount", 0);
            Map<String, Object> result = ps.serve("srv_plot_fm", parameters);
            // The plugin's result map carries both charts, and the flag chooses which one to
            // return. A missing key yields null.
            if (chartHours) {
                return (MesChart) result.get("out_meschart_hours");
            }
            else {
                return (MesChart) result.get("out_meschart_count");
            }
        }
        catch (PluginException ex) {
            Logger.getLogger(ParetoDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Besides building the list, this method sets the service field. An Equipment drills into its
     * own failure modes using a one-element list. Any other subsystem drills into a Pareto chart
     * of its direct children.
     */
    private List<Subsystem> getSubsystemsForService(Subsystem ssClicked) {
        List<Subsystem> list = new ArrayList<Subsystem>();
        if (ssClicked instanceof Equipment) {
            list.add(ssClicked);
            service = Service.PARETO_FM;
        }
        else {
            list.addAll(ssClicked.getChilds());
            service = Service.PARETO;
        }
        return list; 
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
// <editor-fold defaultstate="collapsed" desc=" Generated Code ">
        panelCenter = new JPanel();
        // Generated layout code. The angle-bracket placeholder texts set here are replaced by
        // initI18NResources right after this method returns.
        splitContainer = new JSplitPane();
        panelReport = new JPanel();
        panelChecks = new JPanel();
        panelMaintenanceContainer = new JPanel();
        labelCorrectivas = new JLabel();
        checkMCE = new JCheckBox();
        checkMCM = new JCheckBox();
        checkMCI = new JCheckBox();
        labelOperacionales = new JLabel();
        checkDO = new JCheckBox();
        checkDONP = new JCheckBox();
        labelPreventivas = new JLabel();
        checkMP = new JCheckBox();
        labelDetencExternas = new JLabel();
        checkDCE = new JCheckBox();
        checkDDL = new JCheckBox();
        checkMCCTRL = new JCheckBox();
        checkMCL = new JCheckBox();
        checkMCH = new JCheckBox();
        checkMCV = new JCheckBox();
        panelAll = new JPanel();
        checkAll = new JCheckBox();
        panelCalendar = new JPanel();
        panelSouth = new JPanel();
        buttonExport = new JButton();
        buttonCalculate = new JButton();
        buttonPlot = new JButton();
        buttonClose = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        panelCenter.setLayout(new BorderLayout());

        // A vertical split puts the report tree on top and the filter checkboxes below, with a
        // thin 4-pixel divider between them.
        splitContainer.setDividerSize(4);
        splitContainer.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        panelReport.setMaximumSize(new Dimension(32000, 32000));
        panelReport.setPreferredSize(new Dimension(400, 300));
        panelReport.setLayout(new BoxLayout(panelReport, BoxLayout.LINE_AXIS));

        splitContainer.setTopComponent(panelReport);
        panelReport.getAccessibleContext().setAccessibleParent(splitContainer);

        // Font style 1 equals Font.BOLD. This border must stay a TitledBorder because
        // initI18NResources casts it to set the localized title.
        panelChecks.setBorder(BorderFactory.createTitledBorder(null, "<Seleccion_de_Mantenciones>", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11)));
        panelChecks.setMaximumSize(new Dimension(850, 150));
        panelChecks.setMinimumSize(new Dimension(850, 150));
        panelChecks.setPreferredSize(new Dimension(850, 150));
        panelChecks.setLayout(new BorderLayout());

        panelMaintenanceContainer.setMaximumSize(new Dimension(850, 200));
        panelMaintenanceContainer.setMinimumSize(new Dimension(850, 200));
        panelMaintenanceContainer.setPreferredSize(new Dimension(850, 200));
        // The grid has one column per stop category. Row 0 holds the bold headers, and the rows
        // below hold that category's checkboxes: corrective types in rows 1 to 7 of column 0,
        // operational in column 1, preventive in column 2 and external in column 3.
        panelMaintenanceContainer.setLayout(new GridBagLayout());

        labelCorrectivas.setBackground(new Color(204, 0, 0));
        labelCorrectivas.setFont(new Font("Tahoma", 1, 11));
        labelCorrectivas.setText("<Mantenciones Correctivas>");
        labelCorrectivas.setHorizontalTextPosition(SwingConstants.CENTER);
        // Each header in row 0 gets weightx 1.0, which spreads extra width evenly across the four
        // columns.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0D;
        panelMaintenanceContainer.add(labelCorrectivas, gridBagConstraints1);

        checkMCE.setText("<Electricas>");
        checkMCE.setMaximumSize(new Dimension(170, 23));
        checkMCE.setMinimumSize(new Dimension(170, 23));
        checkMCE.setPreferredSize(new Dimension(170, 23));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        panelMaintenanceContainer.add(checkMCE, gridBagConstraints1);

        checkMCM.setText("<Mecanicas>");
        checkMCM.setMaximumSize(new Dimension(170, 23));
        checkMCM.setMinimumSize(new Dimension(170, 23));
        checkMCM.setPreferredSize(new Dimension(170, 23));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        panelMaintenanceContainer.add(checkMCM, gridBagConstraints1);

        checkMCI.setText("<Instrumentacion>");
        checkMCI.setMaximumSize(new Dimension(170, 23));
        checkMCI.setMinimumSize(new Dimension(170, 23));
        checkMCI.setPreferredSize(new Dimension(170, 23));
        // This listener and the one on checkDO forward to handlers whose bodies are empty, so
        // toggling these boxes only changes the state that getSelectedFailures reads later.
        checkMCI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkMCIActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        panelMaintenanceContainer.add(checkMCI, gridBagConstraints1);

        labelOperacionales.setFont(new Font("Tahoma", 1, 11));
        labelOperacionales.setHorizontalAlignment(SwingConstants.LEFT);
        labelOperacionales.setText("<D.Operacionales>");
        labelOperacionales.setFocusable(false);
        labelOperacionales.setHorizontalTextPosition(SwingConstants.CENTER);
        labelOperacionales.setMaximumSize(new Dimension(112, 14));
        labelOperacionales.setMinimumSize(new Dimension(112, 14));
        labelOperacionales.setPreferredSize(new Dimension(112, 14));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0D;
        panelMaintenanceContainer.add(labelOperacionales, gridBagConstraints1);

        checkDO.setText("<Programadas>");
        checkDO.setMaximumSize(new Dimension(120, 23));
        checkDO.setMinimumSize(new Dimension(120, 23));
        checkDO.setPreferredSize(new Dimension(120, 23));
        checkDO.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkDOActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        panelMaintenanceContainer.add(checkDO, gridBagConstraints1);

        checkDONP.setText("<No_Programadas>");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        panelMaintenanceContainer.add(checkDONP, gridBagConstraints1);

        labelPreventivas.setFont(new Font("Tahoma", 1, 11));
        labelPreventivas.setHorizontalAlignment(SwingConstants.LEFT);
        labelPreventivas.setText("<M.Preventivas>");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0D;
        panelMaintenanceContainer.add(labelPreventivas, gridBagConstraints1);

        checkMP.setText("<Preventivas>");
        checkMP.setMaximumSize(new Dimension(120, 23));
        checkMP.setMinimumSize(new Dimension(120, 23));
        checkMP.setPreferredSize(new Dimension(120, 23));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        panelMaintenanceContainer.add(checkMP, gridBagConstraints1);

        labelDetencExternas.setFont(new Font("Tahoma", 1, 11));
        labelDetencExternas.setText("<DCE>");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0D;
        panelMaintenanceContainer.add(labelDetencExternas, gridBagConstraints1);

        checkDCE.setText("<Causa Exogena>");
        checkDCE.setMaximumSize(new Dimension(150, 23));
        checkDCE.setMinimumSize(new Dimension(120, 23));
        checkDCE.setPreferredSize(new Dimension(150, 23));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        panelMaintenanceContainer.add(checkDCE, gridBagConstraints1);

        checkDDL.setText("<Detencion de Linea>");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        panelMaintenanceContainer.add(checkDDL, gridBagConstraints1);

        checkMCCTRL.setText("<Control>");
        checkMCCTRL.setMaximumSize(new Dimension(170, 23));
        checkMCCTRL.setMinimumSize(new Dimension(170, 23));
        checkMCCTRL.setPreferredSize(new Dimension(170, 23));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        panelMaintenanceContainer.add(checkMCCTRL, gridBagConstraints1);

        checkMCL.setText("<Lubrificacion>");
        checkMCL.setMaximumSize(new Dimension(170, 23));
        checkMCL.setMinimumSize(new Dimension(170, 23));
        checkMCL.setPreferredSize(new Dimension(170, 23));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        panelMaintenanceContainer.add(checkMCL, gridBagConstraints1);

        checkMCH.setText("<Hidraulica>");
        checkMCH.setMaximumSize(new Dimension(170, 23));
        checkMCH.setMinimumSize(new Dimension(170, 23));
        checkMCH.setPreferredSize(new Dimension(170, 23));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        panelMaintenanceContainer.add(checkMCH, gridBagConstraints1);

        checkMCV.setText("<Vulcanizacion>");
        checkMCV.setMaximumSize(new Dimension(170, 23));
        checkMCV.setMinimumSize(new Dimension(170, 23));
        checkMCV.setPreferredSize(new Dimension(170, 23));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        panelMaintenanceContainer.add(checkMCV, gridBagConstraints1);

        // The checkbox grid fills the center of panelChecks, with the "all" box below it in its
        // own right-aligned row.
        panelChecks.add(panelMaintenanceContainer, BorderLayout.CENTER);

        panelAll.setMaximumSize(new Dimension(32767, 30));
        panelAll.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // Because this box sits in panelAll rather than panelMaintenanceContainer, selectAll never
        // toggles it.
        checkAll.setText("Todos");
        checkAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkAllActionPerformed(evt);
            }
        });

        panelAll.add(checkAll);

        panelChecks.add(panelAll, BorderLayout.SOUTH);

        splitContainer.setBottomComponent(panelChecks);
        panelChecks.getAccessibleContext().setAccessibleParent(splitContainer);

        panelCenter.add(splitContainer, BorderLayout.CENTER);
// The calendar panel sits below the split, and initValues later adds the range picker into it.
panelCenter.add(panelCalendar, BorderLayout.SOUTH);

getContentPane().add(panelCenter, BorderLayout.CENTER);

panelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT));

buttonExport.setText("<Exportar>");
buttonExport.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
        buttonExportActionPerformed(evt);
    }
});

panelSouth.add(buttonExport);

buttonCalculate.setText("<Calcular>");
buttonCalculate.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
        buttonCalculateActionPerformed(evt);
    }
});

panelSouth.add(buttonCalculate);

buttonPlot.setText("<Graficar>");
buttonPlot.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
        buttonPlotActionPerformed(evt);
    }
});

panelSouth.add(buttonPlot);

buttonClose.setText("<Cerrar>");
buttonClose.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
        buttonCloseActionPerformed(evt);
    }
});

panelSouth.add(buttonClose);

getContentPane().add(panelSouth, BorderLayout.SOUTH);

pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Sets a wait cursor on the main window and on the dialog while the calculation runs. The
     * finally block restores both cursors, including after the early return in the catch block.
     */
    private void buttonCalculateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCalculateActionPerformed
        try {
            Date initDate = new Date();
            logger.info("Hora de inicio " + initDate);
            // The main form may be null, so it is checked here and again in the finally block
            // before its cursor is changed.
            if (mainForm != null) {
                mainForm.setCursor(MainSystem.cursorWait);
            }
            setCursor(MainSystem.cursorWait);
            calculateAndDisplay(true);
            // Reached only if calculateAndDisplay did not throw, so export becomes available only
            // after the table holds results.
            buttonExport.setEnabled(true);
            Date endDate = new Date();
            logger.info("Hora de termino " + endDate + " - Duración: " + DurationUtil.getMillisToHoursMinutesSeconds(initDate, endDate));
        } catch (Exception ex) {
            logger.debug("Error en calculo Plugin Pareto", ex);
            Utilities.showError(this, ex.getMessage());
            return;
        } finally {
            if (mainForm != null) {
                mainForm.setCursor(MainSystem.cursorDefault);
            }
            setCursor(MainSystem.cursorDefault);
        }
    }//GEN-LAST:event_buttonCalculateActionPerformed

    private void buttonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void buttonPlotActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonPlotActionPerformed
		// The plot button always displays the charts and never groups them by name.
		generateChartAndDisplay(true, false);
    }//GEN-LAST:event_buttonPlotActionPerformed

    private void buttonExportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed
        export();
    }//GEN-LAST:event_buttonExportActionPerformed

    private void checkDOActionPerformed(ActionEvent evt) {//GEN-FIRST:event_checkDOActionPerformed
    }//GEN-LAST:event_checkDOActionPerformed

    private void checkAllActionPerformed(ActionEvent evt) {//GEN-FIRST:event_checkAllActionPerformed
        // Copies the new state of the "all" box to every checkbox in the grid, so unchecking it
        // clears every filter.
        selectAll(checkAll.isSelected());
    }//GEN-LAST:event_checkAllActionPerformed

    private void checkMCIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_checkMCIActionPerformed
    }//GEN-LAST:event_checkMCIActionPerformed


    // Variables declaration//GEN-BEGIN:variables
    private JButton buttonCalculate;
    private JButton buttonClose;
    private JButton buttonExport;
    private JButton buttonPlot;
    private JCheckBox checkAll;
    /**
     * Each of these checkbox fields feeds one ParetoFailureType slot in getSelectedFailures, and
     * each gets a localized label in initI18NResources.
     */
    private JCheckBox checkDCE;
    private JCheckBox checkDDL;
    private JCheckBox checkDO;
    private JCheckBox checkDONP;
    private JCheckBox checkMCCTRL;
    private JCheckBox checkMCE;
    private JCheckBox checkMCH;
    private JCheckBox checkMCI;
    private JCheckBox checkMCL;
    private JCheckBox checkMCM;
    private JCheckBox checkMCV;
    private JCheckBox checkMP;
    private JLabel labelCorrectivas;
    private JLabel labelDetencExternas;
    private JLabel labelOperacionales;
    private JLabel labelPreventivas;
    private JPanel panelAll;
    private JPanel panelCalendar;
    private JPanel panelCenter;
    private JPanel panelChecks;
    private JPanel panelMaintenanceContainer;
    private JPanel panelReport;
    private JPanel panelSouth;
    private JSplitPane splitContainer;
    // End of variables declaration//GEN-END:variables

}
