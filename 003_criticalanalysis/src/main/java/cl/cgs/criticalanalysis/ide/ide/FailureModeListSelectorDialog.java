/*
 * Lets the user choose which failure modes of a subsystem to keep, working directly on the list
 * the caller passes in. The constructor sorts that list in place, then builds one row per mode
 * with a checkbox and, when the subsystem's critical-analysis plugin data can be read, its CSA and
 * failure cost factors. The map from mode to checkbox ties each row back to its list entry. On OK
 * every mode whose box is unchecked is removed from the list, so afterwards the caller's list
 * holds only the chosen modes; closing the window without OK leaves it sorted but otherwise
 * unchanged.
 */
package cl.cgs.criticalanalysis.ide.ide;

import cl.cgs.criticalanalysis.ide.model.CriticalAnalysisFactorsFM;
import cl.cgs.criticalanalysis.plugin.CriticalAnalysisData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.util.Collections;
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
import javax.swing.JScrollPane;

public class FailureModeListSelectorDialog extends JDialog {

    /**
     * The caller's list, sorted and later trimmed in place; it must be mutable and its elements
     * must be comparable for Collections.sort.
     */
    private List<FailureMode> listFailureModes;
    /**
     * Keyed by FailureMode equality, so if the list holds two equal modes the map keeps only the
     * later row's checkbox and both entries are kept or removed together.
     */
    private Map<FailureMode, JCheckBox> mapCheckboxesToFailureModes;
    private Subsystem selectedSubsystem;
    private JButton buttonOk;
    private JCheckBox checkboxSelectAll;
    private JPanel panelButtons;
    private JPanel panelList;
    private JScrollPane scrollpane;

    /**
     * Both fields are assigned before initList reads them, and initComponents must run first
     * because initList adds its rows to panelList.
     */
    @SuppressWarnings("LeakingThisInConstructor")
    public FailureModeListSelectorDialog(Frame parent, List<FailureMode> listFailureModes, Subsystem selectedSubsystem, boolean modal) {
        super(parent, modal);
        this.listFailureModes = listFailureModes;
        this.selectedSubsystem = selectedSubsystem;
        initComponents();
        initI18NResources();                
        initList();
    }

    /**
     * Replaces the bracketed placeholder captions set in initComponents with the localized keys.
     */
    private void initI18NResources(){
        this.checkboxSelectAll.setText(Keys.Todos);
        this.buttonOk.setText(Keys.Aceptar);
    }
    
    /**
     * pack runs again here because initList added rows after initComponents packed; passing null
     * centres the dialog on the screen.
     */
    public void showMe(){
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }
    
    /**
     * Sorting happens before the rows are built, so rows appear in the list's natural order and
     * buttonOk later walks the entries in that same order.
     */
    @SuppressWarnings("empty-statement")
    private void initList() {
        mapCheckboxesToFailureModes = new HashMap<FailureMode, JCheckBox>();
        Collections.sort(listFailureModes);
        for (FailureMode failureMode : listFailureModes) {
            //Create panel
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            String label = failureMode.getId() + " (" + failureMode.getName() + ")";            
            //Create checkbox
            JCheckBox checkbox = new JCheckBox(label, true);
            Font Arial = new Font("Arial", Font.PLAIN, 9);
            checkbox.setFont(Arial);
            //Ids -1 and -2 start unselected
            if(failureMode.getId().equals("-1") || failureMode.getId().equals("-2"))
            {
                checkbox.setSelected(false);
            }
            panel.add(checkbox);

            try {                
                // The plugin data is fetched again for each mode; a PluginException only skips the
                // two factor labels, and the row still gets its checkbox and its map entry.
                CriticalAnalysisData pluginData = (CriticalAnalysisData) selectedSubsystem.getPluginData("mes.criticalanalysis");
                // Factors are looked up by the mode's name, not by its id.
                CriticalAnalysisFactorsFM fm = pluginData.getMapFailureModesToFactorCSA().get(failureMode.getName());

                double factorCSAfm = fm.getFactorCSA();
                JLabel labelCSA = new JLabel();
                labelCSA.setText(String.valueOf(factorCSAfm));

                panel.add(labelCSA);

                double failureCostFactor = fm.getFailureCostFactor();
                JLabel labelFailureCostFactor = new JLabel();
                labelFailureCostFactor.setText(String.valueOf(failureCostFactor));
                panel.add(labelFailureCostFactor);

            } catch (PluginException ex) {
                Logger.getLogger(FailureModeListSelectorDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            //Set preferred size            
            panel.setPreferredSize(new Dimension(400, 23));
            //Add to panel
            panelList.add(panel);
            
            //Store in map
            mapCheckboxesToFailureModes.put(failureMode, checkbox);            
        }
    }

    private void initComponents() {
        scrollpane = new JScrollPane();
        
        panelList = new JPanel();
        
        panelButtons = new JPanel();
        checkboxSelectAll = new JCheckBox();
        buttonOk = new JButton();
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        
        scrollpane.setBorder(BorderFactory.createTitledBorder("Modos de Falla"));
                
        // The viewport is fixed at 400 by 600 and each row asks for 400 by 23, so roughly 26 rows
        // fit before the list scrolls.
        scrollpane.setMinimumSize(new java.awt.Dimension(400, 600));
        scrollpane.setPreferredSize(new java.awt.Dimension(400, 600));

        panelList.setLayout(new BoxLayout(panelList, BoxLayout.PAGE_AXIS));
        scrollpane.setViewportView(panelList);

        getContentPane().add(scrollpane, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        checkboxSelectAll.setSelected(true);
        checkboxSelectAll.setText("<Todos>");
        checkboxSelectAll.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkboxSelectAllActionPerformed(evt);
            }
        });
        panelButtons.add(checkboxSelectAll);

        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        panelButtons.add(buttonOk);
        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);
        pack();
    }

    

    /**
     * Uses the iterator's own remove so entries can be dropped while walking the list; with modes
     * A, B and C and only B unchecked, the list ends as A, C. The dialog closes afterwards in
     * every case.
     */
    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {

        Iterator<FailureMode> iterator = listFailureModes.iterator();
        while (iterator.hasNext()) {
            FailureMode failureMode = iterator.next();
            JCheckBox checkbox = mapCheckboxesToFailureModes.get(failureMode);
            if (!checkbox.isSelected()) {
                iterator.remove();
            }
        }
        dispose();
    }

    /**
     * Copies the current state of the select-all box to every row, the -1 and -2 rows included, so
     * unticking it clears all rows and ticking it checks all of them.
     */
    private void checkboxSelectAllActionPerformed(java.awt.event.ActionEvent evt) {        
        for (JCheckBox checkbox : mapCheckboxesToFailureModes.values()) {
            checkbox.setSelected(checkboxSelectAll.isSelected());
        }
    }
}
