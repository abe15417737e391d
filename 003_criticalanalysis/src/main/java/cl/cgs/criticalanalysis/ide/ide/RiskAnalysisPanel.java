/*
 * Panel hosted inside a dialog that shows a risk analysis of the given subsystems in two
 * interchangeable views. From the same subsystems and columns it builds two RiskAnalysisChart
 * variants, one with the flag false and one with it true. The first goes on a card of its own; the
 * second goes on a split card next to a numbered list of subsystem names taken from the first
 * chart's sorted map. Radio buttons switch the CardLayout between the two cards, Export writes
 * whichever card is showing as an image report, and Close disposes the host dialog rather than
 * only this panel.
 */
package cl.cgs.criticalanalysis.ide.ide;

import cl.cgs.criticalanalysis.ide.ide.costschart.RiskAnalysisChart;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class RiskAnalysisPanel extends JPanel
{
    /**
     * The host dialog; it is handed to both chart panels and is the window the close button
     * disposes.
     */
    private JDialog parent;
    protected  static transient PluginLogger logger=PluginServices.getLogger(RiskAnalysisPanel.class.getName());
    private MesChartPanel defaultChart;
    private MesChartPanel indexChart;
    /**
     * Taken from panelCenter once initComponents has installed the CardLayout; the radio handlers
     * use it to change cards.
     */
    private CardLayout layout;
    private List<Subsystem> selected;
    private ButtonGroup buttonGroup;
    private JButton jButton1;
    private JButton jButton2;
    private JPanel panelButtons;
    private JPanel panelCenter;
    private JPanel panelDefaultChart;
    private JScrollPane panelIndexIdsScroll;
    private JSplitPane panelIndexSplit;
    private JPanel panelIndexesLabel;
    private JPanel panelSplitIndexesChart;
    private JPanel panelSplitIndexesIndex;
    private JRadioButton radioDefault;
    private JRadioButton radioIndex;
    

    /**
     * Order matters: initComponents creates the panels that createCharts fills, and
     * initIndexOrDefaultPlotLabels reads the CardLayout that initComponents put on panelCenter.
     */
    public RiskAnalysisPanel(JDialog parent, List<Subsystem> selected, TTSsColumn[] columns) 
    {
        this.parent=parent;
        initComponents();
        createCharts(selected, columns);
        initIndexOrDefaultPlotLabels();
        
    }
    
    private void createCharts(List<Subsystem> selected, TTSsColumn[] columns) 
    {
        // Both charts are built from the same input: the false variant fills the default card and
        // the true variant the split card.
        RiskAnalysisChart chartDefault = new RiskAnalysisChart(selected, columns, false);
        this.defaultChart=new MesChartPanel(parent, chartDefault.getChart());     
        this.panelDefaultChart.add(defaultChart);    
        RiskAnalysisChart chartIndex = new RiskAnalysisChart(selected, columns, true);
        this.indexChart=new MesChartPanel(parent, chartIndex.getChart());
        this.panelSplitIndexesChart.add(indexChart);  
        int index=0;
        // Labels follow the key order of the default chart's sorted map and start at 1; with three
        // subsystems the list reads 1 : first name, 2 : second name, 3 : third name.
        Map<Subsystem, Double> sortedMap = chartDefault.getSortedMap();
        for (Subsystem ss: sortedMap.keySet()) {
            JLabel labelNameSubsystem=new JLabel("");
            String label=new StringBuilder().append(Integer.toString(++index)).append(" : ").append(ss.getName()).toString();
            labelNameSubsystem=new JLabel(label);
            this.panelIndexesLabel.add(labelNameSubsystem);            
        }        
    }

    /**
     * The default radio starts selected to match the card CardLayout shows first, card2, the first
     * one added; the ButtonGroup keeps only one radio selected at a time.
     */
    private void initIndexOrDefaultPlotLabels()
    {
        //Radio Buttons
        this.radioDefault.setSelected(true);        
        this.buttonGroup.add(radioDefault);
        this.buttonGroup.add(radioIndex);
        
        //Layout
        this.layout=(CardLayout) panelCenter.getLayout();
    }
    
    /**
     * The image is taken from panelCenter, so it holds whichever card is showing, while the header
     * and title always come from the default chart. Messages are parented to the main window, not
     * the host dialog, and when the chooser returns no data nothing is written and no message
     * appears.
     */
    private void export() 
    {
        int options = MesExporterSaveFileChooser.HTML + MesExporterSaveFileChooser.EXCEL;
        MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this, options);
        MesDataFileChooser data = fc.getData();
        if (data != null)
        {
            try
            {
                ExportableReport eReport = new ExportableReport();               
                eReport.setHeader(defaultChart.getChartTitle());
                eReport.setTitle(defaultChart.getChartTitle());
                eReport.setSubtitle("");
                eReport.addExportableObject(ExportableImageCreator.create(panelCenter));
                IExporter exporter = ExporterFactory.create(data.getFilter(), eReport, data.getFile());
                exporter.export(data.getFile());
                JOptionPane.showMessageDialog(MainSystem.getInstance().getMainForm(), Utilities.getString("Archivo_exportado_exitosamente"),
                        Utilities.getString("Exportacion_exitosa"), JOptionPane.INFORMATION_MESSAGE);
            }
            catch (Exception ex)
            {
                logger.error("Error", ex);
                JOptionPane.showMessageDialog(MainSystem.getInstance().getMainForm(), Utilities.getString("Error_de_exportacion") + ". " + Utilities.getString("Para_mas_informacion_favor_de_revisar_el_log"),
                        Utilities.getString("Error"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    
    private void initComponents()
    {
        buttonGroup = new ButtonGroup();
        panelCenter = new JPanel();
        panelDefaultChart = new JPanel();
        panelIndexSplit = new JSplitPane();
        panelSplitIndexesChart = new JPanel();
        panelSplitIndexesIndex = new JPanel();
        panelIndexIdsScroll = new JScrollPane();
        panelIndexesLabel = new JPanel();
        panelButtons = new JPanel();
        radioDefault = new JRadioButton();
        radioIndex = new JRadioButton();
        jButton2 = new JButton();
        jButton1 = new JButton();

        setLayout(new BorderLayout());

        panelCenter.setBackground(new java.awt.Color(255, 255, 255));
        // card2, added first, is the default chart and card3, added last, is the split index view,
        // which is why the radio handlers can use first and last to pick them.
        panelCenter.setLayout(new CardLayout());
        panelCenter.add(panelDefaultChart, "card2");

        // The divider at 800 pixels leaves the index chart on the left and the numbered list on
        // the right, whose panel asks for a width of 300.
        panelIndexSplit.setDividerLocation(800);
        panelIndexSplit.setDividerSize(4);

        panelIndexSplit.setLeftComponent(panelSplitIndexesChart);

        panelSplitIndexesIndex.setPreferredSize(new Dimension(300, 3));
        panelSplitIndexesIndex.setLayout(new BoxLayout(panelSplitIndexesIndex, BoxLayout.LINE_AXIS));

        panelIndexesLabel.setBackground(new java.awt.Color(255, 255, 255));
        panelIndexesLabel.setLayout(new BoxLayout(panelIndexesLabel, BoxLayout.PAGE_AXIS));
        panelIndexIdsScroll.setViewportView(panelIndexesLabel);

        panelSplitIndexesIndex.add(panelIndexIdsScroll);

        panelIndexSplit.setRightComponent(panelSplitIndexesIndex);

        panelCenter.add(panelIndexSplit, "card3");

        add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        radioDefault.setText(Utilities.getString("Defecto"));
        radioDefault.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioDefaultActionPerformed(evt);
            }
        });
        panelButtons.add(radioDefault);

        radioIndex.setText(Utilities.getString("Indices"));
        radioIndex.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioIndexActionPerformed(evt);
            }
        });
        panelButtons.add(radioIndex);

        jButton2.setText("Exportar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        panelButtons.add(jButton2);

        jButton1.setText("Cerrar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelButtons.add(jButton1);

        add(panelButtons, java.awt.BorderLayout.SOUTH);
    }
    
    /**
     * Disposes the host dialog, which removes this panel along with it.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)
    {
        this.parent.dispose();
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt)
    {
        this.export();
    }

    /**
     * first shows card2, the default chart.
     */
    private void radioDefaultActionPerformed(java.awt.event.ActionEvent evt)
    {
        this.layout.first(panelCenter);
    }

    /**
     * last shows card3, the index chart beside its numbered subsystem list.
     */
    private void radioIndexActionPerformed(java.awt.event.ActionEvent evt)
    {
        this.layout.last(panelCenter);
    }
    
   
}
