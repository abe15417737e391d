/*
 * Lets the user view and edit three target values, and whether each one is used, stored as plugin
 * data under the key mes.auuehist on the root subsystem of the active workspace's chain. The
 * constructor builds the widgets, relabels the check boxes from the plugin indicators, limits the
 * text fields to numeric keys, fills them from any stored data and then shows the dialog. Pressing
 * the close button parses the fields and replaces the stored data. Closing the window any other
 * way saves nothing.
 */
package cl.cgs.histauue.ide.dialog;

import cl.cgs.histauue.plugin.AUUEPluginData;
import cl.cgs.rmes.calculators.auuehist.AUUEHistIndicators;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.listeners.textfield.ListenerTextFieldDoubleOnly;

import java.awt.Frame;

public class AUUETargetsDialog extends javax.swing.JDialog {

    private static transient PluginLogger logger = PluginServices.getLogger(AUUETargetsDialog.class.getName());
    private AUUEPluginData auueData;
    private javax.swing.JButton buttonClose;
    private javax.swing.JCheckBox checkAvail;
    private javax.swing.JCheckBox checkEffectiveUsage;
    private javax.swing.JCheckBox checkUsage;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JTextField textAvail;
    private javax.swing.JTextField textEffectiveUsage;
    private javax.swing.JTextField textUsage;

    /**
     * The order matters: every later step uses the widgets that initComponents creates. showMe
     * comes last because, when modal is true, setVisible blocks until the dialog is closed, so any
     * code after it would only run then.
     */
    public AUUETargetsDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        initInternationalization();
        initJTextListeners();
        initData();
        showMe();
    }
    
    private void initJTextListeners() {
        textAvail.addKeyListener(new ListenerTextFieldDoubleOnly());
        textUsage.addKeyListener(new ListenerTextFieldDoubleOnly());
        textEffectiveUsage.addKeyListener(new ListenerTextFieldDoubleOnly());
    }
    
    /**
     * Indicator positions 0, 1 and 2 go to availability, usage and effective usage in that order;
     * these names replace the fixed Spanish labels set in initComponents.
     */
    private void initInternationalization() {
        AUUEHistIndicators aUUEHistIndicators = AUUEHistIndicators.getInstance();
        
        checkAvail.setText(aUUEHistIndicators.getPluginIndicator(0).getName());
        checkUsage.setText(aUUEHistIndicators.getPluginIndicator(1).getName());
        checkEffectiveUsage.setText(aUUEHistIndicators.getPluginIndicator(2).getName());
    }

    private void initData() {
        try {
            // When nothing is stored under the key, the fields keep the defaults from
            // initComponents, with boxes unchecked and targets at 0. A PluginException is only
            // logged and leaves the same defaults.
            auueData = (AUUEPluginData) MainSystem.getInstance().getActiveWorkspace().getChain().getRootSubsystem().getPluginData("mes.auuehist");
            if (auueData != null) {
                checkAvail.setSelected(auueData.isUseAvail());
                checkUsage.setSelected(auueData.isUseUsage());
                checkEffectiveUsage.setSelected(auueData.isUseEffUsage());
                textAvail.setText(RmesNumberFormat.format(2, auueData.getTargetAvail()));
                textUsage.setText(RmesNumberFormat.format(2, auueData.getTargetUsage()));
                textEffectiveUsage.setText(RmesNumberFormat.format(2, auueData.getTargetEffUsage()));
            }
        } catch (PluginException ex) {
            logger.debug("Error", ex);
        }
    }
    
    public final void showMe() {
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void initComponents() {

        panelCenter = new javax.swing.JPanel();
        checkAvail = new javax.swing.JCheckBox();
        textAvail = new javax.swing.JTextField();
        checkUsage = new javax.swing.JCheckBox();
        textUsage = new javax.swing.JTextField();
        checkEffectiveUsage = new javax.swing.JCheckBox();
        textEffectiveUsage = new javax.swing.JTextField();
        panelButtons = new javax.swing.JPanel();
        buttonClose = new javax.swing.JButton();

        // Closing through the window's own button only disposes the dialog; stored data changes
        // only through buttonCloseActionPerformed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Utilities.getString("Targets"));

        panelCenter.setBorder(javax.swing.BorderFactory.createTitledBorder("Targets"));
        // Three rows of two cells, filled left to right, so each check box sits beside its own
        // target field.
        panelCenter.setLayout(new java.awt.GridLayout(3, 2));

        checkAvail.setText("Disponibilidad");
        panelCenter.add(checkAvail);

        textAvail.setText("0");
        panelCenter.add(textAvail);

        checkUsage.setText("Utilización");
        panelCenter.add(checkUsage);

        textUsage.setText("0");
        textUsage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                textUsageActionPerformed(evt);
            }
        });
        panelCenter.add(textUsage);

        checkEffectiveUsage.setText("Utilización Efectiva");
        panelCenter.add(checkEffectiveUsage);

        textEffectiveUsage.setText("0");
        panelCenter.add(textEffectiveUsage);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonClose.setText("Cerrar");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        double targetAvail = 0.0;
        double targetUsage = 0.0;
        double targetEffUsage = 0.0;
        try {
            // A fresh object is filled and stored, replacing whatever was stored before rather
            // than editing it. The fields are parsed in the order availability, usage, effective
            // usage, so the first one that fails to parse stops the rest.
            AUUEPluginData data = new AUUEPluginData();
            targetAvail = RmesNumberFormat.parse(textAvail.getText());
            data.setTargetAvail(targetAvail);
            data.setUseAvail(checkAvail.isSelected());

            targetUsage = RmesNumberFormat.parse(textUsage.getText());
            data.setTargetUsage(targetUsage);
            data.setUseUsage(checkUsage.isSelected());
            
            targetEffUsage = RmesNumberFormat.parse(textEffectiveUsage.getText());
            data.setTargetEffUsage(targetEffUsage);
            data.setUseEffUsage(checkEffectiveUsage.isSelected());

            // Reached only if all three fields parse. Otherwise nothing is saved, the error is
            // shown to the user, and the dialog stays open.
            MainSystem.getInstance().getActiveWorkspace().getChain().getRootSubsystem().putPluginData("mes.auuehist", data);
        } catch (Exception e) {
            logger.error("Error", e);
            // The exception's own message becomes the text shown to the user.
            javax.swing.JOptionPane.showMessageDialog(this, e.getMessage(), Utilities.getString("Error"), javax.swing.JOptionPane.ERROR_MESSAGE);
            return;
        }
        this.dispose();
    }

    private void textUsageActionPerformed(java.awt.event.ActionEvent evt) {

    }

}
