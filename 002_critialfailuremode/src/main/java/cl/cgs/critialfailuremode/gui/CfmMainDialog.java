/*
 * Shows a modal dialog that ranks the equipment of a chain by criticality and by GLD017 for the
 * calendar's date range, and launches action-plan, performance, main-report, criticality-export
 * and vulnerability views from the selected row or tree node. The constructor builds the widgets,
 * then i18n, updateCalendar, initTree and updateTable run in that order, because updateTable reads
 * the calendar panel and the tree. updateTable propagates the chain through the shared propagator,
 * asks the "mes.criticalanalysis" plugin service for RiskBlocks, and fills the two tabbed tables.
 * Button handlers write the chosen subsystem and interval into the CriticalFailureManager
 * singleton before opening child dialogs or reports. Closing through the Close button copies the
 * manager's per-subsystem data back into each subsystem before disposing.
 */
package cl.cgs.critialfailuremode.gui;

import cl.cgs.critialfailuremode.gui.vulnerability.CFMIntervalWrapper;
import cl.cgs.critialfailuremode.gui.vulnerability.CFMVulnerabilityReport;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlanRow;
import cl.cgs.critialfailuremode.main.chart.CriticalFailureGldParetoChart;
import cl.cgs.critialfailuremode.main.chart.CriticalFailureUnavailConseqChart;
import cl.cgs.critialfailuremode.main.export.CriticalFailExportUtilities;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.critialfailuremode.main.table.models.CfmApRowModel;
import cl.cgs.critialfailuremode.main.table.models.CfmExportTableModel;
import cl.cgs.critialfailuremode.main.table.models.CfmGld017Model;
import cl.cgs.critialfailuremode.main.table.models.CfmModel;
import cl.cgs.critialfailuremode.plugin.CriticalFailureModeData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.LinearMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.riskblock.RiskBlock;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.tinet.ishikawa.diagrama.JPanelIshikawa;

import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Dialogo principal para el plugin
 */
public class CfmMainDialog extends javax.swing.JDialog {

    /**
     * Plugin logger used for calendar and propagation failures; getRisksBlocksList logs through
     * java.util.logging instead.
     */
    private static final PluginLogger log = PluginServices.getLogger(CfmMainDialog.class);
    private cl.cgs.rmes.common.Chain chain;
    private cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel treeModel;
    private cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject treeTable;
    /**
     * Shared singleton; selectedSubsystem and selectedInterval are written here by the selection
     * and chart methods and read back by reportMainAction and checkSelectedData, so the current
     * selection lives in the manager rather than in this dialog.
     */
    private CriticalFailureManager manager = CriticalFailureManager.Instance;
    /**
     * Replaced by updateCalendar; every interval, interval cutter, time metric and from/to date
     * used by this dialog is read from it.
     */
    private HistoricCalendarPanel calendarPanel;
    /**
     * Set only by updateTable; getReportCritical reads its block list, so the criticality export
     * reflects the last Update, not the current calendar.
     */
    private CfmModel tableModelRanked;
    /**
     * Lista con la criticidad
     */
    private List<cl.cgs.rmes.plugins.riskblock.RiskBlock> listRiskBlocks;
    /**
     * Created once and reused by updateTable, passed to the criticality service as "hm" and to the
     * performance dialog; getChartAvail uses its own new propagator instead.
     */
    private ISsPropagator propagator = PropagatorFactory.getPropagator();
    /**
     * Poner logo de fondo
     */
    private final boolean logoBackground = false;

    /**
     * Constructor
     *
     * @param window Padre de este dialogo
     * @param chain Modelo de datos contra la que se propaga
     */
    public CfmMainDialog(Window window, Chain chain) {
        // The empty title is replaced in i18n; APPLICATION_MODAL makes showMe's setVisible call
        // block until the dialog is hidden or disposed.
        super(window, "", ModalityType.APPLICATION_MODAL);
        this.chain = chain;
        // initComponents must come first, since initStuff writes to and reads from the generated
        // widgets.
        initComponents();
        initStuff();

    }

    /**
     * Inicia el dialogo con al configuración del árbol de configuración y la
     * fecha
     */
    private void initStuff() {
        // Calendar and tree must exist before updateTable, which reads the calendar interval and,
        // in tree mode, the checked tree nodes.
        i18n();
        updateCalendar();
        initTree();
        updateTable();
    }

    public CfmMainDialog() {
    }

    /**
     * Recomputes both tables: propagates the chain over the calendar interval, rebuilds the
     * ranking table from the criticality service, then builds the GLD017 table from either the
     * checked tree nodes or the top-N equipments.
     */
    private void updateTable() {
        try {
            // Propagation runs before the service call so the RiskBlocks are computed on values
            // for the current interval; a CalendarException thrown here skips all later steps.
            propagator.propagate(chain.getRootSubsystem(), calendarPanel.getSimpleInterval());
            // May be null if the plugin call failed; the list is kept in a field because row
            // indexes of tableRanked are mapped back into it.
            listRiskBlocks = getRisksBlocksList();
            tableModelRanked = new CfmModel(listRiskBlocks);
            tableRanked.setModel(tableModelRanked);
            Utilities.updateComponent(tableRanked);

            List<Subsystem> list;
            // Tree mode: only checked nodes that are equipments are kept, then ordered by GLD017
            // from highest to lowest; the spinner is ignored here.
            if (radioSelectionTree.isSelected()) {
                list = treeTable.getSelectedNodesChecked();
                filterConfigurations(list);
                Collections.sort(list, new Gld017Comparator());
            } else {
                // The spinner model holds Integers with minimum 1, so the cast and the subList
                // bounds below hold.
                int spinnerValue = (Integer) spinnerRiskBlocks.getValue();
                list = treeModel.getAllEquipmentsInTreeFromRootNode();
                Collections.sort(list, new Gld017Comparator());
                // Top mode keeps the first N after sorting: with 12 equipments and N = 5 the list
                // is cut to 5; with N = 20 the whole list of 12 is kept. subList is a view of the
                // sorted list.
                if (spinnerValue <= list.size()) {
                    list = list.subList(0, spinnerValue);
                }

            }

            cl.cgs.critialfailuremode.main.table.models.CfmGld017Model tableModelGld017 = new CfmGld017Model(list);
            tableGld017.setModel(tableModelGld017);
            Utilities.updateComponent(tableGld017);

        } catch (CalendarException ex) {
            log.debug("Fechas incorrectas -  From: " + calendarPanel.getFromDate() + " / To: " + calendarPanel.getToDate());
        } catch (PropagationException ex) {
            log.error("Error al propagar!", ex);
        }

    }

    /**
     * Cambia al idioma seleccionado
     */
    private void i18n() {

        // Replaces the bracketed design-time texts set in initComponents with localized ones.
        buttonPlan.setText(Keys.Plan);
        buttonCalculate.setText(Keys.Actualizar);
        buttonClose.setText(Keys.Cerrar);
        buttonRendimiento.setText(Keys.Rendimiento);

        // Overrides the title set in initComponents.
        this.setTitle(Utilities.getString("Criticidad_Modos_de_Falla"));
        panelFilter.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Seleccion_de_equipos")));
        radioSelectionTree.setText(Keys.Arbol);
        radioSelectionTop.setText(Utilities.getString("Top"));
        labelEquipos.setText(Keys.Equipos);
        jPanel2.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Acciones")));
        buttonCriticidad.setText(Utilities.getString("Criticidad"));
        buttonMainReport.setText(Utilities.getString("Reporte_Principal"));
        buttonVulnerabilidad.setText(Utilities.getString("Vulnerabilidad"));
    }

    /**
     * Creates a fresh calendar panel each call and removes any previous one, so any dates typed
     * into the old panel are lost.
     */
    private void updateCalendar() {
        calendarPanel = new HistoricCalendarPanel();

        panelCalendarMain.removeAll();
        panelCalendarMain.add(calendarPanel);
        // Refreshes panelCalendar, the parent that holds panelCalendarMain.
        Utilities.updateComponent(panelCalendar);

    }

    /**
     * Muestra el dialogo centrado en pantalla
     */
    public void showMe() {
        // Size comes from the shared plugin dialog size; passing null to setLocationRelativeTo
        // centres it on screen.
        Dimension dimension = Utilities.getLargeSizeForPluginDialog();

        this.setSize(dimension);
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /**
     * Crea el arbol del modelo logico con todos sus nodos seleccionables
     */
    private void initTree() {

        // The tree model is rooted at the chain's root subsystem, the same node that updateTable
        // propagates.
        this.treeModel = new cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel(chain.getRootSubsystem());
        // Objeto TreeTable
        this.treeTable = new cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject(treeModel, true);
        this.treeTable.setAllCheckableModel();
        // Paneles
        this.panelTree.add(new cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel(this, treeTable));
    }

    public Chain getChain() {
        return chain;
    }

    /**
     * Guardar los datos en los subsistemas y cerrar
     */
    private void saveAndClose() {
        // Writes each entry of the manager's map into its subsystem under the
        // "mes.criticalfailuremode" key, then disposes; this runs only from the Close button,
        // since closing via the window frame just disposes.
        Map<Subsystem, CriticalFailureModeData> mapSsToPluginData = manager.mapSsToPluginData;

        for (Subsystem ss : mapSsToPluginData.keySet()) {
            CriticalFailureModeData pluginData = mapSsToPluginData.get(ss);
            ss.putPluginData("mes.criticalfailuremode", pluginData);

        }
        this.dispose();
    }

    /**
     * Obtiene la configuración lógica desde los nodos seleccionados en el árbol
     *
     * @return Configuración con los equipos seleccionados
     */
    private Subsystem getConfigurationFromSelectedNodes() {
        // Builds a temporary LinearMachine holding only the checked equipments; with nothing
        // checked it has no children, and getRisksBlocksList then keeps N at the spinner value.
        List<Subsystem> list = treeTable.getSelectedNodesChecked();
        filterConfigurations(list);
        LinearMachine configuration = new LinearMachine("Dummy");
        for (Subsystem ss : list) {
            // Children are attached with addSubsystemDontSetParent, as stated by that method's
            // name in the shared library.
            configuration.addSubsystemDontSetParent(ss);
        }
        return configuration;
    }

    /**
     * Filtra los elementos seleccionados en el arbol. La nueva configuración
     * solo debe tener los equipos seleccionados.
     *
     * @param list Lista que se filtra en sitio
     */
    private void filterConfigurations(List<Subsystem> list) {
        // An explicit Iterator lets elements be removed while walking the list without a
        // ConcurrentModificationException; the list passed in must support remove.
        Iterator<Subsystem> iterator = list.iterator();
        while (iterator.hasNext()) {
            Subsystem ss = iterator.next();
            if (!ss.isEquipment()) {
                iterator.remove();
            }
        }
    }

    /**
     * Obtiene el ranking de criticidad
     *
     * @return Lista ranking de criticidad
     */
    private List<RiskBlock> getRisksBlocksList() {

        // The parameter keys and the "calculateRiskBlocks" operation name must match what the
        // "mes.criticalanalysis" service expects. "N" is the spinner value, or in tree mode the
        // number of checked equipments when there is any. "configuration" is added only in tree mode,
        // so in top mode the service gets no configuration.
        try {
            // Looks up the criticality plugin on every call; a PluginException from the lookup or
            // the service is logged and the method returns null.
            PluginCentral pc = PluginCentral.getInstance();
            Plugin pluginCriticalAn = pc.getPlugin("mes.criticalanalysis");
            IPluginService pluginService = pluginCriticalAn.getInstance().getPluginService();

            Map<String, Object> parameters = new HashMap<String, Object>();
            IInterval interval = calendarPanel.getSimpleInterval();

            // Example of N: with the spinner at 5 and 3 equipments checked in tree mode, N becomes
            // 3; in tree mode with nothing checked, N stays 5 and an empty configuration is still
            // sent.
            parameters.put("hm", propagator);
            parameters.put("chain", chain);
            parameters.put("interval", interval);
            parameters.put("useAvailMc", false);
            parameters.put("N", (Integer) spinnerRiskBlocks.getValue());
            if (radioSelectionTree.isSelected()) {
                Subsystem configuration = getConfigurationFromSelectedNodes();
                if (!configuration.getChilds().isEmpty()) {
                    parameters.put("N", configuration.getChilds().size());
                }
                parameters.put("configuration", configuration);
            }

            // The result map is read by key and cast without checks, so the service must return a
            // List of RiskBlock under "calculateRiskBlocksOutputList".
            Map<String, Object> result = pluginService.serve("calculateRiskBlocks", parameters);
            return (List<RiskBlock>) result.get("calculateRiskBlocksOutputList");
        } catch (PluginException ex) {
            Logger.getLogger(CfmMainDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (CalendarException ex) {
            Logger.getLogger(CfmMainDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Obtiene la fila seleccionada de la pestaña visible y guarda el
     * subsistema e intervalo seleccionados
     *
     * @return Fila seleccionada, o -1 si no hay
     */
    private int getSelectedRowSetSelectedSubsystemAndInterval() {
        // Reads the selected row from whichever tab is shown and, when a row is selected, copies
        // its subsystem and the calendar interval into the manager. With no selection it returns
        // -1 and leaves the manager's previous subsystem in place.
        int row;
        // JTabbedPane makes only the selected tab's component visible, so this tests whether the
        // first tab, the ranking table, is showing; any other tab falls to the GLD017 branch.
        if (tabbedPanelMain.getComponentAt(0).isVisible()) {
            row = tableRanked.getSelectedRow();

            if (row > -1) {
                try {
                    // The row index is used directly as an index into listRiskBlocks, so the table
                    // rows must stay in the same order as that list.
                    manager.selectedSubsystem = listRiskBlocks.get(row).getSubsystem();
                    manager.selectedInterval = calendarPanel.getSimpleInterval();
                } catch (CalendarException ex) {
                    log.error("Error", ex);
                }
            }
        } else {
            row = tableGld017.getSelectedRow();
            if (row > -1) {
                try {
                    // The GLD017 table's model is cast back to CfmGld017Model, which is only true
                    // after updateTable has replaced the design-time model.
                    CfmGld017Model model = (CfmGld017Model) tableGld017.getModel();
                    manager.selectedSubsystem = model.getSubsystem(row);
                    manager.selectedInterval = calendarPanel.getSimpleInterval();
                } catch (CalendarException ex) {
                    log.error("Error", ex);
                }

            }
        }

        return row;
    }

    /**
     * The spinner is editable only in top mode, though getRisksBlocksList still reads its value as
     * the N fallback in tree mode.
     */
    private void radioButtonsAction() {
        spinnerRiskBlocks.setEnabled(radioSelectionTop.isSelected());
    }

    /**
     * Obtiene datos exportables
     *
     * @return Reporte de criticidad
     */
    public ExportableReport getReportCritical() {

        String subtitle1 = "Superintendence Analysis & Improvement CH";
        String subtitle2 = "Manager Maintenance Concentrate Handling";

        // Builds the HTML criticality report: report header and date range, the ranking table,
        // then a heading row followed by one table per open action plan of each ranked equipment.
        ExportableReport eReport = new ExportableReport();

        // The title uses the root name of the active workspace's chain, not the chain given to
        // this dialog.
        String chainName = MainSystem.getInstance().getActiveWorkspace().getChain().getRootSubsystem().getName();
        String title = Utilities.getString("Reporte_Criticidad") + " - " + chainName;

        eReport.setHeader(title);
        eReport.setTitle(title);
        eReport.setSubtitle(subtitle1);
        eReport.setSubtitle2(subtitle2);
        // From/to come from the current calendar, while the tables below come from the last
        // updateTable, so the two can differ if the dates were changed without updating.
        eReport.setFrom(calendarPanel.getFromDate());
        eReport.setTo(calendarPanel.getToDate());

        List<RiskBlock> listBlocks = tableModelRanked.getListBlocks();
        ICellManager[] cellManagersRankingTable = CriticalFailExportUtilities.getCellManagerForRankingTable();
        // The action-plan cell managers are built with the report's own date formatter, so dates
        // in those tables follow the report format.
        ICellManager[] cellManagersActionPlans = CriticalFailExportUtilities.getCellManagerForActionPlans(eReport.dateFormatter);
        //Tabla de criticidad
        eReport.addExportableObject(CriticalFailExportUtilities.getTable(tableModelRanked, cellManagersRankingTable, Utilities.getString("Equipos_Criticos")));

        //Tabla de planes de acción
        ExportableTable expTableTitle = new ExportableTable("Listado Histórico de Planes de Acción Abiertos de Equipos Críticos");
        // A one-cell, full-width table with no bar, used only to show its title as a section
        // heading before the per-plan tables.
        ExportableDataCell cellTitle = new ExportableDataCell("", new StringCellManager());
        ExportableRow exportableRowTitle = new ExportableRow("");
        exportableRowTitle.addExportableCell(cellTitle);
        expTableTitle.addExportableRow(exportableRowTitle);
        expTableTitle.addWidth("100%");
        expTableTitle.setUseBar(false);
        eReport.addExportableObject(expTableTitle);

        // Equipments with no open plans (null list) add nothing; each open plan becomes its own
        // table titled with the equipment name and the plan's toString.
        for (RiskBlock block : listBlocks) {

            Subsystem ss = block.getSubsystem();
            List<CriticalFailureActionPlan> listPlans = manager.getActionPlansListOpen(ss);
            if (listPlans != null) {
                for (CriticalFailureActionPlan plan : listPlans) {
                    CfmExportTableModel modelExport = new CfmExportTableModel(ss, plan);
                    eReport.addExportableObject(CriticalFailExportUtilities.getTable(modelExport, cellManagersActionPlans, ss.getName() + " - " + plan.toString()));
                }
            }
        }

        return eReport;
    }

    /**
     * Extracts the subsystems from listRiskBlocks in ranking order; used as the subsystem list for
     * the availability chart.
     */
    private List<Subsystem> getListSsFromCriticalTable() {
        List<Subsystem> listSs = new ArrayList<Subsystem>();

        for (RiskBlock block : listRiskBlocks) {
            listSs.add(block.getSubsystem());
        }
        return listSs;
    }

    /**
     * Builds the main report for the selected row's equipment: availability chart, GLD017 Pareto
     * chart, jack-knife panel and table, the latest action plan, the other open plans and the
     * Ishikawa diagrams of the latest plan.
     */
    private void reportMainAction() {

        // Refreshes the manager's selection first; if no row is selected, the previous selection
        // is what checkSelectedData sees.
        getSelectedRowSetSelectedSubsystemAndInterval();
        // Requires a selected subsystem that has at least one action plan of any state.
        if (checkSelectedData(true)) {

            if (calendarPanel.checkCalendarData()) {
                // getChartAvail re-propagates with a new propagator and can return null;
                // getChartGLD reads the selected row again.
                MesChart chartAvail = getChartAvail();
                MesChart chartGLD = getChartGLD();
                Subsystem ss = CriticalFailureManager.Instance.selectedSubsystem;
                CriticalFailureActionPlan actionPlanLast = manager.getLastActionPlan(ss);
                // The jack-knife dialog is created only to take its panel and table, and is
                // disposed right after without being shown.
                CfmJackKnifeDialog dialog = new CfmJackKnifeDialog(this, ss, actionPlanLast, false);

                JPanel jackKnifePanel = dialog.getJackKnifePanel();
                JTable tableJackKnife = dialog.getJackKnifeTable();
                dialog.dispose();

                JTable tableLastActionPlan = getActionPlanTable(actionPlanLast, ss.getName());

                // The latest plan is removed from the open-plan list so it is not shown twice; the
                // removal works on the list object the manager returns.
                List<CriticalFailureActionPlan> listActionPlansOpen = manager.getActionPlansListOpen(ss);
                listActionPlansOpen.remove(actionPlanLast);

                List<JTable> listTables = getListTablesActionPlansOpen(listActionPlansOpen, ss.getName());

                List<JPanelIshikawa> listIshikawas = getListIshikawasPanels(actionPlanLast);

                CfmMainReportDialog reportDialog = new CfmMainReportDialog(this, ss, chartAvail, chartGLD, jackKnifePanel, tableJackKnife,
                        tableLastActionPlan, listTables, listIshikawas);
                reportDialog.showMe();
            } else {
                Utilities.showInfo(this, Utilities.getString("Las_fechas_y_metricas_ingresadas_no_cuadran._Por_favor_revise_los_datos_y_vuelva_a_intentarlo"));
            }
        } else {
            Utilities.showInfo(this, Utilities.getString("Debe_seleccionar_un_equipo_de_la_tabla_y_este_debe_tener_un_plan_de_accion"));
        }
    }

    /**
     * Only failure modes of the plan that have an Ishikawa diagram produce a panel, so the result
     * may be empty.
     */
    private List<JPanelIshikawa> getListIshikawasPanels(CriticalFailureActionPlan actionPlan) {
        List<JPanelIshikawa> listIshikawas = new ArrayList<JPanelIshikawa>();
        for (CriticalFailureMode cfm : actionPlan.getListFm()) {
            if (cfm.getIshikawa() != null) {
                JPanelIshikawa panelIshikawa = new JPanelIshikawa(cfm.getIshikawa(), actionPlan.getListCaracteristicas(cfm), false);
                listIshikawas.add(panelIshikawa);
            }
        }

        return listIshikawas;
    }

    /**
     * Rows are copied into a new list before sorting, so the plan's own row list keeps its order;
     * sorting uses the rows' natural ordering.
     */
    private JTable getActionPlanTable(CriticalFailureActionPlan actionPlan, String ssName) {
        List<CriticalFailureActionPlanRow> listRows = new ArrayList<CriticalFailureActionPlanRow>();
        listRows.addAll(actionPlan.getListRows());
        Collections.sort(listRows);
        CfmApRowModel tableModel = new CfmApRowModel(listRows, null, actionPlan, true);
        tableModel.setSsName(ssName);
        return new JTable(tableModel);
    }

    /**
     * One table per plan, in the order the plans are given, all labelled with the same equipment
     * name.
     */
    private List<JTable> getListTablesActionPlansOpen(List<CriticalFailureActionPlan> listActionPlans, String ssName) {
        List<JTable> listTables = new ArrayList<JTable>();
        for (CriticalFailureActionPlan actionPlan : listActionPlans) {
            listTables.add(getActionPlanTable(actionPlan, ssName));
        }
        return listTables;
    }

    /**
     * Obtener el gráfico de disponibilidad
     *
     * @return Gráfico, o null si falla el cálculo
     */
    private MesChart getChartAvail() {
        // Asks the "mes.auuehist" plugin's "calculate" service for availability data over the
        // calendar's interval cutter and turns it into an unavailability-consequence chart for the
        // ranked subsystems.
        IPluginService ps;
        try {
            PluginCentral pc = PluginCentral.getInstance();

            Plugin plugin = pc.getPlugin("mes.auuehist");
            PluginInterface pi = plugin.getInstance();
            ps = pi.getPluginService();
            // Also overwrites the manager's selectedInterval with the current calendar interval as
            // a side effect.
            manager.selectedInterval = calendarPanel.getSimpleInterval();
            IIntervalCutter intervalCutter = calendarPanel.getIntervalCutter();
            IInterval interval = manager.selectedInterval;

            // A new propagator is propagated over the full interval and passed as "hm",
            // independent of the propagator field.
            ISsPropagator hm = PropagatorFactory.getPropagator();
            hm.propagate(chain.getRootSubsystem(), interval);

            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("chain", chain);
            parameters.put("intervalCutter", intervalCutter);
            parameters.put("hm", hm);

            Map<String, Object> result = ps.serve("calculate", parameters);

            CriticalFailureUnavailConseqChart chart = new CriticalFailureUnavailConseqChart(result,
                    getListSsFromCriticalTable(), listRiskBlocks, false);
            return chart.getChart();

        } catch (PluginException ex) {
            log.debug("Error", ex);
        } catch (PropagationException ex) {
            log.debug("Error", ex);
        } catch (CalendarException ex) {
            log.debug("Error", ex);
        }
        return null;
    }

    /**
     * Obtiene el gráfico de Pareto
     *
     * @return Gráfico de Pareto del subsistema seleccionado
     */
    private MesChart getChartGLD() {

        // Re-reads the table selection, so the chart follows whatever row is selected at this
        // moment.
        getSelectedRowSetSelectedSubsystemAndInterval();
        Subsystem selectedSs = manager.selectedSubsystem;
        List<CriticalFailureMode> listFm = manager.getFailureModes(selectedSs, true);
        CriticalFailureGldParetoChart dialogChart = new CriticalFailureGldParetoChart(listFm, false);

        return dialogChart.getChart();


    }

    /**
     * With checkForActionPlan true, a subsystem also needs a non-empty action-plan list; otherwise
     * only a non-null selection is required.
     */
    private boolean checkSelectedData(boolean checkForActionPlan) {
        if (checkForActionPlan) {
            //Verificar si el subsistema tiene plan de acción
            return this.manager.selectedSubsystem != null && !manager.getActionPlansList(this.manager.selectedSubsystem).isEmpty();
        } else {
            return this.manager.selectedSubsystem != null;
        }

    }

    /**
     * Exports the criticality report to a file chosen by the user, HTML only, after checking that
     * the selected equipment has an action plan.
     */
    private void exportCriticalAction() {
        //Actualiza el subsistema seleccionado
        getSelectedRowSetSelectedSubsystemAndInterval();

        if (checkSelectedData(true)) {
            // Se exporta con formato HTML
            int options = MesExporterSaveFileChooser.HTML;

            MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this, options);
            MesDataFileChooser data = fc.getData();
            // A null result from the chooser means the user cancelled, and nothing is exported.
            if (data != null) {
                try {
                    MainSystem.getInstance().waitCursorMode();
                    this.setCursor(MainSystem.cursorWait);
                    // Any exception while building or writing the report is logged and shown as an
                    // error; the finally block restores both cursors in every case.
                    ExportableReport eReport = getReportCritical();
                    IExporter exporter = ExporterFactory.create(data.getFilter(), eReport, data.getFile());
                    exporter.export(data.getFile());
                    String message = Utilities.getString("Archivo_exportado_exitosamente");
                    Utilities.showInfo(this, message);
                } catch (Exception ex) {
                    log.error("Error", ex);
                    String message = Utilities.getString("Error_de_exportacion") + ". " + Utilities.getString("Para_mas_informacion_favor_de_revisar_el_log");
                    Utilities.showError(this, message);

                } finally {
                    this.setCursor(MainSystem.cursorDefault);
                    MainSystem.getInstance().defaultCursorMode();
                }
            }
        } else {
            Utilities.showInfo(this, Utilities.getString("Debe_seleccionar_un_equipo_de_la_tabla_y_este_debe_tener_un_plan_de_accion"));
        }
    }

    /**
     * Builds the vulnerability report for the configuration selected in the tree: counts, per
     * period over the calendar range extended 12 months back, the equipments with vulnerable
     * action plans, and lists the open plans of every equipment under that configuration.
     */
    private void exportVulnerabilityAction() {
        //guardar el subsistema seleccionado en el arbol


        IMesNode selectedNode = treeTable.getSelectedNode();
        // The tree node replaces the manager's selected subsystem before any check, even when the
        // check below then fails.
        this.manager.selectedSubsystem = (Subsystem)selectedNode;
        // Only a non-equipment node, that is a configuration, is accepted here.
        if (checkSelectedData(false) && !(selectedNode instanceof Equipment)) {
            //Obtener intervalos

            try {
                // checkCalendarData may throw CalendarException, which the outer catch reports as
                // a missing date range.
                if (calendarPanel.checkCalendarData()) {
                    this.manager.selectedInterval = calendarPanel.getSimpleInterval();

                    try {
                        //Los intervalos se extienden 12 meses antes
                        List<CFMIntervalWrapper> intervalWrappersList = new ArrayList<CFMIntervalWrapper>();
                        // The calendar's own period list is used only for its size.
                        List<IInterval> intervalList = calendarPanel.getIntervalCutter().getIntervalList();

                        List<IInterval> intervalExtendedList = getIntervalExtendedList();

                        int numeroEquiposAcumulados = 0;
                        for (IInterval interval : intervalExtendedList) {
                            CFMIntervalWrapper cFMIntervalWrapper = new CFMIntervalWrapper(interval);
                            // Each extended period is wrapped with the number of equipments under
                            // the selected configuration that have a vulnerable action plan in
                            // that period.
                            int equipmentsWithVulnerability = manager.getNumberOfEquipmentsWithActionPlanVulnerableInInterval((Subsystem)selectedNode, interval);
                            if (equipmentsWithVulnerability != 0) {
                                System.out.println(interval.toString() + " equipos con vul " + equipmentsWithVulnerability);
                            }
                            cFMIntervalWrapper.setNumberOfEquipments(equipmentsWithVulnerability);
                            numeroEquiposAcumulados += equipmentsWithVulnerability;
                            intervalWrappersList.add(cFMIntervalWrapper);

                        }

                        //Mostrar diálogo para el reporte de la vulnerabilidad
                        if(!intervalWrappersList.isEmpty()){
                            // Both the extended wrappers and the original period count go to the
                            // report; if the cutter yields one period per month, a six-month range
                            // gives 6 original periods and 18 extended ones.
                            int sizeofOriginalPeriodList = intervalList.size();
                            //Obtener todos los planes de acción de la configuración
                            List<Subsystem> equipments =
                                    treeModel.getAllEquipmentsInTreeFromParentConfiguration(selectedNode);
                            List<JTable> listTables = new ArrayList<JTable>();
                            for(Subsystem ss : equipments){
                                List<CriticalFailureActionPlan> listActionPlansOpen
                                        = manager.getActionPlansListOpen(ss);
                                if(listActionPlansOpen!=null){
                                    listTables.addAll(getListTablesActionPlansOpen(listActionPlansOpen, ss.getName()));
                                }

                            }
                            // The report opens only when at least one equipment has an open action
                            // plan; otherwise an info message is shown.
                            if(!listTables.isEmpty()){
                                CFMVulnerabilityReport vulnerabilityReport =
                                    new CFMVulnerabilityReport(null,
                                        true, intervalWrappersList, sizeofOriginalPeriodList, listTables, false);
                                vulnerabilityReport.showMe();
                            }else{
                                Utilities.showInfo(this,Utilities.getString("La_configuracion_debe_contener_equipos_con_un_plan_de_accion"));
                            }


                        }



                    } catch (CalendarException ex) {
                        log.error("No fue posible obtener lista de intervalos", ex);
                    }
                } else {
                    Utilities.showInfo(this, Utilities.getString("Las_fechas_y_metricas_ingresadas_no_cuadran._Por_favor_revise_los_datos_y_vuelva_a_intentarlo"));
                }


            } catch (CalendarException ex) {
                Utilities.showError(this, Utilities.getString("Debe_seleccionar_un_rango_de_fechas"));
            }
        } else {
            Utilities.showInfo(this, Utilities.getString("Debe_seleccionar_una_configuracion_en_el_arbol"));
        }
    }

    /**
     * Corta en periodos el intervalo del calendario extendido 12 meses antes
     *
     * @return Lista de intervalos, o null si el calendario no es válido
     */
    private List<IInterval> getIntervalExtendedList() {
        // Cuts a range that starts 12 calendar months before the calendar's start and ends at its
        // end, using the calendar's time metric and metrics per period; returns null if the
        // calendar is invalid.
        List<IInterval> intervalList = null;

        try {

            IIntervalCutter intervalCutter = calendarPanel.getIntervalCutter();
            IInterval interval = intervalCutter.getFullInterval();
            Date from = interval.getFromAsDate();

            //12 meses antes de la fecha inicial
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTime(from);
            // Calendar.add with MONTH -12 moves the start back one year: a range starting on the
            // 10th of some month starts on the 10th of that month a year earlier.
            calendar.add(Calendar.MONTH, -12);

            Date initFrom = calendar.getTime();
            Date endTo = intervalCutter.getFullInterval().getToAsDate();
            TimeMetric timeMetric = calendarPanel.getTimeMetric();
            int metricsByPeriod = calendarPanel.getMetricsPerPeriod();

            IInterval intervalExtended = IntervalFactory.create(initFrom, endTo);
            // The new cutter reuses the calendar's metric and period size, so the extended periods
            // line up with the calendar's own periods when the shift is a whole number of periods.
            IIntervalCutter intervalCutterDefault = new IntervalCutterDefault(intervalExtended, timeMetric, metricsByPeriod);
            intervalList = intervalCutterDefault.getIntervalList();

        } catch (CalendarException ex) {
            log.error(ex);
        }

        return intervalList;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelColorLegend = new javax.swing.JPanel();
        panelColorVcVd = new javax.swing.JPanel();
        panelColorVc = new javax.swing.JPanel();
        panelColorVd = new javax.swing.JPanel();
        groupSelection = new javax.swing.ButtonGroup();
        panelBottom = new javax.swing.JPanel();
        panelCalendar = new javax.swing.JPanel();
        panelFilter = new javax.swing.JPanel();
        radioSelectionTree = new javax.swing.JRadioButton();
        radioSelectionTop = new javax.swing.JRadioButton();
        spinnerRiskBlocks = new javax.swing.JSpinner();
        labelEquipos = new javax.swing.JLabel();
        buttonCalculate = new javax.swing.JButton();
        panelCalendarMain = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        buttonVulnerabilidad = new javax.swing.JButton();
        buttonCriticidad = new javax.swing.JButton();
        buttonMainReport = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        buttonPlan = new javax.swing.JButton();
        buttonRendimiento = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();
        panelTree = new javax.swing.JPanel();
        panelCenter = new javax.swing.JPanel();
        tabbedPanelMain = new javax.swing.JTabbedPane();
        scrolPanelRanked = new javax.swing.JScrollPane();
        tableRanked = new javax.swing.JTable();
        scrollPanelGld017 = new javax.swing.JScrollPane();
        tableGld017 = new javax.swing.JTable();
        panelDetails = new javax.swing.JPanel();

        panelColorLegend.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        panelColorVcVd.setLayout(new javax.swing.BoxLayout(panelColorVcVd, javax.swing.BoxLayout.X_AXIS));
        panelColorLegend.add(panelColorVcVd);

        panelColorVc.setLayout(new javax.swing.BoxLayout(panelColorVc, javax.swing.BoxLayout.X_AXIS));
        panelColorLegend.add(panelColorVc);

        panelColorVd.setLayout(new javax.swing.BoxLayout(panelColorVd, javax.swing.BoxLayout.X_AXIS));
        panelColorLegend.add(panelColorVd);

        // Closing from the window frame only disposes; the manager data is written into subsystems
        // only by the Close button through saveAndClose.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Utilities.getString("Vulnerabilidad"));

        panelBottom.setLayout(new javax.swing.BoxLayout(panelBottom, javax.swing.BoxLayout.Y_AXIS));

        panelCalendar.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        panelFilter.setBorder(javax.swing.BorderFactory.createTitledBorder("Selección de equipos"));

        groupSelection.add(radioSelectionTree);
        radioSelectionTree.setText("Arbol");
        radioSelectionTree.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioSelectionTreeActionPerformed(evt);
            }
        });
        panelFilter.add(radioSelectionTree);

        groupSelection.add(radioSelectionTop);
        // Top mode is selected at start, which matches the spinner being enabled by default.
        radioSelectionTop.setSelected(true);
        radioSelectionTop.setText("Top");
        radioSelectionTop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioSelectionTopActionPerformed(evt);
            }
        });
        panelFilter.add(radioSelectionTop);

        // Spinner starts at 5, minimum 1, no maximum, step 1, all as Integer, so updateTable's
        // cast and subList cut stay valid.
        spinnerRiskBlocks.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(5), Integer.valueOf(1), null, Integer.valueOf(1)));
        spinnerRiskBlocks.setMaximumSize(new java.awt.Dimension(50, 20));
        spinnerRiskBlocks.setMinimumSize(new java.awt.Dimension(50, 20));
        spinnerRiskBlocks.setPreferredSize(new java.awt.Dimension(50, 20));
        panelFilter.add(spinnerRiskBlocks);

        labelEquipos.setText("Equipos");
        panelFilter.add(labelEquipos);

        // Bracketed texts are design-time labels that i18n replaces.
        buttonCalculate.setText("<Actualizar>");
        buttonCalculate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCalculateActionPerformed(evt);
            }
        });
        panelFilter.add(buttonCalculate);

        panelCalendar.add(panelFilter);

        panelCalendarMain.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        panelCalendar.add(panelCalendarMain);

        panelBottom.add(panelCalendar);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(Utilities.getString("Reportes")));
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonVulnerabilidad.setText("<Vulnerabilidad>");
        buttonVulnerabilidad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonVulnerabilidadActionPerformed(evt);
            }
        });
        jPanel3.add(buttonVulnerabilidad);

        buttonCriticidad.setText("<Criticidad>");
        buttonCriticidad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCriticidadActionPerformed(evt);
            }
        });
        jPanel3.add(buttonCriticidad);

        buttonMainReport.setText("<Reporte Principal>");
        buttonMainReport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonMainReportActionPerformed(evt);
            }
        });
        jPanel3.add(buttonMainReport);

        panelButtons.add(jPanel3);

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Acciones"));

        buttonPlan.setText("<Plan>");
        buttonPlan.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonPlanActionPerformed(evt);
            }
        });
        jPanel2.add(buttonPlan);

        buttonRendimiento.setText("<Rendimiento>");
        buttonRendimiento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonRendimientoActionPerformed(evt);
            }
        });
        jPanel2.add(buttonRendimiento);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        jPanel2.add(buttonClose);

        panelButtons.add(jPanel2);

        panelBottom.add(panelButtons);

        getContentPane().add(panelBottom, java.awt.BorderLayout.SOUTH);

        panelTree.setLayout(new javax.swing.BoxLayout(panelTree, javax.swing.BoxLayout.X_AXIS));
        getContentPane().add(panelTree, java.awt.BorderLayout.WEST);

        panelCenter.setLayout(new java.awt.BorderLayout());

        tableRanked.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scrolPanelRanked.setViewportView(tableRanked);

        // The ranking table must stay the first tab, since the row-selection method checks
        // component 0 to decide which table is showing.
        tabbedPanelMain.addTab(Utilities.getString("Incidencia"), scrolPanelRanked);

        tableGld017.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scrollPanelGld017.setViewportView(tableGld017);

        tabbedPanelMain.addTab(Utilities.getString("GLD017"), scrollPanelGld017);

        panelCenter.add(tabbedPanelMain, java.awt.BorderLayout.CENTER);

        panelDetails.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        panelCenter.add(panelDetails, java.awt.BorderLayout.SOUTH);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        // pack sets an initial size that showMe later replaces with setSize.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        // Guardar y cerrar
        saveAndClose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void buttonCalculateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCalculateActionPerformed

        updateTable();
    }//GEN-LAST:event_buttonCalculateActionPerformed

    /**
     * Opens the performance dialog for the selected row's equipment with the calendar's interval
     * cutter and metric name, then recomputes the tables after showMe returns.
     */
    private void buttonRendimientoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonRendimientoActionPerformed

        if (getSelectedRowSetSelectedSubsystemAndInterval() > -1) {
            try {
                MainSystem ms = MainSystem.getInstance();
                MainForm mf = ms.getMainForm();
                ISsPropagator hm = this.propagator;
                Subsystem equipment = this.manager.selectedSubsystem;
                IIntervalCutter intervalCutter = this.calendarPanel.getIntervalCutter();
                String metricPeriodName = this.calendarPanel.getTimeMetricName();

                // The dialog is skipped silently if any of the propagator, equipment or cutter is
                // null, but updateTable still runs.
                if (hm != null && equipment != null && intervalCutter != null) {
                    cl.cgs.critialfailuremode.gui.CfmEquipmentPerformanceDialog criticalFailureModeEquipmentPerformanceDialog = new cl.cgs.critialfailuremode.gui.CfmEquipmentPerformanceDialog(mf, this.rootPaneCheckingEnabled, intervalCutter, hm, equipment, metricPeriodName);
                    criticalFailureModeEquipmentPerformanceDialog.showMe();
                }
                updateTable();
            } catch (CalendarException ex) {
                log.error("Fechas incorrectas", ex);
            }
        } else {
            Utilities.showInfo(this, "Debe seleccionar un equipo de la lista.");
        }

    }//GEN-LAST:event_buttonRendimientoActionPerformed

    private void radioSelectionTreeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioSelectionTreeActionPerformed
        radioButtonsAction();
    }//GEN-LAST:event_radioSelectionTreeActionPerformed

    private void radioSelectionTopActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioSelectionTopActionPerformed
        radioButtonsAction();
    }//GEN-LAST:event_radioSelectionTopActionPerformed

    private void buttonCriticidadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCriticidadActionPerformed
        this.exportCriticalAction();
    }//GEN-LAST:event_buttonCriticidadActionPerformed

    private void buttonPlanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonPlanActionPerformed
        this.showPlanAction();
    }//GEN-LAST:event_buttonPlanActionPerformed

    private void buttonMainReportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonMainReportActionPerformed
        //Reporte general
        this.reportMainAction();
    }//GEN-LAST:event_buttonMainReportActionPerformed

    private void buttonVulnerabilidadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonVulnerabilidadActionPerformed
        this.exportVulnerabilityAction();

    }//GEN-LAST:event_buttonVulnerabilidadActionPerformed

    /**
     * The selection is stored in the manager before the action-plan dialog opens; the dialog
     * itself is given only the main form and a flag, and the tables are recomputed after showMe
     * returns.
     */
    private void showPlanAction() {
        if (getSelectedRowSetSelectedSubsystemAndInterval() > -1) {
            MainSystem ms = MainSystem.getInstance();
            MainForm mf = ms.getMainForm();
            CfmApListDialog actionPlanDialog = new CfmApListDialog(mf,
                    true);
            actionPlanDialog.showMe();
            updateTable();
        } else {
            Utilities.showInfo(this, "Debe seleccionar un equipo de la lista.");
        }

    }

    /**
     * Comparador de equipos por GLD017
     */
    private class Gld017Comparator implements Comparator<Subsystem> {

        /**
         * Compara los ss por GLD017, de mayor a menor
         *
         * @param ss1 Primer subsistema
         * @param ss2 Segundo subsistema
         * @return Resultado de la comparación en orden descendente
         */
        public int compare(Subsystem ss1, Subsystem ss2) {
            // Orders subsystems by descending GLD017: with values 3.0 and 7.5, Double.compare
            // gives -1, negated to 1, so the 7.5 subsystem comes first. Double.compare ranks NaN
            // above every number, so NaN values sort to the front.
            CriticalFailureManager instance = manager;
            double glD017Ss1 = instance.getGLD017(ss1);
            double glD017Ss2 = instance.getGLD017(ss2);
            return -1 * Double.compare(glD017Ss1, glD017Ss2);
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonCalculate;
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonCriticidad;
    private javax.swing.JButton buttonMainReport;
    private javax.swing.JButton buttonPlan;
    private javax.swing.JButton buttonRendimiento;
    private javax.swing.JButton buttonVulnerabilidad;
    private javax.swing.ButtonGroup groupSelection;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JLabel labelEquipos;
    private javax.swing.JPanel panelBottom;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCalendar;
    private javax.swing.JPanel panelCalendarMain;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelColorLegend;
    private javax.swing.JPanel panelColorVc;
    private javax.swing.JPanel panelColorVcVd;
    private javax.swing.JPanel panelColorVd;
    private javax.swing.JPanel panelDetails;
    private javax.swing.JPanel panelFilter;
    private javax.swing.JPanel panelTree;
    /**
     * Both radio buttons share groupSelection, so exactly one of tree and top mode is selected at
     * a time.
     */
    private javax.swing.JRadioButton radioSelectionTop;
    private javax.swing.JRadioButton radioSelectionTree;
    private javax.swing.JScrollPane scrolPanelRanked;
    private javax.swing.JScrollPane scrollPanelGld017;
    private javax.swing.JSpinner spinnerRiskBlocks;
    private javax.swing.JTabbedPane tabbedPanelMain;
    private javax.swing.JTable tableGld017;
    private javax.swing.JTable tableRanked;
    // End of variables declaration//GEN-END:variables
}
