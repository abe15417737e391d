/*
 * Builds a two-tab Swing panel with one subsystem's results. The reliability tab shows a chart and
 * rows of values. The failure-rate tab shows a chart, two extra rows for equipment, and an info
 * panel. The constructor creates the widgets, relabels them, stores the calculator, the subsystem
 * and the precomputed MachineReportData, and then calls initValues. initValues fills both tabs
 * from that data object, and the update handlers call it again. generateReport pairs the five-slot
 * values array with four string arrays that share its indices to build each row, while the compare
 * handlers open summary dialogs for the subsystem's parts.
 */
package cl.cgs.probreliability.ide.dialog;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.ExportableComponentCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.ide.reports.failure.FailureRate;
import cl.cgs.rmes.ide.reports.failure.FailureRateSummaryDialog;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.main.UnitsManager;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;

/**
 * Panel to show the results from a simulation of the system. This panel
 * generates a report in a {@link javax.swing.JTabbedPane} and gives it all the
 * functionalities for the simulation charts.<br>
 * 
 * This panel uses {@link MachineReportData} to get the data.
 * 
 */
public class MachineReportPanel extends javax.swing.JPanel {
    
    /**
     * Window that owns the reliability MesChartPanel and the reliability summary dialog.
     */
    private java.awt.Window parent;
    /**
     * Calculator passed to FailureRate and to the summary dialogs; the report values themselves
     * come from data.
     */
    private PCalculator pc;
    private Subsystem ss;
    /**
     * Precomputed values and charts; nothing here replaces it, so every rebuild shows the same
     * numbers and chart objects.
     */
    private MachineReportData data;
    /**
     * Bold font shared by every label that createPanel makes.
     */
    private java.awt.Font font;
    
    /** Creates a new MachineReportPanel */
    public MachineReportPanel(java.awt.Window parent, PCalculator p, Subsystem ss, MachineReportData data) {
        // initComponents must run first, because initI18NResources and initValues both use the
        // widgets it creates.
        initComponents();
        initI18NResources();
        this.parent = parent;
        this.pc = p;
        this.ss = ss;
        this.data = data;
        // The font is set before initValues because createPanel reads it while building rows; with
        // it still null the labels would get no bold font.
        this.font = getFont().deriveFont(java.awt.Font.BOLD);
        initValues();
    }
    
    /**
     * Public so callers can hide comparison; initValues also calls it for Equipment, whose compare
     * handlers would do nothing.
     */
    public void hideButtonsCompare(){
        buttonCompareReliability.setVisible(false);
        buttonCompareFailFrecuency.setVisible(false);
    }
    
    /**
     * initValues already hides these same buttons on every call, so this matters to callers that
     * show them again.
     */
    public void hideButtonsUpdate(){
        buttonUpdateRealiability.setVisible(false);
        buttonUpdateFailFrecuency.setVisible(false);
    }
    
    /**
     * Replaces the placeholder texts that initComponents sets; tab indices 0 and 1 follow the
     * order of addTab there.
     */
    private void initI18NResources(){        
        TitledBorder b = (TitledBorder)panelReliability.getBorder();        
        b.setTitle(Keys.Grafico_Confiabilidad);
        
        b = (TitledBorder)panelFailFrecuency.getBorder();
        b.setTitle(Keys.Grafico_Tasa_de_Fallas);
        
        tabbed.setTitleAt(0, Keys.Confiabilidad);
        tabbed.setTitleAt(1, Keys.Tasa_de_Fallas);
        
        buttonCompareFailFrecuency.setText("Comparar");
        buttonCompareReliability.setText("Comparar");
        buttonUpdateFailFrecuency.setText("Actualizar");
        buttonUpdateRealiability.setText("Actualizar");
    }
    
    /**
     * Rebuilds both tabs and resets button visibility; it runs from the constructor and from both
     * update handlers, which is why the builders clear their containers first.
     */
    private void initValues() {  
        generateReport();
        generateChart();
        
        buttonUpdateRealiability.setVisible(false);
        buttonUpdateFailFrecuency.setVisible(false);
        if(ss instanceof Equipment){
            hideButtonsCompare();
        }
    }
    
    /** Generates the properties panel from the MachineReportData */
    private void generateReport(){                
        
        // Clearing first keeps a repeated initValues from stacking duplicate rows.
        propertiesPanel.removeAll();
        double[] values = data.getValuesArray();
        
        // All four arrays share the indices of values: 0 reliability, 1 availability, 2 failure
        // cost, 3 an unused slot, 4 annual production.
        String[] titles = getTitles();
        String[] firstUnit = getFirstUnit();
        String[] stringValues = getStringValues(values);
        String[] lastUnit = getLastUnit();
                
        //The reliability (index 0) is not listed in the properties panel
        for(int i = 1 ; i < 5 ; i ++){
            // Each row gets title, prefix, formatted value and suffix from the same index; for i =
            // 2 the label reads "$ " followed by the integer-formatted cost. Slot 3 yields a row
            // with empty labels, so four rows fill the GridLayout(5, 1).
            JPanel panel = createPanel(titles[i], firstUnit[i], stringValues[i], lastUnit[i]);
            propertiesPanel.add(panel);
        }        
        
        //Add text data for the equipment        
        panelFailureRateData.removeAll();
        
        // Only Equipment gets the two failure-rate rows; the arrays' slots 0 and 1 are reused
        // because the loop above is already done with them.
        if(ss instanceof Equipment){
            Equipment equipo = (Equipment)ss;            
            // Failure rate is taken at the equipment's user operation time, then converted to the
            // display unit so it matches the "[1/unit]" suffix built below.
            double fr = FailureRate.getFailureRate(pc, equipo, equipo.getUserOperationTime());
            fr = UnitsManager.transformFailRateUnit(fr);                                    
            
            titles[0] = Utilities.getString("Etapa_ciclo_de_vida") + " :";
            titles[1] = Utilities.getString("Tasa_de_falla_instantanea") + " :";
            
            firstUnit[0] = ""; 
            firstUnit[1] = "";            
            stringValues[0] = equipo.getStageString();
            stringValues[1] = RmesNumberFormat.format(1, fr);            
            lastUnit[0] = "";
            lastUnit[1] = " [1/" + UnitsManager.getFailRateUnitString() + "]";
            
                   
            // The two rows go into panelFailureRateData, whose GridLayout(2, 1) holds exactly
            // these two.
            JPanel panel = createPanel(titles[0], firstUnit[0], stringValues[0], lastUnit[0]);
            panelFailureRateData.add(panel);
            panel = createPanel(titles[1], firstUnit[1], stringValues[1], lastUnit[1]);
            panelFailureRateData.add(panel);
        }
        
        //Add panel for FR        
        panelEquation.removeAll();
        // The info panel is added for any subsystem, not only Equipment, and is cleared first like
        // the other containers.
        panelEquation.add(FailureRate.getInfoPanel(pc, ss));
    }
    
    /**
     * Index 3 is left blank because the value in that slot of data is never shown.
     */
    private String[] getTitles(){
        String[] titles = new String[5];
        titles[0] = Utilities.getString("Confiabilidad") + " :";
        titles[1] = Utilities.getString("Disponibilidad") + " :";
        titles[2] = Utilities.getString("Costos_de_la_falta") + " :";
        titles[3] = "";
        titles[4] = Utilities.getString("Productividad_proyectada") + " :";
        return titles;
    }
    
    /**
     * Only the failure cost (index 2) gets a currency prefix.
     */
    private String[] getFirstUnit(){
        String[] titles = new String[5];
        titles[0] = "";
        titles[1] = "";
        titles[2] = "$ ";
        titles[3] = ""; 
        titles[4] = "";
        return titles;
    }
    
    /**
     * Indices 0 and 1 go through format(1, …) and 2 and 4 through formatInteger; index 3 is set to
     * an empty string, so the -1 that MachineReportData stores there never appears.
     */
    private String[] getStringValues(double[] values){
        String[] stringValues = new String[5];
        
        stringValues[0] = RmesNumberFormat.format(1, values[0]);
        stringValues[1] = RmesNumberFormat.format(1, values[1]);
        stringValues[2] = RmesNumberFormat.formatInteger(values[2]);
        stringValues[3] = "";
        stringValues[4] = RmesNumberFormat.formatInteger(values[4]);
        
        return stringValues;
    }
    
    /**
     * Reliability and availability carry " %" because MachineReportData stores them multiplied by
     * 100; production gets a units-per-year suffix.
     */
    private String[] getLastUnit(){
        String[] titles = new String[5];
        titles[0] = " %";
        titles[1] = " %";
        titles[2] = "";
        titles[3] = "";
        titles[4] = " [" + Utilities.getString("Unidades") + "/" + Utilities.getString("anho") + "]";        
        return titles;
    }
    
    
    /**
     * Builds one centred row: a bold title label and a bold label made by concatenating prefix,
     * value and suffix, for example "" + value + " %" for availability.
     */
    private JPanel createPanel(String title, String fistUnit, String value, String lastUnit){
        JPanel panel = new JPanel();
        panel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER));
        
        JLabel labelTitle = new JLabel(title);
        labelTitle.setFont(font);
        panel.add(labelTitle);
                        
        JLabel labelValue = new JLabel(fistUnit + value + lastUnit);        
        labelValue.setFont(font);
        panel.add(labelValue);
               
        return panel;
    }
    
    /**
     * Returns the same chart object that is shown in the reliability tab, not a copy made here.
     */
    public MesChart getChartReliability(){
        return data.getMesChart();
    }
    
    /** Generates both charts for the panel with the data from the chart generators */
    private void generateChart(){
        // Background is matched to the panel so the chart blends with it; this runs on every
        // rebuild against the same chart object.
        MesXYChart mesChart = data.getMesChart();
        mesChart.getChart().setBackgroundPaint(getBackground());        
        
        panelGraphReliability.removeAll();
        
        // The reliability chart is wrapped in MesChartPanel with the parent window, while the
        // failure chart below uses the plain ChartPanel overload.
        panelGraphReliability.add(new MesChartPanel(parent, mesChart)); 
        
        JFreeChart chart = data.getChartFalla();
        
        chart.setBackgroundPaint(getBackground());
        
        panelGraphFailFrecuency.removeAll();
        panelGraphFailFrecuency.add(generateChart(chart));
        
    }
    
    /**
     * Zero lower and upper domain margins make the curve touch both plot edges; getXYPlot expects
     * an XY plot, so another plot type fails with a cast exception.
     */
    protected ChartPanel generateChart(JFreeChart chart){
        XYPlot plot = chart.getXYPlot();
        plot.getDomainAxis().setLowerMargin(0);
        plot.getDomainAxis().setUpperMargin(0);        
        return new ChartPanel(chart);
    }
    
    /**
     * Removes both reliability buttons from their container; nothing in this class adds them back.
     */
    public void removeGraphButton(){
        panelButtonsReliability.removeAll();
    }
    
    /** Returns the current panel with the graphic being displayed */
    public JPanel getShowingTabPanel(){
        // Any index other than 0 is treated as the failure-rate tab.
        return tabbed.getSelectedIndex() == 0 ? panelReliability : panelFailFrecuency;
    }
    
    
    /** Returns an ExportableReport from this panel */
    public ExportableReport getExportableReport() {
        // Header and title are fixed strings, and the whole panel is handed to
        // ExportableComponentCreator as the report's only object.
        ExportableReport eReport = new ExportableReport();
        eReport.setHeader("Reporte de Sistema");
        eReport.setTitle("Reporte de Sistema");
        eReport.setSubtitle("");                
        
        ExportableComponentCreator expComponent = new ExportableComponentCreator();
        eReport.addExportableObject(expComponent.create(this));     
        
        return eReport;
    }
    
    /**
     * Package-private accessors for the tab index: 0 is reliability and 1 is failure rate, in
     * addTab order.
     */
    int getSelectedTab(){
        return tabbed.getSelectedIndex();
    }
    
    void setSelectedTab(int tab){
        tabbed.setSelectedIndex(tab);
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        // Designer-built layout: each tab holds a centre container with its chart and
        // right-aligned buttons, plus a properties area at the bottom.
        tabbed = new javax.swing.JTabbedPane();
        panelReliability = new javax.swing.JPanel();
        panelRelliabilityContainer = new javax.swing.JPanel();
        panelGraphReliability = new javax.swing.JPanel();
        panelButtonsReliability = new javax.swing.JPanel();
        buttonUpdateRealiability = new javax.swing.JButton();
        buttonCompareReliability = new javax.swing.JButton();
        propertiesPanel = new javax.swing.JPanel();
        panelFailFrecuency = new javax.swing.JPanel();
        panelFailureRateContainer = new javax.swing.JPanel();
        panelGraphFailFrecuency = new javax.swing.JPanel();
        panelButtonslFailFrecuency = new javax.swing.JPanel();
        buttonUpdateFailFrecuency = new javax.swing.JButton();
        buttonCompareFailFrecuency = new javax.swing.JButton();
        propertiesPanelFailureRate = new javax.swing.JPanel();
        panelFailureRateData = new javax.swing.JPanel();
        panelEquation = new javax.swing.JPanel();

        // LINE_AXIS lets the single tabbed pane take the panel's full width.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        tabbed.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);

        // The angle-bracket titles are placeholders that initI18NResources overwrites right after
        // construction.
        panelReliability.setBorder(javax.swing.BorderFactory.createTitledBorder("<Grafico_de_Confiabilidad>"));
        panelReliability.setMinimumSize(new java.awt.Dimension(220, 300));
        panelReliability.setPreferredSize(new java.awt.Dimension(220, 280));
        panelReliability.setLayout(new java.awt.BorderLayout());

        panelRelliabilityContainer.setLayout(new java.awt.BorderLayout());

        panelGraphReliability.setMinimumSize(new java.awt.Dimension(150, 150));
        panelGraphReliability.setPreferredSize(new java.awt.Dimension(150, 250));
        panelGraphReliability.setLayout(new javax.swing.BoxLayout(panelGraphReliability, javax.swing.BoxLayout.LINE_AXIS));
        panelRelliabilityContainer.add(panelGraphReliability, java.awt.BorderLayout.CENTER);

        panelButtonsReliability.setMinimumSize(new java.awt.Dimension(193, 30));
        panelButtonsReliability.setPreferredSize(new java.awt.Dimension(193, 30));
        panelButtonsReliability.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonUpdateRealiability.setText("<Actualizar>");
        buttonUpdateRealiability.setToolTipText("");
        buttonUpdateRealiability.setMaximumSize(new java.awt.Dimension(120, 25));
        buttonUpdateRealiability.setMinimumSize(new java.awt.Dimension(120, 25));
        buttonUpdateRealiability.setPreferredSize(new java.awt.Dimension(120, 25));
        buttonUpdateRealiability.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonUpdateRealiabilityActionPerformed(evt);
            }
        });
        panelButtonsReliability.add(buttonUpdateRealiability);

        buttonCompareReliability.setText("<Comparar>");
        buttonCompareReliability.setToolTipText("");
        buttonCompareReliability.setMaximumSize(new java.awt.Dimension(120, 25));
        buttonCompareReliability.setMinimumSize(new java.awt.Dimension(120, 25));
        buttonCompareReliability.setPreferredSize(new java.awt.Dimension(120, 25));
        buttonCompareReliability.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCompareReliabilityActionPerformed(evt);
            }
        });
        panelButtonsReliability.add(buttonCompareReliability);

        panelRelliabilityContainer.add(panelButtonsReliability, java.awt.BorderLayout.SOUTH);

        panelReliability.add(panelRelliabilityContainer, java.awt.BorderLayout.CENTER);

        propertiesPanel.setMaximumSize(new java.awt.Dimension(32767, 196602));
        propertiesPanel.setMinimumSize(new java.awt.Dimension(108, 110));
        propertiesPanel.setPreferredSize(new java.awt.Dimension(108, 110));
        // Five grid rows hold the four rows that generateReport adds, leaving one cell empty.
        propertiesPanel.setLayout(new java.awt.GridLayout(5, 1));
        panelReliability.add(propertiesPanel, java.awt.BorderLayout.SOUTH);

        tabbed.addTab("<Confiabilidad>", panelReliability);

        panelFailFrecuency.setBorder(javax.swing.BorderFactory.createTitledBorder("<Grafico_Tasa_de_Falla>"));
        panelFailFrecuency.setLayout(new java.awt.BorderLayout());

        panelFailureRateContainer.setLayout(new java.awt.BorderLayout());

        panelGraphFailFrecuency.setMinimumSize(new java.awt.Dimension(150, 150));
        panelGraphFailFrecuency.setPreferredSize(new java.awt.Dimension(150, 250));
        panelGraphFailFrecuency.setLayout(new java.awt.GridLayout(1, 0));
        panelFailureRateContainer.add(panelGraphFailFrecuency, java.awt.BorderLayout.CENTER);

        panelButtonslFailFrecuency.setMinimumSize(new java.awt.Dimension(193, 30));
        panelButtonslFailFrecuency.setPreferredSize(new java.awt.Dimension(193, 30));
        panelButtonslFailFrecuency.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonUpdateFailFrecuency.setText("<Actualizar>");
        buttonUpdateFailFrecuency.setMaximumSize(new java.awt.Dimension(120, 25));
        buttonUpdateFailFrecuency.setMinimumSize(new java.awt.Dimension(120, 25));
        buttonUpdateFailFrecuency.setPreferredSize(new java.awt.Dimension(120, 25));
        buttonUpdateFailFrecuency.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonUpdateFailFrecuencyActionPerformed(evt);
            }
        });
        panelButtonslFailFrecuency.add(buttonUpdateFailFrecuency);

        buttonCompareFailFrecuency.setText("<Comparar>");
        buttonCompareFailFrecuency.setMaximumSize(new java.awt.Dimension(120, 25));
        buttonCompareFailFrecuency.setMinimumSize(new java.awt.Dimension(120, 25));
        buttonCompareFailFrecuency.setPreferredSize(new java.awt.Dimension(120, 25));
        buttonCompareFailFrecuency.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCompareFailFrecuencyActionPerformed(evt);
            }
        });
        panelButtonslFailFrecuency.add(buttonCompareFailFrecuency);

        panelFailureRateContainer.add(panelButtonslFailFrecuency, java.awt.BorderLayout.SOUTH);

        panelFailFrecuency.add(panelFailureRateContainer, java.awt.BorderLayout.CENTER);

        propertiesPanelFailureRate.setMinimumSize(new java.awt.Dimension(108, 160));
        propertiesPanelFailureRate.setPreferredSize(new java.awt.Dimension(108, 160));
        propertiesPanelFailureRate.setLayout(new java.awt.BorderLayout());

        panelFailureRateData.setPreferredSize(new java.awt.Dimension(108, 50));
        // Two rows match the stage and instantaneous-rate rows added only for Equipment.
        panelFailureRateData.setLayout(new java.awt.GridLayout(2, 1));
        propertiesPanelFailureRate.add(panelFailureRateData, java.awt.BorderLayout.NORTH);

        panelEquation.setMinimumSize(new java.awt.Dimension(108, 110));
        panelEquation.setPreferredSize(new java.awt.Dimension(108, 110));
        panelEquation.setLayout(new javax.swing.BoxLayout(panelEquation, javax.swing.BoxLayout.LINE_AXIS));
        propertiesPanelFailureRate.add(panelEquation, java.awt.BorderLayout.CENTER);

        panelFailFrecuency.add(propertiesPanelFailureRate, java.awt.BorderLayout.SOUTH);

        tabbed.addTab("<Tasa_de_Falla>", panelFailFrecuency);

        add(tabbed);
    }// </editor-fold>

    /**
     * The wait cursor is set both globally and on this panel, and the finally block restores both
     * even if initValues throws.
     */
    private void buttonUpdateRealiabilityActionPerformed(java.awt.event.ActionEvent evt) {
        try{
            MainSystem.getInstance().waitCursorMode();
            setCursor(MainSystem.cursorWait);
            // Rebuilds from the stored data, so both tabs are redrawn with the same values and
            // charts.
            initValues();
        }finally{
            setCursor(MainSystem.cursorDefault);
            MainSystem.getInstance().defaultCursorMode();
        }
    }

    /**
     * The dialog opens only when the subsystem has more than one part; with one part or none the
     * click does nothing.
     */
    private void buttonCompareReliabilityActionPerformed(java.awt.event.ActionEvent evt) {
        List<Subsystem> ssList = ss.getSubsystems();
        if(ssList.size() > 1){
            new ReliabilitySummaryDialog(parent, pc, ssList);
        }
    }

    /**
     * Performs the same rebuild as the reliability update, switching only the global cursor.
     */
    private void buttonUpdateFailFrecuencyActionPerformed(java.awt.event.ActionEvent evt) {
        MainSystem.getInstance().waitCursorMode();
        initValues();
        MainSystem.getInstance().defaultCursorMode();
    }

    private void buttonCompareFailFrecuencyActionPerformed(java.awt.event.ActionEvent evt) {
        // Equipment is skipped; for other subsystems the dialog is owned by the main form rather
        // than by parent.
        if(!(ss instanceof Equipment)){
            MainSystem ms = MainSystem.getInstance();
            MainForm mf = ms.getMainForm();
            FailureRateSummaryDialog dialog = new FailureRateSummaryDialog(mf, pc, ss);
            dialog.showMe();
        }
    }
    
    
    /**
     * The compare buttons are protected so subclasses can reach them; the other widgets stay
     * private.
     */
    protected javax.swing.JButton buttonCompareFailFrecuency;
    protected javax.swing.JButton buttonCompareReliability;
    private javax.swing.JButton buttonUpdateFailFrecuency;
    private javax.swing.JButton buttonUpdateRealiability;
    private javax.swing.JPanel panelButtonsReliability;
    private javax.swing.JPanel panelButtonslFailFrecuency;
    private javax.swing.JPanel panelEquation;
    private javax.swing.JPanel panelFailFrecuency;
    private javax.swing.JPanel panelFailureRateContainer;
    private javax.swing.JPanel panelFailureRateData;
    private javax.swing.JPanel panelGraphFailFrecuency;
    private javax.swing.JPanel panelGraphReliability;
    private javax.swing.JPanel panelReliability;
    private javax.swing.JPanel panelRelliabilityContainer;
    private javax.swing.JPanel propertiesPanel;
    private javax.swing.JPanel propertiesPanelFailureRate;
    private javax.swing.JTabbedPane tabbed;

}
