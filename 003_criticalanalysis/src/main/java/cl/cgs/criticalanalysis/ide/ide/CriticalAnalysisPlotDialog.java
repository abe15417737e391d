/*
 * Shows a modal two-dimensional criticality chart of unavailability against consequence for a list
 * of subsystems, with a data table below it, and exports both. Two parallel views are built, one
 * labelled by names and one by nicknames, and each has its own PlotDataModel, MesXYChart, table
 * model and JTable. Charts go into the CardLayout of panelCenter and tables into the CardLayout of
 * panelTable, and swapCards shows the pair that matches the sort radio buttons. Each chart holds
 * two datasets on one consequence axis: constant-incidence curves at index 0 and subsystem points
 * at index 1, which is the index the click handler checks. Switching between hours and cost,
 * toggling images or changing the currency rebuilds the views through initReports or reDraw, and
 * swapCards then runs to keep the chosen view visible.
 */
package cl.cgs.criticalanalysis.ide.ide;

import cl.cgs.criticalanalysis.ide.model.CriticalAnalysisLayer;
import cl.cgs.criticalanalysis.ide.model.CriticalAnalysisTableModel;
import cl.cgs.criticalanalysis.ide.model.DoubleTableRenderer;
import cl.cgs.criticalanalysis.ide.model.PlotDataModel;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.ExportableTableCreatorDefault;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.ide.chartThemes.color.RangeColorSpectrum;
import cl.cgs.rmes.ide.chartThemes.dataset.MesDatasetI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYSeries;
import cl.cgs.rmes.ide.chartThemes.listener.SelectSerieTableMouseAdapter;
import cl.cgs.rmes.ide.chartThemes.listener.SelectionTableHeaderMouseListener;
import cl.cgs.rmes.ide.chartThemes.renderer.DispersionShape;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYDispRendData;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererI;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;
import cl.cgs.rmes.utilities.listeners.mouse.ListenerMouseChangeCursorOnHover;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.JTableHeader;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;

/**
 * Modal dialog owned by the calling dialog. Most state comes in pairs, one set per view;
 * createReport fills them, and getChart, export, reDraw and getSubsystemInBothsRanges read them.
 */
public class CriticalAnalysisPlotDialog extends javax.swing.JDialog {

    /**
     * Transient, so it is not part of the dialog's serialized state.
     */
    private transient PluginLogger logger = PluginServices.getLogger(CriticalAnalysisPlotDialog.class);
    /**
     * getSubsystemInBothsRanges reads index 0 as unavailability and index 1 as consequence, each
     * as a Double, so the array needs at least two entries.
     */
    private TTSsColumn[] columns;
    /**
     * Length of the analysed period in hours; it is passed to both PlotDataModels and is a divisor
     * in calculateConsecuence.
     */
    private double durationInHours;
    /**
     * Full selection given to the constructor. initReports plots all of it, and reDraw filters
     * this list, not the currently plotted subset.
     */
    private List<Subsystem> listSs;
    /**
     * Plot model, chart, consequence axis, table model and table of the name view. The five
     * Nicknames fields below mirror them for the nickname view.
     */
    private PlotDataModel plotDataModelNames;
    private MesXYChart mesChartNames;
    private MesNumberAxis consecuenceAxisNames;
    private CriticalAnalysisTableModel tableModelNames;
    private JTable tableNames;
    private PlotDataModel plotDataModelNicknames;
    private MesXYChart mesChartNicknames;
    private MesNumberAxis consecuenceAxisNicknames;
    private CriticalAnalysisTableModel tableModelNicknames;
    private JTable tableNicknames;
    /**
     * Hold the listeners of the most recent build only; removeMouseListeners finds earlier ones by
     * type, not through these fields.
     */
    private SelectSerieTableMouseAdapter tableListener;
    private SelectionTableHeaderMouseListener headerListener;
    private ButtonGroup group;
    /**
     * Points to the header of the table that initReport built last, which is the nickname table
     * once initReports finishes.
     */
    private JTableHeader header;
    private Date from;
    private Date to;
    /**
     * Subsystems in plot order from the latest createDataset call. addClickListener copies this
     * reference into each chart's handler.
     */
    private List<Subsystem> listSubsystemsPlot;
    /**
     * Passed unchanged to every createDataset call.
     */
    private int limitSsShow;
    /**
     * Shown when a chart click cannot reach the data-grid plugin.
     */
    private static final String msgPluginError = Utilities.getString("No_se_puede_ver_el_resumen_de_eventos_para_este_equipo_porque__ha_ocurrido_un_error._Verifique_que_el_plugin_DataGrid_se_encuentre_instalado");

    /**
     * Builds the widgets, stores the inputs and then builds both views. columns, listSs and
     * durationInHours must be assigned before the final initReports, because the plot and table
     * models read them. Nothing is shown until showMe is called.
     */
    public CriticalAnalysisPlotDialog(JDialog parent, TTSsColumn[] columns, List<Subsystem> selected, double durationInHours, Date from, Date to, int limitSsShow) {
        super(parent, Utilities.getString("Analisis_de_Criticidad_Bidimensional"), true);
        initComponents();
        initI18NResources();
        this.from = from;
        this.to = to;
        this.limitSsShow = limitSsShow;
        ListenerDialogCloseAction dialogCloseActionListener = new ListenerDialogCloseAction(this);
        dialogCloseActionListener.registerCloseKey();
        initRadioButtons();
        // ReDraw and Reset stay hidden. In this class, reDraw is reached only through a currency
        // change.
        buttonReDraw.setVisible(false);
        buttonReset.setVisible(false);
        this.columns = columns;
        this.listSs = selected;
        this.durationInHours = durationInHours;

        // Hours and cost form their own group, separate from the name/nickname group set up by
        // initRadioButtons.
        group = new ButtonGroup();
        group.add(radioFailureCost);
        group.add(radioHours);
        // One listener serves both buttons and reads only radioFailureCost, so it reaches the same
        // state whichever button fires. The currency label is enabled only in cost mode. Both
        // views are rebuilt because getSerie labels the curves differently in each mode.
        ItemListener radioFailureCostListener = new ItemListener() {

            public void itemStateChanged(ItemEvent itemEvent) {
                if (radioFailureCost.isSelected()) {
                    currencyLabel.setEnabled(true);
                } else {
                    currencyLabel.setEnabled(false);
                }
                // initReports leaves the name cards on top, because CardLayout shows the first
                // card added. swapCards then restores the view chosen by the sort buttons.
                initReports();
                swapCards();

            }
        };
        initInternationalization();
        radioFailureCost.addItemListener(radioFailureCostListener);
        radioHours.addItemListener(radioFailureCostListener);
        // Gives the currency label a hand cursor. The click is handled by the listener added in
        // initComponents, which acts only while the label is enabled.
        currencyLabel.addMouseListener(new ListenerMouseChangeCursorOnHover(currencyLabel, Cursor.HAND_CURSOR));
        initReports();


    }

    /**
     * Metodo que inicializa internacionalmente el dialogo.
     */
    private void initInternationalization() {


        labelSortBy.setText(Utilities.getString("Ordenar_por") + ":");
        radioNicks.setText(Utilities.getString("Nickname"));
        radioNames.setText(Utilities.getString("Nombre"));
        checkUseImages.setText(Utilities.getString("Usar_imagenes"));
    }

    /**
     * Clears both card panels, then builds the name view and after it the nickname view. The chart
     * fields from the previous build are still set at this point, so createReport can carry their
     * label-visibility choices into the new charts.
     */
    private void initReports() {

        panelTable.removeAll();
        panelCenter.removeAll();
        initReport(true);
        initReport(false);
    }

    /**
     * Builds one view: a fresh plot model, table model and table. Each call adds a new scroll pane
     * to the table card panel. The shared header field is set to this table's header just before
     * createReport, which attaches the header listener to the header of the table it is given.
     */
    private void initReport(boolean useNames) {

        if (useNames) {
            plotDataModelNames = new PlotDataModel(columns, durationInHours, useNames);
            tableModelNames = new CriticalAnalysisTableModel(columns, useNames);
            // Each call creates a new table, so listeners on the old table leave with it. The
            // listener removal in createReport matters when reDraw reuses an existing table.
            tableNames = new JTable(tableModelNames);
            JScrollPane jScroll = new JScrollPane(tableNames);
            header = tableNames.getTableHeader();
            header.addMouseListener(new ListenerMouseChangeCursorOnHover(header, Cursor.HAND_CURSOR));
            // Double cells in this table are drawn by DoubleTableRenderer.
            tableNames.setDefaultRenderer(Double.class, new DoubleTableRenderer());
            createReport(listSs, plotDataModelNames, tableNames, tableModelNames, useNames);
            // The card key must match the one swapCards shows for the name view.
            panelTable.add(jScroll, "tableNames");
        } else {
            plotDataModelNicknames = new PlotDataModel(columns, durationInHours, useNames);
            tableModelNicknames = new CriticalAnalysisTableModel(columns, useNames);
            tableNicknames = new JTable(tableModelNicknames);
            JScrollPane jScroll = new JScrollPane(tableNicknames);
            header = tableNicknames.getTableHeader();
            header.addMouseListener(new ListenerMouseChangeCursorOnHover(header, Cursor.HAND_CURSOR));
            tableNicknames.setDefaultRenderer(Double.class, new DoubleTableRenderer());
            createReport(listSs, plotDataModelNicknames, tableNicknames, tableModelNicknames, useNames);
            // The card key must match the one swapCards shows for the nickname view.
            panelTable.add(jScroll, "tableNicks");
        }

    }

    /**
     * Groups the name and nickname buttons so that one sort view is selected at a time; radioNames
     * starts selected in initComponents.
     */
    private void initRadioButtons() {
        radioButtonsGroup.add(radioNames);
        radioButtonsGroup.add(radioNicks);
    }

    /**
     * Packs once the views are in place and centres the dialog on screen through a null reference
     * component. Because the dialog is modal, setVisible blocks until it closes.
     */
    public void showMe() {
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Exposes the label whose text prefixes the curve labels in cost mode.
     */
    public JLabel getCurrencyLabel() {
        return currencyLabel;
    }

    /**
     *  Inicializa los lables de los botones con recursos internacionalizados.
     */
    private void initI18NResources() {
        buttonReDraw.setText(Utilities.getString("ReDraw"));
        buttonReset.setText(Utilities.getString("Reset"));
        buttonClose.setText(Utilities.getString("Cerrar"));
        radioHours.setText(Utilities.getString("Horas"));
        radioFailureCost.setText(Utilities.getString("Costo"));
        buttonExport.setText(Utilities.getString("Exportar"));
        labelClick.setText(Utilities.getString("(Click_en_los_equipos_para_ver_un_resumen_de_sus_eventos)"));


    }

    /**
     * Returns the chart of the requested view as last built. The field is null until createReport
     * has run for that view.
     */
    public MesChart getChart(boolean useNicks) {
        if (useNicks) {
            return mesChartNicknames;
        } else {
            return mesChartNames;

        }
    }

    /**
     * Builds one view's chart from ssList and wires it to the given table. It captures label
     * visibility from the previous chart and creates a new chart with a percentage domain and a
     * percentage consequence axis. It fills the plot model, adds the curve dataset and then the
     * point dataset, and refreshes the table model. Finally it reattaches the table and header
     * listeners and adds the chart panel as a card. Both branches follow these steps and differ
     * only in which fields and which card key they use.
     */
    private void createReport(List<Subsystem> ssList, PlotDataModel plotDataModel, JTable table, CriticalAnalysisTableModel tableModel, boolean useNames) {



        if (useNames) {
            // Label visibility per series, keyed by each dataset's position in the old chart's
            // getDatasetList and handed to MesChartPanel. It stays empty on the first build.
            Map<Integer, List<Boolean>> mapLabelChecked = new HashMap<Integer, List<Boolean>>();
            if (mesChartNames != null) {
                List<MesDatasetI> listDataset = mesChartNames.getDatasetList();
                int dataSetNumber = 0;
                for (MesDatasetI dataset : listDataset) {
                    List<Boolean> listChecked = new ArrayList<Boolean>();
                    for (MesSeriesI series : dataset.getSeries()) {
                        listChecked.add(series.isLabelVisible());
                    }
                    mapLabelChecked.put(dataSetNumber, listChecked);
                    dataSetNumber++;
                }

            }
            // A new chart replaces the old one on every build; only the label states captured
            // above carry over.
            mesChartNames = new MesXYChart();
            mesChartNames.setTitle(Utilities.getString("Indisponibilidad_vs_Consecuencia"));
            mesChartNames.setDomainTitle(Utilities.getString("Indisponibilidad"));
            mesChartNames.setPorcentualDomain(true);
            consecuenceAxisNames = MesAxisFactory.createPorcentualAxis();
            mesChartNames.addRangeAxis(consecuenceAxisNames, Utilities.getString("Consecuencia"));

            // Must run first: the ranges, dataset, series map and subsystem list read below all
            // come from this call.
            plotDataModel.createDataset(ssList, limitSsShow);
            // Each view refreshes this list before its click handler is attached. The handler keeps
            // the list current at that moment and looks subsystems up in it by series index.
            listSubsystemsPlot = plotDataModel.getListSubsystems();

            // The curves are computed from the ranges of the model that was just filled.
            MesXYDataset curvesDataset = getCurvesDataset(plotDataModel);
            RangeColorSpectrum spectrum = new RangeColorSpectrum(Color.GREEN, Color.RED);
            // The line renderer is built from a green-to-red spectrum, and each curve then gets a
            // stroke of width 1.3.
            MesXYRendererI renderer = MesXYRendererFactory.createMultipleLineRenderer(spectrum);
            for (int i = 0; i < curvesDataset.getSeriesCount(); i++) {
                renderer.getRenderer().setSeriesStroke(i, new BasicStroke(1.3f));
            }


            // Curves are added first, so they sit at dataset index 0 and the points at index 1,
            // which addClickListener relies on.
            mesChartNames.addDataset(consecuenceAxisNames, curvesDataset, renderer);

            MesXYDataset dataDataset = plotDataModel.getDataset();
            MesXYDispRendData data = createData(dataDataset);
            MesXYRendererI shapeRenderer = MesXYRendererFactory.createDispRenderer(data);
            mesChartNames.addDataset(consecuenceAxisNames, dataDataset, shapeRenderer);

            // FORWARD renders datasets in index order, so the subsystem points are drawn over the
            // curves.
            mesChartNames.getPlot().setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);


            Map<Subsystem, MesXYSeries> series = plotDataModel.getSeries();
            // The table is given the plotted subsystems and their series.
            // fireTableStructureChanged then makes the JTable rebuild its columns from the updated
            // model.
            tableModel.setSelectedSubsystem(ssList);
            tableModel.setSelectedSeries(series);
            tableModel.fireTableStructureChanged();
            // Listeners of these types left by an earlier build are removed first; the first build
            // has none.
            removeMouseListeners(table, SelectSerieTableMouseAdapter.class);
            tableListener = new SelectSerieTableMouseAdapter(mesChartNames, dataDataset);
            table.addMouseListener(tableListener);
            // Lets the user reorder rows by column.
            table.setAutoCreateRowSorter(true);
            removeMouseListeners(table.getTableHeader(), SelectionTableHeaderMouseListener.class);
            headerListener = new SelectionTableHeaderMouseListener(mesChartNames, dataDataset, true, false);
            table.getTableHeader().addMouseListener(headerListener);


            // The captured label states go to the chart panel that is about to be shown.
            MesChartPanel mesChartPanel = new MesChartPanel(this, mesChartNames, true, true, mapLabelChecked);

            panelCenter.add(mesChartPanel, "chartNames");
            ChartPanel chartPanel = mesChartPanel.getChartPanel();
            // The handler captures listSubsystemsPlot as assigned above, so this call must come
            // after that assignment.
            addClickListener(chartPanel);





        } else {
            // Same steps as the name branch, using the nickname fields and the chartNicks card
            // key.
            Map<Integer, List<Boolean>> mapLabelChecked = new HashMap<Integer, List<Boolean>>();
            if (mesChartNicknames != null) {
                List<MesDatasetI> listDataset = mesChartNicknames.getDatasetList();
                int dataSetNumber = 0;
                for (MesDatasetI dataset : listDataset) {
                    List<Boolean> listChecked = new ArrayList<Boolean>();
                    for (MesSeriesI series : dataset.getSeries()) {
                        series.isLabelVisible();
                        listChecked.add(series.isLabelVisible());
                    }
                    mapLabelChecked.put(dataSetNumber, listChecked);
                    dataSetNumber++;
                }

            }
            mesChartNicknames = new MesXYChart();

            mesChartNicknames.setTitle(Utilities.getString("Indisponibilidad_vs_Consecuencia"));
            mesChartNicknames.setDomainTitle(Utilities.getString("Indisponibilidad"));
            mesChartNicknames.setPorcentualDomain(true);
            consecuenceAxisNicknames = MesAxisFactory.createPorcentualAxis();
            mesChartNicknames.addRangeAxis(consecuenceAxisNicknames, Utilities.getString("Consecuencia"));

            plotDataModel.createDataset(ssList, limitSsShow);

            MesXYDataset curvesDataset = getCurvesDataset(plotDataModel);
            RangeColorSpectrum spectrum = new RangeColorSpectrum(Color.GREEN, Color.RED);
            MesXYRendererI renderer = MesXYRendererFactory.createMultipleLineRenderer(spectrum);
            for (int i = 0; i < curvesDataset.getSeriesCount(); i++) {
                renderer.getRenderer().setSeriesStroke(i, new BasicStroke(1.3f));
            }


            mesChartNicknames.addDataset(consecuenceAxisNicknames, curvesDataset, renderer);

            MesXYDataset dataDataset = plotDataModel.getDataset();
            MesXYDispRendData data = createData(dataDataset);
            MesXYRendererI shapeRenderer = MesXYRendererFactory.createDispRenderer(data);
            mesChartNicknames.addDataset(consecuenceAxisNicknames, dataDataset, shapeRenderer);
            mesChartNicknames.getPlot().setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
            // Assigned after the datasets here but still before addClickListener below, and that
            // is the order that matters.
            listSubsystemsPlot = plotDataModel.getListSubsystems();






            Map<Subsystem, MesXYSeries> series = plotDataModel.getSeries();
            tableModel.setSelectedSubsystem(ssList);
            tableModel.setSelectedSeries(series);
            tableModel.fireTableStructureChanged();
            // Clears the listeners left by an earlier build of this table before adding new ones.
            removeMouseListeners(table, SelectSerieTableMouseAdapter.class);
            tableListener = new SelectSerieTableMouseAdapter(mesChartNicknames, dataDataset);
            table.addMouseListener(tableListener);
            table.setAutoCreateRowSorter(true);

            removeMouseListeners(table.getTableHeader(), SelectionTableHeaderMouseListener.class);
            headerListener = new SelectionTableHeaderMouseListener(mesChartNicknames, dataDataset, true, false);
            table.getTableHeader().addMouseListener(headerListener);



            MesChartPanel mesChartPanel = new MesChartPanel(this, mesChartNicknames, true, true, mapLabelChecked);

            panelCenter.add(mesChartPanel, "chartNicks");
            ChartPanel chartPanel = mesChartPanel.getChartPanel();
            addClickListener(chartPanel);



        }

    }

    /**
     * Adds click and hover handling for subsystem points. The list is copied into a final local
     * when the handler is attached. Each chart therefore keeps the subsystem list of its own build
     * after the next createReport reassigns listSubsystemsPlot.
     */
    private void addClickListener(ChartPanel chartPanel) {
        final List<Subsystem> subsystemsPlot = listSubsystemsPlot;
        chartPanel.addChartMouseListener(new ChartMouseListener() {

            public void chartMouseClicked(ChartMouseEvent event) {
                try {
                    ChartEntity entity = event.getEntity();
                    if (entity != null && entity instanceof XYItemEntity) {
                        XYItemEntity xyEntity = (XYItemEntity) event.getEntity();
                        XYPlot plot = (XYPlot) event.getChart().getPlot();
                        XYDataset dataset = xyEntity.getDataset();
                        int index = plot.indexOf(dataset);
                        // Index 1 is the point dataset, so clicks on curves are ignored. The
                        // entity's series index serves as the position in the captured subsystem
                        // list.
                        if (index == 1) {
                            Subsystem clickedSubsystem = subsystemsPlot.get(xyEntity.getSeriesIndex());
                            List<Subsystem> listSubsystems = new ArrayList<Subsystem>();
                            listSubsystems.add(clickedSubsystem);
                            PluginCentral pluginCentral = PluginCentral.getInstance();

                            // The event summary comes from the plugin registered as mes.datagrid,
                            // through its service interface.
                            Plugin plugin = pluginCentral.getPlugin("mes.datagrid");
                            PluginInterface pluginInterface = plugin.getInstance();
                            IPluginService pluginService = pluginInterface.getPluginService();

                            Map<String, Object> parameters = new HashMap<String, Object>();
                            parameters.put("listSubsystems", listSubsystems);
                            // The service receives a one-element list under the key
                            // listSubsystems, and its chart is read back under the key jfreeChart.
                            Map<String, Object> result = pluginService.serve("createChart", parameters);

                            JFreeChart jfreeChart = (JFreeChart) result.get("jfreeChart");




                            // The pie chart dialog opens with no owner window.
                            PieChartDialog pieChartDialog = new PieChartDialog(null, true, jfreeChart, clickedSubsystem);
                            pieChartDialog.showMe();

                        }
                    }
                } catch (PluginException pluginEx) {
                    // A plugin failure is logged and reported to the user. Any other exception
                    // from the click is only logged.
                    logger.error("Error: falta el plugin DataGrid", pluginEx);
                    Utilities.showError(null, msgPluginError);
                } catch (Exception ex) {
                    logger.error("Error", ex);
                }
            }

            // Shows a hand cursor over points of the point dataset and the default cursor
            // elsewhere. The cursor is set on the dialog, not on the chart panel.
            public void chartMouseMoved(ChartMouseEvent event) {

                ChartEntity entity = event.getEntity();
                if (entity != null && entity instanceof XYItemEntity) {
                    XYItemEntity xyEntity = (XYItemEntity) event.getEntity();
                    XYPlot plot = (XYPlot) event.getChart().getPlot();
                    XYDataset dataset = xyEntity.getDataset();
                    int index = plot.indexOf(dataset);
                    if (index == 1) {
                        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    } else {
                        setCursor(Cursor.getDefaultCursor());
                    }
                } else {
                    setCursor(Cursor.getDefaultCursor());
                }
            }
        });
    }

    /**
     * Chooses how points are drawn from the images checkbox. When it is checked, a default
     * MesXYDispRendData is returned. Otherwise every series in the point dataset gets a visible
     * label and the NICK shape is used.
     */
    private MesXYDispRendData createData(MesXYDataset dataDataset) {
        if (checkUseImages.isSelected()) {
            for (MesSeriesI serie : dataDataset.getSeries()) {
            }
            return new MesXYDispRendData();
        }
        for (MesSeriesI serie : dataDataset.getSeries()) {
            serie.setLabelVisible(true);

        }
        return new MesXYDispRendData(DispersionShape.NICK);

    }

    /**
     * Builds the constant-incidence curves over the plot model's incidence range. With a range of
     * [0, 100], deltaI is 10, the first curve is at 1, and the loop adds 10, 20 and so on up to
     * 110, twelve candidates in all. Curves with no point inside the consequence range are left
     * out, so the dataset may hold fewer than twelve curves or none.
     */
    private MesXYDataset getCurvesDataset(PlotDataModel plotDataModel) {
        double[] iRange = plotDataModel.getIncidenceRange();
        MesXYDataset collection = new MesXYDataset("Isocriticidad");
        MesXYSeries serie;
        double incidence;
        int pointsI = 10;
        double deltaI = (iRange[1] - iRange[0]) / pointsI;
        // The first curve sits a tenth of a step above the lower bound instead of on it.
        incidence = deltaI * 0.1 + iRange[0];
        serie = getSerie(incidence, plotDataModel);
        if (serie.getItemCount() > 0) {
            collection.addSeries(serie);
        }
        for (int i = 1; i <= pointsI + 1; i++) {
            incidence = deltaI * i + iRange[0];
            serie = getSerie(incidence, plotDataModel);
            if (serie.getItemCount() > 0) {
                collection.addSeries(serie);
            }
        }
        return collection;
    }

    /**
     * Samples one curve of constant incidence at 301 unavailability values. u runs from one step
     * above the lower bound to one step above the upper bound. With uRange [0, 0.3], deltaU is
     * 0.001 and u goes from 0.001 to 0.301. Only points whose consequence lies within the
     * consequence range, bounds included, are kept.
     */
    private MesXYSeries getSerie(double incidence, PlotDataModel plotDataModel) {
        double[] uRange = plotDataModel.getUnavailabilityRange();
        double[] cRange = plotDataModel.getConsequenceRange();
        double u;
        double c;
        int pointsU = 300;
        double deltaU = (uRange[1] - uRange[0]) / pointsU;
        // In hours mode the series label is the incidence with two decimals and an [h] suffix.
        String iString = RmesNumberFormat.format(2, incidence) + " [h]";

        // In cost mode the label is the current currency text followed by the incidence times
        // CriticalAnalysisMainDialog.CFH, with two decimals.
        if (radioFailureCost.isSelected()) {
            iString = currencyLabel.getText() + RmesNumberFormat.format(2, (incidence * CriticalAnalysisMainDialog.CFH));
        }
        MesXYSeries serie = new MesXYSeries(iString);
        // The curve labels stay out of the legend.
        serie.setShowLegend(false);
        // Starting at j = 1 keeps u above zero when the lower bound is zero and the range is not
        // empty. That avoids an infinite consequence at the first sample.
        for (int j = 1; j <= pointsU + 1; j++) {
            u = deltaU * j + uRange[0];
            c = calculateConsecuence(incidence, u);
            // Points outside the range are dropped, not clamped. A curve that ends up empty is
            // skipped by getCurvesDataset.
            if (c <= cRange[1] && c >= cRange[0]) {
                serie.add(u, c);
            }
        }
        return serie;
    }

    /**
     * Gives the consequence that reaches the given incidence at unavailability u, so c × u ×
     * durationInHours equals the incidence along a curve. For example, incidence 10, u 0.05 and
     * 1000 hours give 10 / 50 = 0.2. A zero u or duration gives an infinite or NaN double, not an
     * exception.
     */
    private double calculateConsecuence(double incidence, double u) {
        return incidence / (u * durationInHours);
    }

    /**
     * Removes each mouse listener of the given type. Matching uses isInstance, so listeners of
     * subclasses are removed too.
     */
    private static void removeMouseListeners(Component component, Class<?> type) {
        for (MouseListener listener : component.getMouseListeners()) {
            if (type.isInstance(listener)) {
                component.removeMouseListener(listener);
            }
        }
    }

    /**
     * Returns the subsystems of the full selection whose unavailability and consequence both lie
     * within the chart's current domain and consequence axis ranges, bounds included. After a
     * zoom, that is the zoomed area. Values are unboxed from Double, so a null cell value throws.
     * The result may be empty but is never null.
     */
    private List<Subsystem> getSubsystemInBothsRanges(boolean useNames) {
        Range uRange;
        Range cRange;
        if (useNames) {
            uRange = mesChartNames.getDomainAxis().getAxis().getRange();
            cRange = consecuenceAxisNames.getAxis().getRange();
        } else {
            uRange = mesChartNicknames.getDomainAxis().getAxis().getRange();
            cRange = consecuenceAxisNicknames.getAxis().getRange();
        }

        List<Subsystem> ssInRange = new ArrayList<Subsystem>();
        for (Subsystem ss : listSs) {
            double u = (Double) columns[0].getValueAt(ss);
            double c = (Double) columns[1].getValueAt(ss);
            if (u >= uRange.getLowerBound() && u <= uRange.getUpperBound() && c >= cRange.getLowerBound() && c <= cRange.getUpperBound()) {
                ssInRange.add(ss);
            }
        }
        return ssInRange;
    }

    /**
     * Creates and lays out every widget with placeholder texts, most of which initI18NResources
     * and initInternationalization overwrite. It must run before any other setup, because every
     * widget field is null until then.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        radioButtonsGroup = new ButtonGroup();
        panelContainer = new JPanel();
        panelCenter = new JPanel();
        panelSouth = new JPanel();
        panelLabel = new JPanel();
        labelClick = new JLabel();
        panelTable = new JPanel();
        panelBottom = new JPanel();
        panelSelection = new JPanel();
        labelSortBy = new JLabel();
        radioNicks = new JRadioButton();
        radioNames = new JRadioButton();
        checkUseImages = new JCheckBox();
        panelButtons = new JPanel();
        radioHours = new JRadioButton();
        radioFailureCost = new JRadioButton();
        parentesisIzq = new JLabel();
        currencyLabel = new JLabel();
        parentesisDer = new JLabel();
        buttonExport = new JButton();
        buttonReDraw = new JButton();
        buttonReset = new JButton();
        buttonClose = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        panelContainer.setLayout(new BorderLayout());

        // Chart cards are added later by createReport under chartNames and chartNicks.
        panelCenter.setLayout(new CardLayout());
        panelContainer.add(panelCenter, BorderLayout.CENTER);

        panelSouth.setLayout(new BorderLayout());

        panelLabel.setPreferredSize(new Dimension(334, 40));
        panelLabel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 1));

        labelClick.setText("(Click en los equipos para ver un resumen de sus eventos)");
        panelLabel.add(labelClick);

        panelSouth.add(panelLabel, BorderLayout.NORTH);

        panelTable.setPreferredSize(new Dimension(452, 180));
        // Table cards are added later by initReport under tableNames and tableNicks.
        panelTable.setLayout(new CardLayout());
        panelSouth.add(panelTable, BorderLayout.CENTER);

        panelContainer.add(panelSouth, BorderLayout.PAGE_END);

        getContentPane().add(panelContainer, BorderLayout.CENTER);

        panelBottom.setLayout(new BoxLayout(panelBottom, BoxLayout.Y_AXIS));

        panelSelection.setLayout(new FlowLayout(FlowLayout.RIGHT));

        labelSortBy.setText("Ordenar por:");
        panelSelection.add(labelSortBy);

        radioNicks.setText("Nickname");
        radioNicks.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioNicksActionPerformed(evt);
            }
        });
        panelSelection.add(radioNicks);

        // The name view is the starting sort choice.
        radioNames.setSelected(true);
        radioNames.setText("Nombre");
        radioNames.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                radioNamesStateChanged(evt);
            }
        });
        radioNames.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioNamesActionPerformed(evt);
            }
        });
        panelSelection.add(radioNames);

        // Image points are the starting choice, so createData starts with the default renderer
        // data.
        checkUseImages.setSelected(true);
        checkUseImages.setText("Usar imagenes");
        checkUseImages.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                checkUseImagesStateChanged(evt);
            }
        });
        checkUseImages.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkUseImagesActionPerformed(evt);
            }
        });
        checkUseImages.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                checkUseImagesPropertyChange(evt);
            }
        });
        panelSelection.add(checkUseImages);

        panelBottom.add(panelSelection);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // Hours mode is the starting choice.
        radioHours.setSelected(true);
        radioHours.setText("<Horas>");
        panelButtons.add(radioHours);

        radioFailureCost.setText("<Costo>");
        panelButtons.add(radioFailureCost);

        parentesisIzq.setText("[");
        panelButtons.add(parentesisIzq);

        currencyLabel.setForeground(new Color(226, 58, 22));
        currencyLabel.setText("$");
        // Disabled at start because hours mode is selected; the constructor's item listener
        // enables it in cost mode.
        currencyLabel.setEnabled(false);
        currencyLabel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                currencyLabelMouseClicked(evt);
            }
        });
        panelButtons.add(currencyLabel);

        parentesisDer.setText("]");
        panelButtons.add(parentesisDer);

        buttonExport.setText("<Exportar>");
        buttonExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExport);

        buttonReDraw.setText("<ReDraw>");
        buttonReDraw.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonReDrawActionPerformed(evt);
            }
        });
        panelButtons.add(buttonReDraw);

        buttonReset.setText("<Reset>");
        buttonReset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonResetActionPerformed(evt);
            }
        });
        panelButtons.add(buttonReset);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        panelBottom.add(panelButtons);

        getContentPane().add(panelBottom, BorderLayout.SOUTH);

        pack();
    }//GEN-END:initComponents

    private void buttonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        this.dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void buttonReDrawActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonReDrawActionPerformed
    }//GEN-LAST:event_buttonReDrawActionPerformed

    /**
     * Rebuilds both views from the full selection, which undoes the area filtering done by reDraw,
     * and then restores the chosen cards.
     */
    private void buttonResetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonResetActionPerformed
        panelCenter.removeAll();
        initReports();
        swapCards();
        panelCenter.updateUI();
    }//GEN-LAST:event_buttonResetActionPerformed

    private void buttonExportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed
        export();
    }//GEN-LAST:event_buttonExportActionPerformed

    private void currencyLabelMouseClicked(MouseEvent evt) {//GEN-FIRST:event_currencyLabelMouseClicked
        // Clicks on the disabled label in hours mode do nothing.
        if (currencyLabel.isEnabled()) {
            setCurrency();
        }
    }//GEN-LAST:event_currencyLabelMouseClicked

    /**
     * The sort buttons only swap cards; both views already exist, so nothing is rebuilt.
     */
    private void radioNicksActionPerformed(ActionEvent evt) {//GEN-FIRST:event_radioNicksActionPerformed
        swapCards();
    }//GEN-LAST:event_radioNicksActionPerformed

    private void radioNamesStateChanged(ChangeEvent evt) {//GEN-FIRST:event_radioNamesStateChanged
    }//GEN-LAST:event_radioNamesStateChanged

    private void checkUseImagesStateChanged(ChangeEvent evt) {//GEN-FIRST:event_checkUseImagesStateChanged
    }//GEN-LAST:event_checkUseImagesStateChanged

    private void checkUseImagesPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_checkUseImagesPropertyChange
    }//GEN-LAST:event_checkUseImagesPropertyChange

    private void checkUseImagesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_checkUseImagesActionPerformed
        // The images option changes how points are rendered, so both views are rebuilt and the
        // chosen cards restored.
        initReports();
        swapCards();
    }//GEN-LAST:event_checkUseImagesActionPerformed

    private void radioNamesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_radioNamesActionPerformed
        swapCards();
    }//GEN-LAST:event_radioNamesActionPerformed

    /**
     * Shows the table and chart cards of the nickname view when radioNicks is selected, and those
     * of the name view otherwise. The keys must match the ones used when the cards were added.
     */
    private void swapCards() {
        CardLayout cardLayoutTable = (CardLayout) panelTable.getLayout();
        CardLayout cardLayoutChart = (CardLayout) panelCenter.getLayout();
        if (radioNicks.isSelected()) {
            cardLayoutTable.show(panelTable, "tableNicks");
            cardLayoutChart.show(panelCenter, "chartNicks");
        } else {
            cardLayoutTable.show(panelTable, "tableNames");
            cardLayoutChart.show(panelCenter, "chartNames");

        }
    }

    /**
     * Opens CurrencyDialog with currencyLabel, then redraws so the curve labels pick up the
     * label's text at that moment.
     */
    private void setCurrency() {
        CurrencyDialog currencyDialog = new CurrencyDialog(this, true, currencyLabel);
        currencyDialog.pack();
        Utilities.centerOnScreen(currencyDialog);
        currencyDialog.setVisible(true);
        reDraw();
    }

    /**
     * Rebuilds each chart from the subsystems inside that chart's visible area, reusing the
     * existing plot models, table models and tables. Only panelCenter is cleared: the table cards
     * stay in place and createReport refreshes their models. When a view's area holds no
     * subsystem, a warning is shown and that view is not rebuilt.
     */
    private void reDraw() {

        panelCenter.removeAll();
        List<Subsystem> ssListNames = getSubsystemInBothsRanges(true);
        if (ssListNames == null || ssListNames.size() <= 0) {
            JOptionPane.showMessageDialog(this, Utilities.getString("El_area_debe_contener_subsistemas"), Utilities.getString("Mensaje"), JOptionPane.WARNING_MESSAGE);
        } else {
            createReport(ssListNames, plotDataModelNames, tableNames, tableModelNames, true);
        }
        List<Subsystem> ssListNicknames = getSubsystemInBothsRanges(false);
        if (ssListNicknames == null || ssListNicknames.size() <= 0) {
            JOptionPane.showMessageDialog(this, Utilities.getString("El_area_debe_contener_subsistemas"), Utilities.getString("Mensaje"), JOptionPane.WARNING_MESSAGE);
        } else {
            createReport(ssListNicknames, plotDataModelNicknames, tableNicknames, tableModelNicknames, false);
        }
        // The first chart card added is the one on top, so the chosen view has to be shown again.
        swapCards();
        panelCenter.updateUI();


    }

    /**
     * Exports the chosen view's table and an image of the chart card panel to HTML or Excel. The
     * image is captured before the file chooser opens. When the chooser returns no data, nothing
     * is written. Any exception is logged and reported, and the finally block resets the wait
     * cursors set on the main form and on the dialog.
     */
    private void export() {
        ExportableImageCreator imageCreator = new ExportableImageCreator();
        ExportableTableCreatorDefault tableExportable = new ExportableTableCreatorDefault();

        ExportableImage imageExportable = ExportableImageCreator.create(panelCenter);
        try {
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorWait);
            this.setCursor(MainSystem.cursorWait);
            // The chooser offers the formats given by the sum of the two option constants.
            int options = MesExporterSaveFileChooser.HTML + MesExporterSaveFileChooser.EXCEL;
            MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this, options);
            MesDataFileChooser dataLocal = fc.getData();

            if (dataLocal != null) {
                ExportableReport eReport = new ExportableReport();
                eReport.setHeader(Utilities.getString("Analisis_de_Criticidad_Bidimensional"));
                eReport.setTitle(Utilities.getString("Analisis_de_Criticidad_Bidimensional"));
                eReport.setSubtitle(Utilities.getString("Indisponibilidad_vs_Consecuencia"));
                eReport.setFrom(from);
                eReport.setTo(to);
                String tableName = Utilities.getString("Datos");
                // The table title carries the unit of the current mode.
                if (radioHours.isSelected()) {
                    tableName += " (" + Keys.Horas + ")";
                } else {
                    tableName += " (" + Keys.Costo + ")";
                }
                ExportableTable exportableTable;
                // The table comes from the view selected by the sort buttons, not necessarily the
                // one shown before a rebuild.
                if (radioNames.isSelected()) {
                    exportableTable = (ExportableTable) tableExportable.create(tableName, tableModelNames, new CriticalAnalysisLayer());
                } else {
                    exportableTable = (ExportableTable) tableExportable.create(tableName, tableModelNicknames, new CriticalAnalysisLayer());
                }
                exportableTable.setAlign(ExportableTable.TableAligment.CENTER);
                exportableTable.addWidth("300px");
                eReport.addExportableObject(exportableTable);

                eReport.addExportableObject(imageExportable);
                // The exporter is chosen from the filter picked in the chooser and writes to the
                // chosen file.
                IExporter exporter = ExporterFactory.create(dataLocal.getFilter(), eReport, dataLocal.getFile());

                exporter.export(dataLocal.getFile());

                JOptionPane.showMessageDialog(MainSystem.getInstance().getMainForm(), Utilities.getString("Archivo_exportado_exitosamente"), Utilities.getString("Exportacion_exitosa"), JOptionPane.INFORMATION_MESSAGE);
            }

        } catch (Exception ex) {
            logger.error("Error", ex);
            JOptionPane.showMessageDialog(MainSystem.getInstance().getMainForm(), Utilities.getString("Error_de_exportacion") + ". " + Utilities.getString("Para_mas_informacion_favor_de_revisar_el_log"), Utilities.getString("Error"), JOptionPane.ERROR_MESSAGE);
        } finally {
            this.setCursor(MainSystem.cursorDefault);
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorDefault);
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup radioButtonsGroup;
    private JButton buttonClose;
    private JButton buttonExport;
    private JButton buttonReDraw;
    private JButton buttonReset;
    private JCheckBox checkUseImages;
    private JLabel currencyLabel;
    private JLabel labelClick;
    private JLabel labelSortBy;
    private JPanel panelBottom;
    private JPanel panelButtons;
    private JPanel panelCenter;
    private JPanel panelContainer;
    private JPanel panelLabel;
    private JPanel panelSelection;
    private JPanel panelSouth;
    private JPanel panelTable;
    private JLabel parentesisDer;
    private JLabel parentesisIzq;
    private JRadioButton radioFailureCost;
    private JRadioButton radioHours;
    private JRadioButton radioNames;
    private JRadioButton radioNicks;
    // End of variables declaration//GEN-END:variables
}
