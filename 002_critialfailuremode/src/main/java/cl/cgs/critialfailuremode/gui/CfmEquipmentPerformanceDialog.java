/*
 * Shows a dialog with two time-series charts for one equipment subsystem and a button that leads
 * on to the action plan list. The constructor runs a period visitor over the equipment once. It
 * then builds two chart data sets from that one result: one uses indicators 0 and 3, the other
 * indicators 1 and 2, each limited to a one-element subsystem list. Each set is wrapped in a
 * chart-specific class, and the chart at index 1 of that wrapper becomes a panel in its own row.
 * Callers construct the dialog and then call showMe to size and display it.
 */
package cl.cgs.critialfailuremode.gui;

import cl.cgs.confiabilidadcomparativa.gui.chart.TimeSeriesChartDataAvailEffUsage;
import cl.cgs.confiabilidadcomparativa.gui.chart.TimeSeriesChartDataMtbfMttr;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.rmes.calculators.DefaultCalculatorPeriodVisitor;
import cl.cgs.rmes.calculators.criticalfailuremode.CriticalFailureModeIndicators;
import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.timeseries.DefaultTimeSeriesChartData;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The content pane stacks three rows vertically: the chart row built from indicators 0 and 3, the
 * chart row built from indicators 1 and 2, and a right-aligned button strip.
 */
@SuppressWarnings("serial")
public class CfmEquipmentPerformanceDialog extends JDialog {
    
    private static final PluginLogger log = PluginServices.getLogger(CfmEquipmentPerformanceDialog.class);   
    private MesChartPanel mesChartPanelAvailUsage;
    private MesChartPanel mesChartPanelMtbfMttr;
    /**
     * Passed as the logo-background argument to both chart wrappers, so both always receive false.
     */
    private final boolean LOGO_BACKGROUND = false;


    /**
     * Only VisitException is caught: it is logged and the dialog stays usable, but it lacks any
     * chart panel not yet added when the exception was thrown. metricPeriodName is handed to both
     * chart wrappers.
     */
    public CfmEquipmentPerformanceDialog(Frame parent, boolean modal, IIntervalCutter intervalCutter, ISsPropagator propagator, Subsystem equipment, String metricPeriodName) {
        super(parent, modal);
        try {
            // initComponents must run first because it creates the buttons and panels that i18n
            // and the chart steps below use.
            initComponents();
            i18n();
            // The title is built from the manager's currently selected subsystem, not from the
            // equipment argument.
            setTitle(Utilities.getString("Rendimiento_equipo") + CriticalFailureManager.Instance.selectedSubsystem.getName());
            
            IContainerIndicators containerIndicators = CriticalFailureModeIndicators.getInstance();
            // The same indicator container is given to the visitor and later supplies indicators
            // by position, so the computed data and the indicators charted come from one source.
            DefaultCalculatorPeriodVisitor periodVisitor = new DefaultCalculatorPeriodVisitor(propagator, intervalCutter, containerIndicators);          
            // The visit must finish before getData is read on the next line, and both chart data
            // sets share that single result.
            equipment.postOrdenSafe(periodVisitor);
            PluginCalculatorPeriodData pgCalcPeriodData = periodVisitor.getData();                     
            // A single-element list, so each indicator is charted for this equipment only.
            List<Subsystem> listOfSubsystems = new ArrayList<>();
            listOfSubsystems.add(equipment);
            
            DefaultTimeSeriesChartData    availTimeSeriesChartData = new DefaultTimeSeriesChartData(pgCalcPeriodData, containerIndicators);
            PluginIndicator pluginIndicatorAvail = containerIndicators.getPluginIndicator(0);
            PluginIndicator pluginIndicatorEffUsage  = containerIndicators.getPluginIndicator(3);
            // Registers the equipment under both indicators that the first chart shows.
            availTimeSeriesChartData.setSubsystemsFor(pluginIndicatorEffUsage, listOfSubsystems);
            availTimeSeriesChartData.setSubsystemsFor(pluginIndicatorAvail, listOfSubsystems);
            
            TimeSeriesChartDataAvailEffUsage chartDataAvail = new TimeSeriesChartDataAvailEffUsage(availTimeSeriesChartData, LOGO_BACKGROUND, metricPeriodName);
            // Only the chart at index 1 of the wrapper is shown, and it is added to the first
            // row's panel.
            mesChartPanelAvailUsage =  new MesChartPanel(this, chartDataAvail.getMesChartAt(1));
            panelChartAvailEffUsage.add(mesChartPanelAvailUsage);
            
            // A separate chart data object over the same period data keeps the second chart's
            // indicator registrations apart from the first chart's.
            DefaultTimeSeriesChartData    mtbfMttrTimeSeriesChartData = new DefaultTimeSeriesChartData(pgCalcPeriodData, containerIndicators);
            PluginIndicator pluginIndicatorMtbf = containerIndicators.getPluginIndicator(1);
            PluginIndicator pluginIndicatorMttr  = containerIndicators.getPluginIndicator(2);
            mtbfMttrTimeSeriesChartData.setSubsystemsFor(pluginIndicatorMtbf, listOfSubsystems);   
            mtbfMttrTimeSeriesChartData.setSubsystemsFor(pluginIndicatorMttr, listOfSubsystems);
            
            availTimeSeriesChartData.setSubsystemsFor(pluginIndicatorEffUsage, listOfSubsystems);
            availTimeSeriesChartData.setSubsystemsFor(pluginIndicatorAvail, listOfSubsystems);         
            TimeSeriesChartDataMtbfMttr chartDataEffectiveUsage = new TimeSeriesChartDataMtbfMttr(mtbfMttrTimeSeriesChartData, LOGO_BACKGROUND, metricPeriodName);
            // Uses the same index-1 chart selection as above, placed in the second row.
            mesChartPanelMtbfMttr =  new MesChartPanel(this, chartDataEffectiveUsage.getMesChartAt(1));
            panelChartMttrMtbf.add(mesChartPanelMtbfMttr);
            
        } catch (VisitException ex) {
            log.error("VisitException", ex);            
        }
    }
    
    /**
     * Replaces the placeholder button captions set in initComponents with localized text.
     */
    private void i18n() {
        buttonGoFailureAnalysis.setText(Utilities.getString("Seguir_analisis_de_fallas"));
        buttonClose.setText(Keys.Cerrar);
    }

    /**
     * Takes the shared large plugin-dialog size and centers the dialog on screen before showing
     * it. When the dialog was built modal, setVisible blocks until it closes.
     */
    public void showMe() {       
        Dimension dimension = Utilities.getLargeSizeForPluginDialog();
        setSize(dimension);
        setLocationRelativeTo(null);
        setVisible(true);
    }


    /**
     * The content pane is a vertical BoxLayout holding the two chart rows and the button strip,
     * added in that order.
     */
    private void initComponents() {

        PanelChartMTTRMTBF = new JPanel();
        panelChartAvailEffUsage = new JPanel();
        panelChartMttrMtbf = new JPanel();
        PanelButtons = new JPanel();
        buttonGoFailureAnalysis = new JButton();
        buttonClose = new JButton();

        PanelChartMTTRMTBF.setMaximumSize(new Dimension(1222, 1222));
        PanelChartMTTRMTBF.setLayout(new BoxLayout(PanelChartMTTRMTBF, BoxLayout.Y_AXIS));

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        // Large maximum sizes let BoxLayout stretch the chart rows into whatever space the dialog
        // has.
        panelChartAvailEffUsage.setMaximumSize(new Dimension(3276, 3276));
        panelChartAvailEffUsage.setLayout(new BoxLayout(panelChartAvailEffUsage, BoxLayout.X_AXIS));
        getContentPane().add(panelChartAvailEffUsage);

        panelChartMttrMtbf.setMaximumSize(new Dimension(3276, 3276));
        panelChartMttrMtbf.setLayout(new BoxLayout(panelChartMttrMtbf, BoxLayout.X_AXIS));
        getContentPane().add(panelChartMttrMtbf);

        // The button strip is capped at 30 pixels tall, so extra height goes to the chart rows.
        PanelButtons.setMaximumSize(new Dimension(32767, 30));
        PanelButtons.setPreferredSize(new Dimension(100, 30));
        PanelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonGoFailureAnalysis.setText("<Seguir_analisis_de_fallas>");
        buttonGoFailureAnalysis.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonGoFailureAnalysisActionPerformed(evt);
            }
        });
        PanelButtons.add(buttonGoFailureAnalysis);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        PanelButtons.add(buttonClose);

        getContentPane().add(PanelButtons);

        // pack gives an initial size, and showMe later replaces it through setSize.
        pack();
    }

    /**
     * The window close and the Close button both hide and then dispose the dialog, which releases
     * its native window resources.
     */
    private void closeDialog(WindowEvent evt) {                             
        setVisible(false);
        this.dispose();
    }                            

    private void buttonCloseActionPerformed(ActionEvent evt) {                                            
        setVisible(false);
        this.dispose();
    }                                           

    /**
     * Disposes this dialog before opening the action plan list modally over the application's main
     * form.
     */
    private void buttonGoFailureAnalysisActionPerformed(ActionEvent evt) {                                                        
        setVisible(false);
        this.dispose();
        
        MainSystem mainSystem = MainSystem.getInstance();
        MainForm mainForm = mainSystem.getMainForm();
        CfmApListDialog actionPlanDialog = new CfmApListDialog(mainForm, true);
        actionPlanDialog.showMe();
    }                                                       

    private JPanel PanelButtons;
    private JPanel PanelChartMTTRMTBF;
    private JButton buttonClose;
    private JButton buttonGoFailureAnalysis;
    private JPanel panelChartAvailEffUsage;
    private JPanel panelChartMttrMtbf;
    
}
