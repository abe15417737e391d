/*
 * Shows a modal dialog with two charts of the same subsystems: a bar series of the values in model
 * column 0 (failure cost) and a shape series of column 3 (availability), each on its own axis. The
 * first chart uses subsystem names as categories inside a horizontal scroll pane. The second uses
 * 1-based indexes, with a numbered name list beside it. The constructor builds the Swing tree,
 * sets localized texts, then sorts the subsystems and builds both charts. The radio buttons flip
 * between the two cards of a CardLayout, and export snapshots whichever card is selected into an
 * HTML or Excel report dated with the given range.
 */
package cl.cgs.histcosts.ide.gui;

import cl.cgs.histcosts.ide.models.HCConstants;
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
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class HistCostPlotDialog extends JDialog implements HCConstants{

    private static final transient PluginLogger logger
            = PluginServices.getLogger(HistCostPlotDialog.class);

    private MesCategoryChart defaultMesChart;
    private MesCategoryChart indexsMesChart;
    private TTSsModel treeModel;
    private List<Subsystem> ssList;
    /**
     * Preferred width of the names chart panel in pixels; initValues widens it when there are more
     * than 30 subsystems, while the height y stays fixed.
     */
    private int x = 700;
    private int y = 500;
    /**
     * Pixels per subsystem, derived from the base width so 30 subsystems fill the base 700 pixels.
     */
    private double rate;
    private ButtonGroup group;

    private CardLayout mainLayout;

    /**
     * The date range is only written into the exported report; it plays no part in the chart data.
     */
    private Date from;
    private Date to;

    public HistCostPlotDialog(
            JDialog parent,
            TTSsModel treeModel,
            List<Subsystem> list,
            Date from,
            Date to) {
        // Modal, so showMe blocks the caller until the dialog is disposed.
        super(parent, true);
        this.setTitle(Utilities.getString("Grafico_Disponibilidad_Costo_de_la_Falta"));
        this.treeModel = treeModel;
        this.ssList = list;
        this.from = from;
        this.to = to;

        // initComponents must run first, because initI18NResources and initValues dereference the
        // component fields it creates.
        initComponents();

        this.initI18NResources();
        this.initValues();

        // Registers a key that closes the dialog, in addition to the Close button.
        ListenerDialogCloseAction dialogCloseActionListener = new ListenerDialogCloseAction(this);
        dialogCloseActionListener.registerCloseKey();
    }

    private void initI18NResources() {
        this.buttonClose.setText(Utilities.getString("Cerrar"));
        this.buttonExport.setText(Utilities.getString("Exportar"));
        this.radioDefault.setText(Utilities.getString("Defecto"));
        this.radioIndexs.setText(Utilities.getString("Indices"));
    }

    /**
     * Must run after initComponents. Sorting ssList here, before any dataset is built, keeps bar
     * order, index numbers and the side label list in step.
     */
    private void initValues() {
        group = new ButtonGroup();
        group.add(radioDefault);
        group.add(radioIndexs);

        radioDefault.setSelected(true);

        // The cast holds because initComponents gives panelCenter a CardLayout; the radio handlers
        // move through this layout.
        mainLayout = (CardLayout) this.panelCenter.getLayout();

        // 700 / 30 ≈ 23.33 pixels per subsystem.
        rate = (double) x / ((double) 30);
        // Collections.sort reorders the list object passed to the constructor in place, into
        // descending order of column 0, so the caller sees the new order.
        Collections.sort(ssList, new FailComparator());

        int size = ssList.size();

        // Example: 40 subsystems give rest = 10, and x += 233.33 truncates to the int 933. With 30
        // or fewer, the width stays 700.
        if (size > 30) {
            int rest = size - 30;
            x += rate * (double) rest;
        }

        defaultMesChart = createDefaultChart();
        MesChartPanel defPanel = new MesChartPanel(this, defaultMesChart, true, false);

        Dimension dim = new Dimension(x, y);
        // The scroll pane keeps a 750x550 viewport, so a names chart wider than that scrolls
        // horizontally.
        Dimension scrollDim = new Dimension(750, 550);

        panelDefaultPlot.add(defPanel);
        panelDefaultPlot.setPreferredSize(dim);

        scrollDefaultContainer.setViewportView(panelDefaultPlot);
        scrollDefaultContainer.setPreferredSize(scrollDim);

        indexsMesChart = createIndexsChart();
        MesChartPanel indexsPanel = new MesChartPanel(this, indexsMesChart, true, false);

        panelIndexsPlot.add(indexsPanel);

        labelIndexsTitle.setText(Utilities.getString("Indices"));

        // Label n names the subsystem that sits at category n in the index chart, since both are
        // built from the same sorted list.
        for (int i = 0; i < size; i++) {
            Subsystem ss = ssList.get(i);
            panelIndexsLabels.add(new JLabel(Integer.toString(i + 1) + ": " + ss.getName()));
        }

        panelIndexsTitle.setBackground(Color.WHITE);
        panelIndexsLabels.setBackground(Color.WHITE);
    }

    public void showMe() {
        this.pack();
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /**
     * Orders subsystems by their column 0 value, largest first. Each value must be a non-null
     * Double, or the cast or unboxing throws during the sort.
     */
    private class FailComparator implements Comparator<Subsystem> {

        @Override
        public int compare(Subsystem o1, Subsystem o2) {
            double fail1 = (Double) treeModel.getModelValueAt(o1, 0);
            double fail2 = (Double) treeModel.getModelValueAt(o2, 0);

            // intercambiado
            return Double.compare(fail2, fail1);
        }
    }

    /**
     * Categories are subsystem names, rotated by spinDomainAxisLabels so long names fit. Cost and
     * availability get separate range axes, a plain one and a percentage one.
     */
    private MesCategoryChart createDefaultChart() {
        MesCategoryDataset failureDataset = getDefaultDatasetFailCost();
        MesCategoryDataset availDataset = getDefaultDatasetAvail();

        MesCategoryChart chart = new MesCategoryChart();
        chart.setTitle(Utilities.getString("Disponibilidad_Costo_de_la_Falta"));
        chart.setDomainTitle(Utilities.getString("Sistemas"));
        chart.spinDomainAxisLabels();

        MesNumberAxis failureAxis = MesAxisFactory.createDefaultAxis();
        chart.addRangeAxis(failureAxis, Utilities.getString("Costo_de_la_Falta") + " [$]");

        MesNumberAxis availAxis = MesAxisFactory.createPorcentualAxis();
        chart.addRangeAxis(availAxis, Utilities.getString("Disponibilidad") + " [%]");

        // Each dataset is tied to its own axis: availability is drawn as shapes on the percent
        // axis, failure cost as bars on the default axis.
        MesCategoryRendererI availRenderer = MesCategoryRendererFactory.createDefaultShapeRenderer();
        chart.addDataset(availAxis, availDataset, availRenderer);

        MesCategoryRendererI failureRenderer = MesCategoryRendererFactory.createBarRenderer();
        chart.addDataset(failureAxis, failureDataset, failureRenderer);

        return chart;
    }

    /**
     * Reads column 3 of the tree model per subsystem; the category key is the subsystem name.
     */
    private MesCategoryDataset getDefaultDatasetAvail() {
        MesCategoryDataset dataset = new MesCategoryDataset(Utilities.getString("Disponibilidad"));

        MesCategorySeries serie = new MesCategorySeries(Utilities.getString("Disponibilidad"));
        // Two subsystems with the same name would share one category key in this series.
        for (int i = 0; i < ssList.size(); i++) {
            Subsystem ss = ssList.get(i);
            double avail = (Double) treeModel.getModelValueAt(ss, 3);
            serie.add(ss.getName(), avail);
        }

        dataset.addSeries(serie);
        return dataset;
    }

    /**
     * Same loop as the availability series but over column 0, the value FailComparator sorts by.
     */
    private MesCategoryDataset getDefaultDatasetFailCost() {
        MesCategoryDataset dataset = new MesCategoryDataset(Utilities.getString("Costo_de_la_falta"));

        MesCategorySeries serie = new MesCategorySeries(Utilities.getString("Costo_de_la_falta"));
        for (int i = 0; i < ssList.size(); i++) {
            Subsystem ss = ssList.get(i);
            double fail = (Double) treeModel.getModelValueAt(ss, 0);
            serie.add(ss.getName(), fail);
        }

        dataset.addSeries(serie);
        return dataset;
    }

    /**
     * Indices
     */
    private MesCategoryChart createIndexsChart() {
        MesCategoryDataset failureDataset = getIndexsDatasetFailCost();
        MesCategoryDataset availDataset = getIndexsDatasetAvail();

        MesCategoryChart chart = new MesCategoryChart();
        chart.setTitle(Utilities.getString("Disponibilidad_Costo_de_la_Falta"));
        chart.setDomainTitle(Utilities.getString("Sistemas"));

        MesNumberAxis failureAxis = MesAxisFactory.createDefaultAxis();
        chart.addRangeAxis(failureAxis, Utilities.getString("Costo_de_la_Falta") + " [$]");

        MesNumberAxis availAxis = MesAxisFactory.createPorcentualAxis();
        chart.addRangeAxis(availAxis, Utilities.getString("Disponibilidad") + " [%]");

        MesCategoryRendererI availRenderer = MesCategoryRendererFactory.createDefaultShapeRenderer();
        chart.addDataset(availAxis, availDataset, availRenderer);

        MesCategoryRendererI failureRenderer = MesCategoryRendererFactory.createBarRenderer();
        chart.addDataset(failureAxis, failureDataset, failureRenderer);

        return chart;
    }

    private MesCategoryDataset getIndexsDatasetAvail() {
        MesCategoryDataset dataset = new MesCategoryDataset(Utilities.getString("Disponibilidad"));

        MesCategorySeries serie = new MesCategorySeries(Utilities.getString("Disponibilidad"));
        for (int i = 0; i < ssList.size(); i++) {
            Subsystem ss = ssList.get(i);
            double avail = (Double) treeModel.getModelValueAt(ss, 3);
            // i + 1 is the 1-based index shown in panelIndexsLabels for the same subsystem.
            serie.add(Integer.toString(i + 1), avail);
        }

        dataset.addSeries(serie);
        return dataset;
    }

    private MesCategoryDataset getIndexsDatasetFailCost() {
        MesCategoryDataset dataset = new MesCategoryDataset(Utilities.getString("Costo_de_la_falta"));

        MesCategorySeries serie = new MesCategorySeries(Utilities.getString("Costo_de_la_falta"));
        for (int i = 0; i < ssList.size(); i++) {
            Subsystem ss = ssList.get(i);
            double fail = (Double) treeModel.getModelValueAt(ss, 0);
            serie.add(Integer.toString(i + 1), fail);
        }

        dataset.addSeries(serie);
        return dataset;
    }

    /**
     * Builds the Swing tree. panelCenter holds two cards: the scrollable names chart is added
     * first ("card2") and the split pane with the index chart and label list second ("card3"). The
     * radio handlers rely on this order through first() and last().
     */
    private void initComponents() {
        panelCenter = new javax.swing.JPanel();
        scrollDefaultContainer = new javax.swing.JScrollPane();
        panelDefaultPlot = new javax.swing.JPanel();
        splitIndexsContainer = new javax.swing.JSplitPane();
        panelIndexsPlot = new javax.swing.JPanel();
        panelIndexLabelsContainer = new javax.swing.JPanel();
        panelIndexsTitle = new javax.swing.JPanel();
        panelIndexsLabels = new javax.swing.JPanel();
        labelIndexsTitle = new javax.swing.JLabel();
        panelSouth = new javax.swing.JPanel();
        radioDefault = new javax.swing.JRadioButton();
        radioIndexs = new javax.swing.JRadioButton();
        jLabel1 = new javax.swing.JLabel();
        buttonExport = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new java.awt.CardLayout());

        scrollDefaultContainer.setPreferredSize(new java.awt.Dimension(750, 550));

        panelDefaultPlot.setMaximumSize(new java.awt.Dimension(32000, 32000));
        // This 400x400 size is replaced in initValues by the computed x by y size.
        panelDefaultPlot.setPreferredSize(new java.awt.Dimension(400, 400));
        panelDefaultPlot.setLayout(new javax.swing.BoxLayout(panelDefaultPlot, javax.swing.BoxLayout.LINE_AXIS));
        scrollDefaultContainer.setViewportView(panelDefaultPlot);

        panelCenter.add(scrollDefaultContainer, "card2");

        // Gives the index chart 600 pixels; the rest goes to the numbered name list.
        splitIndexsContainer.setDividerLocation(600);
        splitIndexsContainer.setDividerSize(4);

        panelIndexsPlot.setLayout(new javax.swing.BoxLayout(panelIndexsPlot, javax.swing.BoxLayout.LINE_AXIS));
        splitIndexsContainer.setLeftComponent(panelIndexsPlot);

        panelIndexLabelsContainer.setLayout(new java.awt.BorderLayout());
        panelIndexLabelsContainer.add(panelIndexsTitle, java.awt.BorderLayout.NORTH);

        panelIndexsLabels.setLayout(new javax.swing.BoxLayout(panelIndexsLabels, javax.swing.BoxLayout.Y_AXIS));

        // Placeholder text; initValues replaces it with the localized title.
        labelIndexsTitle.setText("jLabel2");
        panelIndexsLabels.add(labelIndexsTitle);

        panelIndexLabelsContainer.add(panelIndexsLabels, java.awt.BorderLayout.CENTER);

        splitIndexsContainer.setRightComponent(panelIndexLabelsContainer);

        panelCenter.add(splitIndexsContainer, "card3");

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelSouth.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // The bracketed texts here and on the buttons below are overwritten by initI18NResources.
        radioDefault.setText("<Defecto>");
        radioDefault.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioDefaultActionPerformed(evt);
            }
        });
        panelSouth.add(radioDefault);

        radioIndexs.setText("<Indices>");
        radioIndexs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioIndexsActionPerformed(evt);
            }
        });
        panelSouth.add(radioIndexs);

        // Fixed 40x17 empty label that spaces the radio buttons apart from the action buttons.
        jLabel1.setMaximumSize(new java.awt.Dimension(40, 17));
        jLabel1.setMinimumSize(new java.awt.Dimension(40, 17));
        jLabel1.setPreferredSize(new java.awt.Dimension(40, 17));
        panelSouth.add(jLabel1);

        buttonExport.setText("<Exportar>");
        buttonExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelSouth.add(buttonExport);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelSouth.add(buttonClose);

        getContentPane().add(panelSouth, java.awt.BorderLayout.SOUTH);

        pack();
    }

    private void buttonCloseActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void buttonExportActionPerformed(ActionEvent evt) {
        export();
    }

    /**
     * With exactly two cards, last() always shows the index chart.
     */
    private void radioIndexsActionPerformed(ActionEvent evt) {
        mainLayout.last(panelCenter);
    }

    /**
     * first() shows the names chart, the card that is visible when the dialog opens.
     */
    private void radioDefaultActionPerformed(ActionEvent evt) {
        mainLayout.first(panelCenter);
    }

    /**
     * Offers HTML and Excel as target formats. When the chooser yields no data, nothing is
     * exported and no cursor is changed.
     */
    private void export() {
        int options = MesExporterSaveFileChooser.HTML + MesExporterSaveFileChooser.EXCEL;
        MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this, options);
        MesDataFileChooser dataLocal = fc.getData();
        if (dataLocal == null) {
            return;
        }
        try {
            // Wait cursors are set both on the main system and on this dialog; the finally block
            // restores both whether export succeeds or throws.
            MainSystem.getInstance().waitCursorMode();
            this.setCursor(MainSystem.cursorWait);
            ExportableReport eReport = new ExportableReport();
            eReport.setHeader(Utilities.getString("Costos_Historicos"));
            eReport.setTitle(Utilities.getString("Grafico_Disponibilidad_Costo_de_la_Falta"));
            eReport.setFrom(from);
            eReport.setTo(to);

            ExportableImageCreator exporterCreator = new ExportableImageCreator();
            ExportableImage imageExportable = null;
            // Captures the component behind the selected radio. For the names chart this is
            // panelDefaultPlot itself rather than the scroll pane, so the full chart width is
            // captured. For the index chart it is the split pane, so the name list is included.
            if(radioDefault.isSelected())
                imageExportable = exporterCreator.create(panelDefaultPlot);
            else
                imageExportable = exporterCreator.create(splitIndexsContainer);

            eReport.addExportableObject(imageExportable);

            // The filter picked in the chooser selects the exporter implementation; the same file
            // is given both to the factory and to export.
            IExporter exporter = ExporterFactory.create(dataLocal.getFilter(), eReport, dataLocal.getFile());
            exporter.export(dataLocal.getFile());
            String message = Utilities.getString("Archivo_exportado_exitosamente");
            Utilities.showInfo(this, message);
        } catch (Exception ex) {
            logger.error("Error", ex);
            String message = Utilities.getString("Error_de_exportacion") + ". "
                    + Utilities.getString("Para_mas_informacion_favor_de_revisar_el_log");
            Utilities.showError(this, message);
        } finally {
            this.setCursor(MainSystem.cursorDefault);
            MainSystem.getInstance().defaultCursorMode();
        }
    }

    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonExport;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel labelIndexsTitle;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelDefaultPlot;
    private javax.swing.JPanel panelIndexLabelsContainer;
    private javax.swing.JPanel panelIndexsLabels;
    private javax.swing.JPanel panelIndexsPlot;
    private javax.swing.JPanel panelIndexsTitle;
    private javax.swing.JPanel panelSouth;
    private javax.swing.JRadioButton radioDefault;
    private javax.swing.JRadioButton radioIndexs;
    private javax.swing.JScrollPane scrollDefaultContainer;
    private javax.swing.JSplitPane splitIndexsContainer;
}
