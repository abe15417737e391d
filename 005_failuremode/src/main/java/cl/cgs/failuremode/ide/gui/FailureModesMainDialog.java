/*
 * Builds a modal Swing dialog that reports historic failure modes and stops for the subsystems
 * checked in a tree, over a date interval picked in a calendar panel. The constructor creates the
 * widgets, then sets their localized texts, then adds the calendar, the three table models (which
 * share one cell layer) and the subsystem tree. Calculate reads the checked subsystems, the
 * interval and eight stop-type checkboxes, runs FailureModesCalculateTask, and loads its three
 * Pareto lists into the three models. Plot and Export then work on the model of whichever tab is
 * selected. The from/to dates are static, so the last interval used is carried into the next
 * dialog opened in the same JVM.
 */
package cl.cgs.failuremode.ide.gui;

import cl.cgs.failuremode.ide.chart.FailureModeChart;
import cl.cgs.failuremode.ide.chart.FailureModeChartData;
import cl.cgs.failuremode.ide.chart.FailureModeType;
import cl.cgs.failuremode.ide.layers.FailureModeTableLayer;
import cl.cgs.failuremode.ide.models.FailureModesTableModel;
import cl.cgs.rmes.calculators.failuremodes.FailureModesCalculateTask;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.ExportableTableCreatorDefault;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.common.calendar.HistoricIntervalCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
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
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.interfaces.IUIChartData;
import cl.cgs.rmes.utilities.chart.ui.UIChartDialog;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;
import cl.cgs.rmes.utilities.listeners.mouse.ListenerMouseChangeCursorOnHover;
import cl.cgs.rmes.utilities.table.DefaultTableCellRenderer;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class FailureModesMainDialog extends JDialog {

    /**
     * Static logger, used to log how long each calculation took and to log export errors.
     */
    private static transient PluginLogger logger = PluginServices.getLogger(FailureModesMainDialog.class.getName());
    /**
     * Static, so it outlives the dialog: initValues uses it to prefill the calendar, Calculate and
     * Export overwrite it, and chart data reads it.
     */
    private static Date from;
    private static Date to;
    private HistoricIntervalCalendarPanel simpleCalendarPanel;
    private FailureModesTableModel modelFm;
    private FailureModesTableModel modelSymptom;
    private FailureModesTableModel modelCause;
    /**
     * One layer is shared by all three table renderers and by the export table creator, so
     * on-screen and exported cells are formatted the same way.
     */
    private FailureModeTableLayer layer;
    /**
     * Tree model rooted at the chain's root subsystem; its checked rows are the subsystems that
     * Calculate sends to the task.
     */
    private TTSsModel treeModel;
    private Workspace ws;
    private Chain chain;
    /**
     * Stays null until the first Calculate; after that it holds the subsystems checked at the last
     * Calculate, even when the task was stopped or failed.
     */
    private List<Subsystem> ssList;

    /**
     * Declared as throwing PluginContextException, which propagates to the caller unhandled; the
     * workspace and chain are read from the context before any widget is built.
     */
    public FailureModesMainDialog(PluginContext context) throws PluginContextException {
        super(context.getMainForm(), Utilities.getString("Reporte_Historico_de_Modos_de_Falla/Detencion"), Dialog.ModalityType.APPLICATION_MODAL);
        ws = context.getSelectedWorkspace();
        chain = context.getSelectedChain();

        // This order is required: initI18NResources and initValues use buttons, tabs and panels
        // that exist only once initComponents has run.
        initComponents();
        initI18NResources();
        initValues();

        // Registers the dialog's close key through ListenerDialogCloseAction.
        ListenerDialogCloseAction close = new ListenerDialogCloseAction(this);
        close.registerCloseKey();
    }

    /**
     * Inicializa los I18N
     */
    private void initI18NResources() {
        // Replaces the angle-bracket placeholder texts set in initComponents with localized ones.
        buttonCalculate.setText(Keys.Calcular);
        buttonPlot.setText(Keys.Graficar);
        buttonClose.setText(Keys.Cerrar);
        buttonExport.setText(Keys.Exportar);

        // Tab indexes follow the order in which initComponents adds the tabs and must stay in step
        // with the switch in getSelectedModel.
        tabbed.setTitleAt(0, Keys.Modo_de_Falla + "/" + Utilities.getString("Detencion"));
        tabbed.setTitleAt(1, Keys.Sintoma);
        tabbed.setTitleAt(2, Keys.Causa);
    }

    private void initValues() {
        // The calendar is built from the workspace and added to the panel reserved for it at the
        // bottom of the center area.
        simpleCalendarPanel = new HistoricIntervalCalendarPanel(ws);
        panelCalendar.add(simpleCalendarPanel);
        // On the first opening in this JVM, from and to are null and take the calendar's defaults;
        // on later openings they keep the last interval used, and the next two lines push that
        // interval back into the calendar so both agree.
        from = (from == null) ? simpleCalendarPanel.getFrom() : from;
        to = (to == null) ? simpleCalendarPanel.getTo() : to;
        simpleCalendarPanel.setFrom(from);
        simpleCalendarPanel.setTo(to);

        // The layer is created before the renderers because each renderer receives it.
        layer = new FailureModeTableLayer();

        //Crea las tabla para las distintas vistas: Modo Falla/Detención,Elemento, Causa
        modelFm = new FailureModesTableModel(Keys.Modo_de_Falla + "/" + Utilities.getString("Detencion"));
        // The renderer is registered for Object, which JTable falls back to for any column class
        // that has no more specific renderer.
        tableFm.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(layer));
        // Replaces the placeholder DefaultTableModel from initComponents; the title passed to the
        // model is later used as the chart title and the exported table name.
        tableFm.setModel(modelFm);
        TableUtilities.setDefaultActions(tableFm);

        modelSymptom = new FailureModesTableModel(Keys.Sintoma);
        tableSymptom.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(layer));
        tableSymptom.setModel(modelSymptom);
        TableUtilities.setDefaultActions(tableSymptom);

        modelCause = new FailureModesTableModel(Keys.Causa);
        tableCause.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(layer));
        tableCause.setModel(modelCause);
        TableUtilities.setDefaultActions(tableCause);

        //Crea el arbol
        treeModel = new TTSsModel(chain.getRootSubsystem());
        TTObject treeTable = new TTObject(treeModel, true);
        panelTree.add(new TTPanel(this, treeTable));

    }

    /**
     * Muestra el dialogo
     */
    public void showMe() {
        // The size from Utilities replaces the packed size from initComponents.
        Dimension size = Utilities.getLargeSizeForPluginDialog();
        setSize(size);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Devuelve el modelo de la tabla elegida
     */
    public FailureModesTableModel getSelectedModel() {
        // Tab indexes 0, 1 and 2 map to the failure mode, symptom and cause models; the method
        // returns null only when no tab is selected, so callers must handle null.
        int selectedIndex = tabbed.getSelectedIndex();
        if (selectedIndex != -1) {
            switch (selectedIndex) {
                case 0:
                    return modelFm;
                case 1:
                    return modelSymptom;
                case 2:
                    return modelCause;
                default:
                    // Any other index throws, so adding a fourth tab also needs a new case here.
                    throw new RuntimeException("Indice de Tab no soportado: " + selectedIndex);
            }
        }
        return null;
    }

    /**
     * Devuelve la lista de subsistemas seleccionados
     */
    public List<Subsystem> getSelectedSubsystemsList() {
        // Read by the equipment-list link of the chart dialog.
        return ssList;
    }

    /**
     * Crea una instancia de FailureModeChartData, dependen del model que se le
     * pase
     */
    private FailureModeChartData createFailureModeChartData(FailureModesTableModel model) {
        // Uses the static from/to, that is, the interval of the last Calculate or Export, not
        // necessarily what the calendar shows right now.
        FailureModeChartData chartData = new FailureModeChartData();
        chartData.setModel(model);
        chartData.setFrom(from);
        chartData.setTo(to);
        return chartData;
    }

    /**
     * Devuelve un arreglo de booleanos seleccionados por los checks
     */
    private boolean[] getFilters() {
        // Array slots do not follow checkbox order: MCI goes to 0, MCM to 1, MCE to 2, DO to 3, MP
        // to 4, DCE to 5, DONP to 6, DDL to 7. For example, ticking only MCE gives
        // {false,false,true,false,false,false,false,false}. FailureModesCalculateTask receives the
        // array in this layout.
        boolean[] filters = new boolean[8];
        filters[2] = checkMCE.isSelected();
        filters[0] = checkMCI.isSelected();
        filters[1] = checkMCM.isSelected();
        filters[4] = checkMP.isSelected();
        filters[3] = checkDO.isSelected();
        filters[6] = checkDONP.isSelected();
        filters[5] = checkDCE.isSelected();
        filters[7] = checkDDL.isSelected();
        return filters;
    }

    /**
     * Agrega un link para listar los equipos
     */
    private void addEquipmentsListLink(final UIChartDialog dialog) {
        // The link goes into the chart dialog's extra panel; font style 1 is bold.
        JPanel panelExtra = dialog.getPanelExtra();
        JLabel labelLink = new JLabel(Utilities.getString("Ver_listado_de_equipos_seleccionados"));
        labelLink.setFont(new Font("Arial", 1, 12)); // NOI18N
        labelLink.setForeground(Color.red);
        labelLink.addMouseListener(new ListenerMouseChangeCursorOnHover(labelLink, Cursor.HAND_CURSOR));
        labelLink.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent evt) {
                // ssList is read when the link is released, not when the link is created, so the
                // list shown is whatever the last Calculate stored.
                EquipmentListFailureModesDialog eqListDialog = new EquipmentListFailureModesDialog(dialog, ssList);
                eqListDialog.showMe();
            }
        });
        panelExtra.add(labelLink);
    }

    /**
     * Chequea los filtros seleccionados, si ninguno de los filtros esta
     * seleccionado, devuelve false
     */
    private boolean checkFilters(boolean[] filters) {
        // Returns on the first selected filter; an array that is all false, or empty, gives false,
        // and Calculate then shows a warning instead of running the task.
        for (boolean filter : filters) {
            if (filter) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inicializa los componentes
     */
    private void initComponents() {

        // Every widget is created before any layout is applied; the fields are declared at the end
        // of the class.
        panelCenter = new JPanel();
        split = new JSplitPane();
        panelWest = new JPanel();
        panelTree = new JPanel();
        panelFilters = new JPanel();
        checkMCE = new JCheckBox();
        checkMCI = new JCheckBox();
        checkMCM = new JCheckBox();
        checkMP = new JCheckBox();
        checkDO = new JCheckBox();
        checkDONP = new JCheckBox();
        checkDCE = new JCheckBox();
        checkDDL = new JCheckBox();
        checkAll = new JCheckBox();
        panelEast = new JPanel();
        tabbed = new JTabbedPane();
        scrollTableFm = new JScrollPane();
        tableFm = new JTable();
        scrollTableElement = new JScrollPane();
        tableSymptom = new JTable();
        scrollTableCause = new JScrollPane();
        tableCause = new JTable();
        panelTableButtons = new JPanel();
        checkExpandAll = new JCheckBox();
        panelCalendar = new JPanel();
        panelSouth = new JPanel();
        buttonCalculate = new JButton();
        buttonPlot = new JButton();
        buttonExport = new JButton();
        buttonClose = new JButton();

        // Closing the window disposes the dialog, just as the Close button does.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        panelCenter.setPreferredSize(new Dimension(680, 412));
        panelCenter.setLayout(new BorderLayout());

        // Places the divider 251 pixels from the left, between the tree with its filters and the
        // tabbed tables.
        split.setDividerLocation(251);

        panelWest.setLayout(new BorderLayout());

        panelTree.setLayout(new BoxLayout(panelTree, BoxLayout.LINE_AXIS));
        panelWest.add(panelTree, BorderLayout.CENTER);

        panelFilters.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Filtrar_por:")));
        panelFilters.setLayout(new BoxLayout(panelFilters, BoxLayout.Y_AXIS));

        // Filter labels are literal codes and are not localized.
        checkMCE.setText("MCE");
        panelFilters.add(checkMCE);

        checkMCI.setText("MCI");
        panelFilters.add(checkMCI);

        checkMCM.setText("MCM");
        panelFilters.add(checkMCM);

        checkMP.setText("MP");
        panelFilters.add(checkMP);

        checkDO.setText("DO");
        panelFilters.add(checkDO);

        checkDONP.setText("DONP");
        panelFilters.add(checkDONP);

        checkDCE.setText("DCE");
        // The DCE and DDL listeners forward to handlers with empty bodies; their state is read
        // only through getFilters.
        checkDCE.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkDCEActionPerformed(evt);
            }
        });
        panelFilters.add(checkDCE);

        checkDDL.setText("DDL");
        checkDDL.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkDDLActionPerformed(evt);
            }
        });
        panelFilters.add(checkDDL);

        // checkAll sits in the same panel as the eight filters, which is why its handler can find
        // them by walking the panel's children.
        checkAll.setFont(new Font("DejaVu Sans", 1, 12));
        checkAll.setText("Todos");
        checkAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkAllActionPerformed(evt);
            }
        });
        panelFilters.add(checkAll);

        panelWest.add(panelFilters, BorderLayout.SOUTH);

        split.setLeftComponent(panelWest);

        panelEast.setLayout(new BorderLayout());

        // Four-by-four placeholder model; initValues replaces it with the real model.
        tableFm.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
                ));
        scrollTableFm.setViewportView(tableFm);

        // Placeholder titles are overwritten by initI18NResources.
        tabbed.addTab("<Modo de Falla>", scrollTableFm);

        tableSymptom.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
                ));
        scrollTableElement.setViewportView(tableSymptom);

        // This tab holds the symptom table despite its placeholder title; initI18NResources
        // retitles it to Sintoma.
        tabbed.addTab("<Elemento>", scrollTableElement);

        tableCause.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
                ));
        scrollTableCause.setViewportView(tableCause);

        tabbed.addTab("<Causa>", scrollTableCause);

        panelEast.add(tabbed, BorderLayout.CENTER);

        panelTableButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        checkExpandAll.setText("Expandir Todos");
        // Toggles column sizing for all three tables at once, whichever tab is visible.
        checkExpandAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkExpandAllActionPerformed(evt);
            }
        });
        panelTableButtons.add(checkExpandAll);

        panelEast.add(panelTableButtons, BorderLayout.SOUTH);

        split.setRightComponent(panelEast);

        panelCenter.add(split, BorderLayout.CENTER);

        // Reserves space for the calendar panel, which initValues adds later.
        panelCalendar.setPreferredSize(new Dimension(675, 55));
        panelCenter.add(panelCalendar, BorderLayout.SOUTH);

        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelSouth.setPreferredSize(new Dimension(680, 37));
        panelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT));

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

        buttonExport.setText("<Exportar>");
        buttonExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelSouth.add(buttonExport);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelSouth.add(buttonClose);

        getContentPane().add(panelSouth, BorderLayout.SOUTH);

        // Packs to the preferred sizes; showMe then overrides the size.
        pack();
    }

    /**
     * Flow: checked subsystems, then the interval, then the filters, then the task, then the
     * models. A failure at any step shows a message and leaves the tables as they were.
     */
    private void buttonCalculateActionPerformed(ActionEvent evt) {
        // Start time for the duration logged at the end, in every branch.
        Date initDate = new Date();
        ssList = treeModel.getCheckedData();
        if (ssList != null && !ssList.isEmpty()) {
            try {
                // An invalid interval raises CalendarException, which is shown as a plain warning
                // below.
                IInterval intv = simpleCalendarPanel.getSimpleInterval();
                // The static interval is stored before the filter check, so it is kept even when
                // no filter is ticked.
                from = intv.getFromAsDate();
                to = intv.getToAsDate();
                boolean[] filters = getFilters();
                if (checkFilters(filters)) {
                    // The task takes the workspace's chain, not the chain field read from the
                    // context.
                    FailureModesCalculateTask task = new FailureModesCalculateTask(ssList, from, to, ws.getChain(), filters);
                    // The results are read right after this call returns.
                    Utilities.runIndeterminateTask(this, task);
                    // If the user stopped the task, the models keep their previous data.
                    if (!task.isUserStop()) {
                        modelFm.setFmParetoDataList(task.getFmParetoDataList());
                        modelSymptom.setFmParetoDataList(task.getSymptomParetoDataList());
                        modelCause.setFmParetoDataList(task.getCauseParetoDataList());
                        // Without these notifications the JTables would keep painting the old
                        // rows.
                        modelFm.fireTableDataChanged();
                        modelSymptom.fireTableDataChanged();
                        modelCause.fireTableDataChanged();
                    }
                } else {
                    Utilities.showWarn(this, Utilities.getString("Debe_seleccionar_al_menos_un_tipo_de_detencion"));
                }
            } catch (CalendarException ce) {
                Utilities.showWarn(this, ce.getMessage());
            } catch (Exception e) {
                Utilities.showException(this, e);
            }
        } else {
            Utilities.showWarn(this, Keys.Seleccione_al_menos_un_subsistema);
        }

        // Logged on every path, including the warning branches.
        Date endDate = new Date();
        logger.info("Hora de termino " + endDate + " - Duraci\u00f3n: " + DurationUtil.getMillisToHoursMinutesSeconds(initDate, endDate));
    }

    private void buttonCloseActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Plots the selected tab's model; it needs a Calculate that produced rows, otherwise it warns
     * that there is no data.
     */
    private void buttonPlotActionPerformed(ActionEvent evt) {
        FailureModesTableModel model = getSelectedModel();
        if (model != null) {
            if (!model.getFmParetoDataList().isEmpty()) {
                FailureModeChartData chartData = createFailureModeChartData(model);
                // Chart data is passed through FailureModesUtilities.removeInvalidFMData before
                // any chart is built from it.
                FailureModesUtilities.removeInvalidFMData(chartData);
                String name = model.getName();
                // Two charts come from the same data, one of type HOURS and one of type COUNT, and
                // are shown together in one dialog.
                FailureModeChart hoursChart = new FailureModeChart(chartData, name, FailureModeType.HOURS, 0);
                FailureModeChart numberChart = new FailureModeChart(chartData, name, FailureModeType.COUNT, 0);
                UIChartDialog dialog = new UIChartDialog(this, Keys.Grafico + " " + name, new IUIChartData[]{hoursChart, numberChart});
                addEquipmentsListLink(dialog);
                dialog.showMe();
            } else {
                Utilities.showWarn(this, Keys.No_existen_datos);
            }
        }
    }

    /**
     * Shows the wait cursor on both the main form and this dialog; the finally block restores
     * both, even when the export throws.
     */
    private void buttonExportActionPerformed(ActionEvent evt) {
        try {
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorWait);
            setCursor(MainSystem.cursorWait);

            //Selecciono un archivo
            MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this);
            MesDataFileChooser data = fc.getData();
            if (data != null) {
                // Its result is unused; any exception it throws goes to the general catch below
                // and is shown.
                simpleCalendarPanel.getSimpleInterval();
                // Overwrites the static interval with the calendar's dates, so a later plot uses
                // these dates too.
                from = simpleCalendarPanel.getFrom();
                to = simpleCalendarPanel.getTo();
                String title = Utilities.getString("Reporte_Historico_de_Modos_de_Falla");

                ExportableReport eReport = new ExportableReport();
                eReport.setHeader(title);
                eReport.setTitle(title);
                eReport.setFrom(from);
                eReport.setTo(to);

                //Creo el objeto exportable en base al model y al layer
                ExportableTableCreatorDefault creator = new ExportableTableCreatorDefault();
                FailureModesTableModel model = getSelectedModel();
                // Only the selected tab's model is exported, formatted through the same layer as
                // the screen.
                ExportableTable tableExportable = (ExportableTable) creator.create(model.getName(), model, layer);
                //Alineo al centro
                tableExportable.setAlign(ExportableTable.TableAligment.CENTER);
                eReport.addExportableObject(tableExportable);
                //Creo el exportador
                IExporter exporter = ExporterFactory.create(data.getFilter(), eReport, data.getFile());
                exporter.export(data.getFile());
                Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
            }
        } catch (Exception ex) {
            logger.error("Error", ex);
            Utilities.showException(this, ex);
        } finally {
            setCursor(MainSystem.cursorDefault);
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorDefault);
        }
}

    /**
     * AUTO_RESIZE_OFF lets columns keep their own widths and scroll sideways; in both branches
     * updateColumns is called again so each model resizes its table for the new mode.
     */
    private void checkExpandAllActionPerformed(ActionEvent evt) {
        if (checkExpandAll.isSelected()) {
            tableFm.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            modelFm.updateColumns(tableFm);
            tableSymptom.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            modelSymptom.updateColumns(tableSymptom);
            tableCause.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            modelCause.updateColumns(tableCause);
        } else {
            tableFm.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            modelFm.updateColumns(tableFm);
            tableSymptom.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            modelSymptom.updateColumns(tableSymptom);
            tableCause.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            modelCause.updateColumns(tableCause);
        }
}

    /**
     * Copies checkAll's state to every JCheckBox in panelFilters, checkAll included, so unticking
     * it clears all eight filters.
     */
    private void checkAllActionPerformed(ActionEvent evt) {
        for (Component component : panelFilters.getComponents()) {
            if (component instanceof JCheckBox) {
                JCheckBox check = (JCheckBox) component;
                check.setSelected(checkAll.isSelected());
            }
        }
}

    private void checkDCEActionPerformed(ActionEvent evt) {
    }

    private void checkDDLActionPerformed(ActionEvent evt) {
    }

    /**
     * All widget fields are assigned in initComponents and are non-null once the constructor
     * finishes.
     */
    private JButton buttonCalculate;
    private JButton buttonClose;
    private JButton buttonExport;
    private JButton buttonPlot;
    private JCheckBox checkAll;
    private JCheckBox checkDCE;
    private JCheckBox checkDDL;
    private JCheckBox checkDO;
    private JCheckBox checkDONP;
    private JCheckBox checkExpandAll;
    private JCheckBox checkMCE;
    private JCheckBox checkMCI;
    private JCheckBox checkMCM;
    private JCheckBox checkMP;
    private JPanel panelCalendar;
    private JPanel panelCenter;
    private JPanel panelEast;
    /**
     * Holds the eight filter checkboxes plus checkAll; checkAllActionPerformed walks its children.
     */
    private JPanel panelFilters;
    private JPanel panelSouth;
    private JPanel panelTableButtons;
    private JPanel panelTree;
    private JPanel panelWest;
    private JScrollPane scrollTableCause;
    private JScrollPane scrollTableElement;
    private JScrollPane scrollTableFm;
    private JSplitPane split;
    /**
     * Tab order here sets the indexes used by getSelectedModel and initI18NResources.
     */
    private JTabbedPane tabbed;
    private JTable tableCause;
    private JTable tableFm;
    private JTable tableSymptom;
}
