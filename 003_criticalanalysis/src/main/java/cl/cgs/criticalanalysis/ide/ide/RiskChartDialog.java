/*
 * Shows a modal dialog with two white tabs, one holding a RiskAnalysisPanel and one a
 * RiskDispersionPanel, both built from the same selected subsystems and column array. The
 * constructor first creates the empty tab panels, then stores its inputs, then fills the tabs.
 * showMe packs the window, centres it on screen and makes it visible.
 */
package cl.cgs.criticalanalysis.ide.ide;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

@SuppressWarnings("serial")
public class RiskChartDialog extends JDialog {
    private TTSsColumn[] columns;
    private List<Subsystem> selected;
    private JPanel panelDispersion;
    private JPanel panelRiskAnalysis;
    private JTabbedPane tabs;

    public RiskChartDialog(JDialog parent,List<Subsystem> selected, TTSsColumn[] columns) {
        super(parent,true);
        initComponents();
        this.columns = columns;
        this.selected = selected;
        // initPanels reads selected and columns, so it has to run after both fields are assigned;
        // called earlier, both panels would receive null.
        initPanels();
    }
    
    public void showMe(){
        pack();
        // Passing null centres the dialog on the screen rather than over the parent dialog.
        setLocationRelativeTo(null);
        setVisible(true);
    }
    
    private void initPanels(){
        // Both tab panels use BorderLayout, so adding without a constraint puts each child in
        // CENTER and it fills the whole tab.
        panelRiskAnalysis.add(new RiskAnalysisPanel(this,selected, columns));
        panelDispersion.add(new RiskDispersionPanel(this,selected, columns));
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        tabs = new JTabbedPane();
        panelRiskAnalysis = new JPanel();
        panelDispersion = new JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelRiskAnalysis.setBackground(new java.awt.Color(255, 255, 255));
        panelRiskAnalysis.setName("Análisis de Riesgo Cuantitativo"); // NOI18N
        panelRiskAnalysis.setLayout(new BorderLayout());
        tabs.addTab("Análisis de Riesgo Cuantitativo", panelRiskAnalysis);

        panelDispersion.setBackground(new java.awt.Color(255, 255, 255));
        panelDispersion.setLayout(new BorderLayout());
        tabs.addTab("Gráfico de dispersión de riesgo", panelDispersion);

        getContentPane().add(tabs, BorderLayout.CENTER);

        pack();
    }
    
}
