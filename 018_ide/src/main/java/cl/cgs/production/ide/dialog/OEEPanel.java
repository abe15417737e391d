/*
 * Builds a Swing panel that shows OEE indicators for the interval chosen in the parent dialog's
 * calendar: availability, effective usage, a productivity factor, total usage and the product of
 * the first three. The constructor runs a fixed chain of steps. It lays out the widgets, resolves
 * the unit text and localizes the labels, builds a per-period productivity model from the
 * calendar, propagates history over the chain and fills the model, derives the scalar values, and
 * finally builds a chart that receives this panel. The scalar fields are filled before the chart
 * exists, so the getters at the end already return computed values when the chart is created. The
 * export button reuses the same fields and a snapshot of the chart area to write an HTML or Excel
 * report.
 */
package cl.cgs.production.ide.dialog;

import cl.cgs.production.ide.calculate.ProductivityRowDataCalculator;
import cl.cgs.production.ide.calculate.availability.PeriodicRowDataCalculator;
import cl.cgs.production.ide.chart.OEEChart;
import cl.cgs.production.ide.ex.ProductionException;
import cl.cgs.production.ide.model.rowData.ARowData;
import cl.cgs.production.ide.model.rowData.IRowData;
import cl.cgs.production.ide.model.rowData.OEEDataExportModel;
import cl.cgs.production.ide.model.rowData.ProductivityModel;
import cl.cgs.production.ide.model.rowLayer.OEEDataExportLayer;
import cl.cgs.production.ide.model.rowLayer.ProductivityLayer;
import cl.cgs.rmes.common.Chain;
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
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.EffectiveUsage;
import cl.cgs.rmes.historicCore.indicator.Usage;
import cl.cgs.rmes.historicCoreImpl.metric.ex.AllMetricCalculateException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Dimension;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;

public class OEEPanel extends javax.swing.JPanel {

    /**
     * Shared by every instance; it receives a debug dump of each computed value in setData and the
     * exception of a failed export.
     */
    protected static transient PluginLogger logger = PluginServices.getLogger(OEEPanel.class.getName());

    private ProductionDialog parent;
    private JDialog parentWindow;
    /**
     * Real production per date, taken from the parent dialog and passed to the productivity
     * calculator; this class never changes it.
     */
    private Map<Date, Double> realProduction;
    /**
     * Table model with one entry per calendar period; it holds the per-period and accumulated
     * availability, effective usage and usage rows, plus the real production filled by the
     * productivity calculator.
     */
    private ProductivityModel model;
    private OEEChart chart;
    private ProductivityLayer productivityLayer;
    private Date from;
    private Date to;
    /**
     * A through Tdop are computed once, in setData, and keep their default 0 until then. Ratios
     * are fractions (0.9 means 90%), and every T value is in hours because Tc is converted from
     * milliseconds.
     */
    private double A;
    private double Tc;
    private double Td;
    private double Ue;
    private double Tno;
    private double Tgop;
    private double Preal;
    private double Q;
    private double P;
    private double Teo;
    private double OEE;
    private double Ut;
    private double Tmc;
    private double Tdop;
    /**
     * Evaluated during field initialization, before the constructor body runs, so an active
     * workspace with a chain must already exist when the panel is built.
     */
    private String unitSymbol = MainSystem.getInstance().getActiveWorkspace().getChain().getProductivityUnit();
    /**
     * Bracketed unit text such as "[unidades]", assigned only in initUnitSymbol.
     */
    protected String units;

    /**
     * Create a new instance of the OEE Panel.
     *
     * @param parent the parent of the panel
     * @param parentWindow the parent dialog window of the panel
     * @throws ProductionException If the panel can't be created.
     */
    public OEEPanel(ProductionDialog parent, JDialog parentWindow) throws ProductionException {
        // The call order matters: labels must exist before initI18NResources sets their text,
        // parent must be set before initValues reads from it, calculateData needs the model and
        // interval from initValues, and generateChart runs last so the chart sees final values.
        try {
            this.initComponents();
            this.initUnitSymbol();
            this.parent = parent;
            this.parentWindow = parentWindow;
            this.initI18NResources();
            this.initValues();
            this.calculateData();
            this.generateChart();
        } catch (Exception ex) {
            // Every failure, including runtime ones such as a NullPointerException, reaches the
            // caller as a single ProductionException, and the half-built panel is discarded.
            throw new ProductionException(ex);
        }
    }

    /**
     * Falls back to a default unit name when the chain has none, and builds
     * the bracketed units text.
     */
    private void initUnitSymbol() {
        // An empty unit name becomes "unidades". A null name would throw here, and the constructor
        // would wrap that throw.
        this.unitSymbol = this.unitSymbol.isEmpty() ? "unidades" : this.unitSymbol;
        this.units = "[" + unitSymbol + "]";
    }

    /**
     * Initializes the I18N resources, like the strings of the Panel.
     */
    private void initI18NResources() {
        // Replaces the literal texts set in initComponents with localized strings and adds a " :"
        // suffix to each title.
        this.buttonExport.setText(Keys.Exportar);
        this.buttonClose.setText(Keys.Cerrar);
        this.textDisp.setText(Utilities.getString("Disponibilidad") + " :");
        this.textUe.setText(Utilities.getString("Utilizacion_Efectiva") + " :");
        this.textFactorProd.setText(Utilities.getString("Factor_de_Productividad") + " :");
        this.textUt.setText(Utilities.getString("Utilizacion_Total") + " :");
        this.jLabel6.setText(Utilities.getString("Capacidad_Nominal_de_la_Planta") + " :");
        this.jLabel7.setText(Utilities.getString("Produccion_Real") + " :");
        ((TitledBorder) this.panelValues.getBorder()).setTitle(Utilities.getString("OEE"));
        ((TitledBorder) this.panelInfo.getBorder()).setTitle(Utilities.getString("Datos"));
    }

    /**
     * Initializes the values of the OEE Panel.
     *
     * @throws CalendarException If error with calendar
     */
    private void initValues() throws CalendarException {
        // Holds the parent's map by reference; it is read later in calculateData.
        this.realProduction = parent.getRealProduction();

        HistoricCalendarPanel calendarPanel = parent.getCalendarPanel();
        // One HistoricPeriodData per calendar period; its size fixes the model's period count, and
        // its order fixes the order of the names.
        List<HistoricPeriodData> listData = calendarPanel.createPeriodsDataList();

        String[] periodNames = this.getPeriodNames(listData);

        this.model = new ProductivityModel(listData.size(), periodNames);
        this.productivityLayer = new ProductivityLayer();

        // The same simple interval is used for propagation, for Tc in setData and for the report's
        // from/to dates.
        this.from = this.parent.getCalendarPanel().getSimpleInterval().getFromAsDate();
        this.to = this.parent.getCalendarPanel().getSimpleInterval().getToAsDate();
    }

    /**
     * Calculates the data needed for calculate OEE and the productivity model.
     *
     * @throws CalendarException If error with calendar
     * @throws PropagationException If error with propagation
     * @throws AllMetricCalculateException If error calculating metrics.
     */
    private void calculateData() throws CalendarException, PropagationException, AllMetricCalculateException {
        // Fills the model in four passes (availability, effective usage, usage, then productivity)
        // and only then derives the scalar values. Each pass passes the calculator two fresh maps,
        // one for the accumulated result and one for the per-period result.
        HistoricCalendarPanel calendarPanel = this.parent.getCalendarPanel();
        PeriodicRowDataCalculator availabilityCalculator = PeriodicRowDataCalculator.getInstance();
        Chain chain = MainSystem.getInstance().getActiveWorkspace().getChain();
        ISsPropagator hm = PropagatorFactory.getPropagator();
        // History must be propagated over the whole interval from the chain's root subsystem
        // first, because every calculate call below is given this propagator.
        hm.propagate(chain.getRootSubsystem(), this.from, this.to);

        Map<Subsystem, IRowData> availHash;
        Map<Subsystem, IRowData> accumulatedAvailHash;

        availHash = new HashMap<Subsystem, IRowData>();
        accumulatedAvailHash = new HashMap<Subsystem, IRowData>();

        // The calculator fills both maps keyed by Subsystem. Only the first row of each map is
        // used, and an empty map makes next() throw NoSuchElementException, which the constructor
        // wraps.
        availabilityCalculator.calculate(hm, calendarPanel, Avail.getInstance(), accumulatedAvailHash, availHash);
        IRowData availRow = (ARowData) availHash.values().iterator().next();
        this.model.setAvailData(availRow);
        IRowData accumulatedAvailRow = (ARowData) accumulatedAvailHash.values().iterator().next();
        this.model.setAccumulatedAvailValue(accumulatedAvailRow);

        Map<Subsystem, IRowData> effectiveUsageHash;
        Map<Subsystem, IRowData> accumulatedEffectiveUsageHash;

        effectiveUsageHash = new HashMap<Subsystem, IRowData>();
        accumulatedEffectiveUsageHash = new HashMap<Subsystem, IRowData>();

        // Same pattern as availability, but for the effective usage indicator.
        availabilityCalculator.calculate(hm, calendarPanel, EffectiveUsage.getInstance(), accumulatedEffectiveUsageHash, effectiveUsageHash);

        IRowData effectiveUsageRow = effectiveUsageHash.values().iterator().next();
        this.model.setEffectiveUsageData(effectiveUsageRow);
        IRowData accumulatedEffectiveUsageRow = accumulatedEffectiveUsageHash.values().iterator().next();
        this.model.setAccumulatedEffectiveUsageValue(accumulatedEffectiveUsageRow);

        Map<Subsystem, IRowData> usageHash;
        Map<Subsystem, IRowData> accumulatedUsageHash;

        usageHash = new HashMap<Subsystem, IRowData>();
        accumulatedUsageHash = new HashMap<Subsystem, IRowData>();

        // Same pattern again for total usage, which ends up only in Ut.
        availabilityCalculator.calculate(hm, calendarPanel, Usage.getInstance(), accumulatedUsageHash, usageHash);
        IRowData usageRow = usageHash.values().iterator().next();
        this.model.setUsageData(usageRow);
        IRowData accumulatedUsageRow = accumulatedUsageHash.values().iterator().next();
        this.model.setAccumulatedUsageValue(accumulatedUsageRow);

        ProductivityRowDataCalculator calculator = ProductivityRowDataCalculator.getInstance();
        // Runs after all three indicator rows are in the model and adds real production per period
        // from realProduction.
        calculator.calculate(calendarPanel, this.model, this.realProduction);
        // Must follow the passes above, because setData reads the accumulated values they stored
        // in the model.
        this.setData();
        // Tells table listeners to rebuild columns and rows from the filled model.
        this.model.fireTableStructureChanged();
    }

    /**
     * Calculates and sets to labels the needed values for the OEE panel.
     *
     * @throws CalendarException If error with calendar
     */
    private void setData() throws CalendarException {
        // Example: a 48 h interval with A=0.9 gives Td=43.2; with Ue=0.8, Tno=34.56. With Q=100
        // per hour and Preal=3000, Tgop=(3000-3456)/100=-4.56 and P=(34.56-4.56)/34.56≈0.868. Then
        // OEE=0.9*0.8*0.868≈0.625, Teo≈30.0, Tmc=4.8 and Tdop=8.64. Because Tgop is taken as an
        // absolute value, Preal=3912 gives Tgop=+4.56 and the same P, so producing above Q*Tno
        // lowers P just as producing below it does.
        HistoricCalendarPanel calendarPanel = this.parent.getCalendarPanel();
        //A
        this.A = model.getAccumulatedAvailValue();
        //Tc
        this.Tc = (calendarPanel.getSimpleInterval().getToAsDate().getTime() - calendarPanel.getSimpleInterval().getFromAsDate().getTime()) / (1000.0 * 60.0 * 60.0);
        //Td
        this.Td = this.Tc * this.A;
        //Ue
        this.Ue = model.getAccumulatedEffectiveUsageValue();
        //Tno
        this.Tno = this.Td * this.Ue;
        //Preal
        this.Preal = model.getAccumulatedRealProduction();
        //Q
        this.Q = MainSystem.getInstance().getActiveWorkspace().getChain().getProductivity();
        System.out.print("Plugin---------------> realProd" + this.Preal);
        //Tgop
        this.Tgop = this.Q != 0 ? (this.Preal - this.Q * this.Tno) / this.Q : 0;
        //P 
        this.P = this.Tno != 0 ? (this.Tno - Math.abs(this.Tgop)) / this.Tno : 0;
        //Teo
        this.Teo = this.Tno * this.P;
        //Ut
        this.Ut = this.model.getAccumulatedUsageValue();
        //OEE
        this.OEE = this.A * this.Ue * this.P;
        //Tmc
        this.Tmc = this.Tc - this.Td;
        //Tdop
        this.Tdop = this.Td - this.Tno;

        // The labels with the global values for OEE.
        labelA.setText(RmesNumberFormat.porcentualFormat(1, A));
        // Each ratio is shown with porcentualFormat and a first argument of 1, the same one used
        // for A above.
        labelUe.setText(RmesNumberFormat.porcentualFormat(1, Ue));
        labelP.setText(RmesNumberFormat.porcentualFormat(1, P));
        labelOEE.setText(RmesNumberFormat.porcentualFormat(1, OEE));
        labelUt.setText(RmesNumberFormat.porcentualFormat(1, Ut));
        // Q and Preal are printed as raw doubles, for example "100.0[unidades/h]". The html
        // wrapper makes the label render as HTML.
        labelQ.setText("<html>" + Q + "[" + unitSymbol + "/h]</html>");
        labelRealProd.setText(Preal + "[" + unitSymbol + "]");

        // Dumps all fourteen derived values, including those that only the chart and getters use.
        logger.debug("A: " + A);
        logger.debug("Tc: " + Tc);
        logger.debug("Td: " + Td);
        logger.debug("Ue: " + Ue);
        logger.debug("Tno: " + Tno);
        logger.debug("Preal: " + Preal);
        logger.debug("Q: " + Q);
        logger.debug("Tgop: " + Tgop);
        logger.debug("P: " + P);
        logger.debug("Teo: " + Teo);
        logger.debug("Ut: " + Ut);
        logger.debug("OEE: " + OEE);
        logger.debug("Tmc: " + Tmc);
        logger.debug("Tdop: " + Tdop);

    }

    /**
     * Generates the OEE chart for the OEE panel
     */
    private void generateChart() {
        // The chart receives this panel, whose fields are already set by setData.
        chart = new OEEChart(this);
        MesChartPanel chartPanel = new MesChartPanel(this.parentWindow,chart.getChart());
        // The chart panel is given a 2048x600 size. panelChart stacks its children along the Y
        // axis.
        chartPanel.setChartPanelSize(new Dimension(2048, 600));
        this.panelChart.add(chartPanel);



    }

    /**
     * Returns an array containing the name of each period on the specified
     * list.
     *
     * @param listData a list of periods
     * @return An array containing the name of each period.
     */
    private String[] getPeriodNames(List<HistoricPeriodData> listData) {
        // Names come out in list order, so index i matches period i of the model; an empty list
        // gives an empty array.
        int totalPeriods = listData.size();
        String[] periodNames = new String[totalPeriods];
        for (int i = 0; i < totalPeriods; i++) {
            periodNames[i] = listData.get(i).getName();
        }
        return periodNames;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Builds the static layout. A chart area sits in the center, the OEE values grid and the
        // Datos grid sit below it, and the buttons run along the bottom. Value labels start empty
        // and are filled by setData.
        panelUp = new javax.swing.JPanel();
        panelChart = new javax.swing.JPanel();
        panelData = new javax.swing.JPanel();
        panelValues = new javax.swing.JPanel();
        panelTitleA = new javax.swing.JPanel();
        textDisp = new javax.swing.JLabel();
        panelA = new javax.swing.JPanel();
        labelA = new javax.swing.JLabel();
        panelTitleUe = new javax.swing.JPanel();
        textUe = new javax.swing.JLabel();
        panelUe = new javax.swing.JPanel();
        labelUe = new javax.swing.JLabel();
        panelTitleP = new javax.swing.JPanel();
        textFactorProd = new javax.swing.JLabel();
        panelP = new javax.swing.JPanel();
        labelP = new javax.swing.JLabel();
        panelTitleUt = new javax.swing.JPanel();
        textUt = new javax.swing.JLabel();
        panelUt = new javax.swing.JPanel();
        labelUt = new javax.swing.JLabel();
        panelTitleOEE = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        panelOEE = new javax.swing.JPanel();
        labelOEE = new javax.swing.JLabel();
        panelInfo = new javax.swing.JPanel();
        panelTitleQ = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        panelQ = new javax.swing.JPanel();
        labelQ = new javax.swing.JLabel();
        panelTitleRealProd = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        panelRealProd = new javax.swing.JPanel();
        labelRealProd = new javax.swing.JLabel();
        panelButtons = new javax.swing.JPanel();
        buttonExport = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        panelUp.setLayout(new java.awt.BorderLayout());

        panelChart.setLayout(new javax.swing.BoxLayout(panelChart, javax.swing.BoxLayout.Y_AXIS));
        panelUp.add(panelChart, java.awt.BorderLayout.CENTER);

        panelData.setLayout(new java.awt.BorderLayout());

        panelValues.setBorder(javax.swing.BorderFactory.createTitledBorder("OEE"));
        // Five title/value pairs give ten cells, added row by row, so each title sits immediately
        // left of its value.
        panelValues.setLayout(new java.awt.GridLayout(3, 4));

        panelTitleA.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Font style 0 is Font.PLAIN. The OEE pair below uses 1, Font.BOLD, to stand out.
        textDisp.setFont(new java.awt.Font("Dialog", 0, 10));
        // Placeholder text, replaced by initI18NResources right after construction.
        textDisp.setText("Disponibilidad:");
        panelTitleA.add(textDisp);

        panelValues.add(panelTitleA);

        panelA.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelA.setFont(new java.awt.Font("Dialog", 0, 10));
        panelA.add(labelA);

        panelValues.add(panelA);

        panelTitleUe.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        textUe.setFont(new java.awt.Font("Dialog", 0, 10));
        textUe.setText("Utilizacion_Efectiva:");
        panelTitleUe.add(textUe);

        panelValues.add(panelTitleUe);

        panelUe.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelUe.setFont(new java.awt.Font("Dialog", 0, 10));
        panelUe.add(labelUe);

        panelValues.add(panelUe);

        panelTitleP.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        textFactorProd.setFont(new java.awt.Font("Dialog", 0, 10));
        textFactorProd.setText("Factor_de_Productividad:");
        panelTitleP.add(textFactorProd);

        panelValues.add(panelTitleP);

        panelP.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelP.setFont(new java.awt.Font("Dialog", 0, 10));
        panelP.add(labelP);

        panelValues.add(panelP);

        panelTitleUt.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        textUt.setFont(new java.awt.Font("Dialog", 0, 10));
        textUt.setText("Utilizacion_Total:");
        panelTitleUt.add(textUt);

        panelValues.add(panelTitleUt);

        panelUt.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelUt.setFont(new java.awt.Font("Dialog", 0, 10));
        panelUt.add(labelUt);

        panelValues.add(panelUt);

        panelTitleOEE.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel5.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel5.setText("O.E.E. :");
        panelTitleOEE.add(jLabel5);

        panelValues.add(panelTitleOEE);

        panelOEE.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelOEE.setFont(new java.awt.Font("Dialog", 1, 10));
        panelOEE.add(labelOEE);

        panelValues.add(panelOEE);

        panelData.add(panelValues, java.awt.BorderLayout.CENTER);

        panelInfo.setBorder(javax.swing.BorderFactory.createTitledBorder("Datos"));
        // Holds two title/value pairs: nominal capacity Q and real production.
        panelInfo.setLayout(new java.awt.GridLayout(2, 2));

        panelTitleQ.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel6.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel6.setText("Capacidad_Nominal_de_la_Planta:");
        panelTitleQ.add(jLabel6);

        panelInfo.add(panelTitleQ);

        panelQ.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelQ.setFont(new java.awt.Font("Dialog", 0, 10));
        panelQ.add(labelQ);

        panelInfo.add(panelQ);

        panelTitleRealProd.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel7.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel7.setText("Produccion_Real:");
        panelTitleRealProd.add(jLabel7);

        panelInfo.add(panelTitleRealProd);

        panelRealProd.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelRealProd.setFont(new java.awt.Font("Dialog", 0, 10));
        panelRealProd.add(labelRealProd);

        panelInfo.add(panelRealProd);

        panelData.add(panelInfo, java.awt.BorderLayout.EAST);

        panelUp.add(panelData, java.awt.BorderLayout.SOUTH);

        add(panelUp, java.awt.BorderLayout.CENTER);

        // 2 is FlowLayout.RIGHT, so the buttons are right-aligned.
        panelButtons.setLayout(new java.awt.FlowLayout(2));

        buttonExport.setText("Exportar");
        // The listener only delegates, so the export logic can be called without a button event.
        buttonExport.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExport);

        buttonClose.setText("Cerrar");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        add(panelButtons, java.awt.BorderLayout.SOUTH);
    }

    /**
     * Event generated by the button to close the panel.
     *
     * @param evt the clicked event
     */
    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Closes the whole hosting dialog, not just this panel.
        this.parentWindow.dispose();
    }

    /**
     * Event generated by the button to export the report.
     *
     * @param evt events generated by the button press
     */
    private void buttonExportActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Export runs on the event thread, so the dialog stays unresponsive until the report is
        // written or fails.
        this.export();
    }

    /**
     * Exports the chart and the OEE data table.
     */
    private void export() {
        // The chooser is offered only the HTML and Excel option constants, combined by addition.
        int options = MesExporterSaveFileChooser.HTML + MesExporterSaveFileChooser.EXCEL;
        MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this, options);
        MesDataFileChooser data = fc.getData();
        // With no data from the chooser, the method returns without writing a file or showing a
        // message.
        if (data != null) {
            try {

                // Create the exportable report.
                ExportableReport eReport = new ExportableReport();

                ExportableTableCreatorDefault tableExportable = new ExportableTableCreatorDefault();
                //set title
                eReport.setHeader(Utilities.getString("Overall_Equipment_Effectiveness"));
                eReport.setTitle("OEE");
                eReport.setSubtitle("");
                eReport.setFrom(from);
                eReport.setTo(to);
                // Captures the current content of panelChart as the report image, at 66% width and
                // left-aligned in HTML.
                ExportableImage image = ExportableImageCreator.create(this.panelChart);
                image.setWidth("66%");
                image.setAlighnmentHorizontalHtml(IExportableObject.AlignMentHorizontalHTML.LEFT);
                eReport.addExportableObject(image);

                // Uses the values from the last setData call. The argument order A, P, Ue, Ut,
                // OEE, Q, Preal must match the OEEDataExportModel constructor.
                OEEDataExportModel oeeModel = new OEEDataExportModel(A, P, Ue, Ut, OEE, Q, Preal);
                OEEDataExportLayer oeeLayer = new OEEDataExportLayer();
                ExportableTable exportableTable = (ExportableTable) tableExportable.create(Utilities.getString("Datos"), oeeModel, oeeLayer);
                exportableTable.setAlign(ExportableTable.TableAligment.CENTER);
                exportableTable.addWidth("300px");
                eReport.addExportableObject(exportableTable);

                // The exporter type follows the filter the user picked in the chooser, and it
                // writes to the chosen file.
                IExporter exporter = ExporterFactory.create(data.getFilter(), eReport, data.getFile());
                exporter.export(data.getFile());
                // Messages are owned by the main form rather than this dialog.
                JOptionPane.showMessageDialog(MainSystem.getInstance().getMainForm(),
                        Utilities.getString("Archivo_exportado_exitosamente"),
                        Utilities.getString("Exportacion_exitosa"),
                        JOptionPane.INFORMATION_MESSAGE);
            } catch (Exception ex) {
                // Failures are logged and shown to the user, not rethrown, so the dialog stays
                // open.
                logger.error("Error", ex);
                JOptionPane.showMessageDialog(MainSystem.getInstance().getMainForm(),
                        Utilities.getString("Error_de_exportacion") + ". " + Utilities.getString("Para_mas_informacion_favor_de_revisar_el_log"),
                        Utilities.getString("Error"),
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Widget fields created in initComponents. textX and jLabelN hold titles, and labelX hold the
     * values written by setData.
     */
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonExport;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel labelA;
    private javax.swing.JLabel labelOEE;
    private javax.swing.JLabel labelP;
    private javax.swing.JLabel labelQ;
    private javax.swing.JLabel labelRealProd;
    private javax.swing.JLabel labelUe;
    private javax.swing.JLabel labelUt;
    private javax.swing.JPanel panelA;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelChart;
    private javax.swing.JPanel panelData;
    private javax.swing.JPanel panelInfo;
    private javax.swing.JPanel panelOEE;
    private javax.swing.JPanel panelP;
    private javax.swing.JPanel panelQ;
    private javax.swing.JPanel panelRealProd;
    private javax.swing.JPanel panelTitleA;
    private javax.swing.JPanel panelTitleOEE;
    private javax.swing.JPanel panelTitleP;
    private javax.swing.JPanel panelTitleQ;
    private javax.swing.JPanel panelTitleRealProd;
    private javax.swing.JPanel panelTitleUe;
    private javax.swing.JPanel panelTitleUt;
    private javax.swing.JPanel panelUe;
    private javax.swing.JPanel panelUp;
    private javax.swing.JPanel panelUt;
    private javax.swing.JPanel panelValues;
    private javax.swing.JLabel textDisp;
    private javax.swing.JLabel textFactorProd;
    private javax.swing.JLabel textUe;
    private javax.swing.JLabel textUt;

    /**
     * Returns the A value of the OEE Panel.
     *
     * @return the A value of the OEE Panel.
     */
    public double getA() {
        // Availability as a fraction, 0 until setData has run.
        return this.A;
    }

    /**
     * Product A*Ue*P from setData.
     */
    public double getOEE() {
        return OEE;
    }

    /**
     * Returns the P value of the OEE Panel.
     *
     * @return the P value of the OEE Panel.
     */
    public double getP() {
        // Productivity factor; the absolute value of Tgop keeps it at most 1, and it is 0 when Tno
        // is 0.
        return P;
    }

    /**
     * Returns the Preal value of the OEE Panel.
     *
     * @return the Preal value of the OEE Panel.
     */
    public double getPreal() {
        // Accumulated real production taken from the model.
        return Preal;
    }

    /**
     * Returns the Q value of the OEE Panel.
     *
     * @return the Q value of the OEE Panel.
     */
    public double getQ() {
        // Chain productivity in units per hour; when it is 0, Tgop is forced to 0.
        return Q;
    }

    /**
     * Returns the Tc value of the OEE Panel.
     *
     * @return the Tc value of the OEE Panel.
     */
    public double getTc() {
        // Interval length in hours, from the calendar's millisecond difference.
        return Tc;
    }

    /**
     * Returns the Td value of the OEE Panel.
     *
     * @return the Td value of the OEE Panel.
     */
    public double getTd() {
        // Available hours, Tc*A.
        return Td;
    }

    /**
     * Hours available but not used effectively, Td-Tno.
     */
    public double getTdop() {
        return Tdop;
    }

    /**
     * Returns the Teo value of the OEE Panel.
     *
     * @return the Teo value of the OEE Panel.
     */
    public double getTeo() {
        // Tno*P, in hours.
        return Teo;
    }

    /**
     * Returns the Tgop value of the OEE Panel.
     *
     * @return the Tgop value of the OEE Panel.
     */
    public double getTgop() {
        // Signed hour gap between real production and Q*Tno, divided by Q.
        return Tgop;
    }

    /**
     * Hours lost to unavailability, Tc-Td.
     */
    public double getTmc() {
        return Tmc;
    }

    /**
     * Returns the Tno value of the OEE Panel.
     *
     * @return the Tno value of the OEE Panel.
     */
    public double getTno() {
        // Effectively used hours, Td*Ue.
        return Tno;
    }

    /**
     * Returns the Ue value of the OEE Panel.
     *
     * @return the Ue value of the OEE Panel.
     */
    public double getUe() {
        // Accumulated effective usage fraction.
        return Ue;
    }

    /**
     * Accumulated total usage fraction; it is shown and exported but not part of the OEE product.
     */
    public double getUt() {
        return Ut;
    }

    /**
     * Start of the interval read in initValues.
     */
    public Date getFrom() {
        return from;
    }

    /**
     * Returns the live model field itself, so changes made by a caller affect this panel's table.
     */
    public ProductivityModel getModel() {
        return model;
    }

    /**
     * End of the interval read in initValues.
     */
    public Date getTo() {
        return to;
    }
}
