/*
 * Lets the user view and edit the Ishikawa diagram attached to one critical failure mode in a
 * modal dialog. The constructor chooses which diagram to load. A node stored in the manager's map
 * for this failure mode comes first, then the failure mode's own diagram, and otherwise a new
 * diagram built from the failure mode's name. Accept writes the edited diagram back into that
 * shared map and closes; Cancel closes only after a yes answer. A main method launches the dialog
 * on its own.
 */
package cl.cgs.critialfailuremode.gui;

import cl.cgs.critialfailuremode.main.manager.CfmDataContainer;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.tinet.ishikawa.diagrama.JPanelIshikawa;
import cl.tinet.ishikawa.to.IshikawaNodo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class CfmIshikawaDialog extends JDialog {
    
    private static final PluginLogger logger = PluginServices.getLogger(CfmIshikawaDialog.class);
    private JPanelIshikawa panelIshikawa;
    private CriticalFailureMode failureMode;
    /**
     * Shared manager instance whose failure-mode-to-container map is read when the dialog opens
     * and written on Accept.
     */
    private CriticalFailureManager manager = CriticalFailureManager.Instance;

    /**
     * The dialog is always modal over parent. failureMode must not be null whenever no stored
     * diagram exists, since it is then dereferenced.
     */
    public CfmIshikawaDialog(JDialog parent, CriticalFailureMode failureMode) {
        super(parent, true);
        initComponents();
        i18n();
        // Assigned before the lookup below because the map is keyed by this failure mode.
        this.failureMode = failureMode;

        CfmDataContainer dataContainer = manager.mapCfmToDataContainer.get(this.failureMode);
        // A container can exist without a diagram, so both the container and its node are checked
        // before falling back.
        if (dataContainer != null && dataContainer.getIshikawaNodo() != null) {
            panelIshikawa = new JPanelIshikawa(dataContainer.getIshikawaNodo(), null, false) ;
        } else {  // create a new Ishikawa diagram
            if (this.failureMode.getIshikawa() != null) {
                  panelIshikawa = new JPanelIshikawa(this.failureMode.getIshikawa(), null, false);
            } else {
                // With no stored or attached diagram, starts a fresh one from the failure mode's
                // name only.
                panelIshikawa = new JPanelIshikawa(this.failureMode.getName());
            }
        } 
        
        panelMain.add(panelIshikawa);
    }

    /**
     * Fixed size of 830x660, not resizable, and centered on screen. Because the dialog is modal,
     * setVisible blocks until it is disposed.
     */
    public void showMe() {
        Dimension dimension = new Dimension(830, 660);
        setSize(dimension);
        setLocationRelativeTo(null);
        setResizable(false);
        setVisible(true);
    }
    
    /**
     * Final because the constructor calls it. The title appends the selected subsystem through
     * string conversion.
     */
    public final void i18n (){
        buttonAccept.setText(Keys.Aceptar);
        buttonClose.setText(Keys.Cancelar);
        setTitle(Utilities.getString("Grafico_Ishikawa") + ": " + CriticalFailureManager.Instance.selectedSubsystem);
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        panelMain = new JPanel();
        jPanel2 = new JPanel();
        buttonAccept = new JButton();
        buttonClose = new JButton();

        // Closing through the window frame disposes at once, without the confirmation that the
        // Cancel button asks for.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        panelMain.setLayout(new BoxLayout(panelMain, BoxLayout.X_AXIS));
        getContentPane().add(panelMain, BorderLayout.CENTER);

        jPanel2.setMinimumSize(new Dimension(0, 40));
        jPanel2.setPreferredSize(new Dimension(400, 55));
        FlowLayout flowLayout1 = new FlowLayout(FlowLayout.RIGHT);
        flowLayout1.setAlignOnBaseline(true);
        jPanel2.setLayout(flowLayout1);

        buttonAccept.setText("<Aceptar>");
        buttonAccept.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonAcceptActionPerformed(evt);
            }
        });
        jPanel2.add(buttonAccept);

        buttonClose.setText("<Cancelar>");
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        jPanel2.add(buttonClose);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        pack();
    }// </editor-fold>                        

    /**
     * Takes the diagram as currently edited and reuses any existing container so its other
     * contents are kept. It puts the container back into the map, then closes without asking for
     * confirmation.
     */
    private void buttonAcceptActionPerformed(ActionEvent evt) {                                             
        IshikawaNodo ishikawaNodo = panelIshikawa.obtenerDiagramaGenerado();
        CfmDataContainer dataContainer = manager.mapCfmToDataContainer.get(this.failureMode);
        if (dataContainer == null) {
            dataContainer = new CfmDataContainer();
        }
        dataContainer.setIshikawaNodo(ishikawaNodo);
        manager.mapCfmToDataContainer.put(this.failureMode, dataContainer);
        
        dispose();        
    }                                            

    /**
     * Any answer other than yes, including dismissing the question, leaves the dialog open with
     * its edits intact.
     */
    private void buttonCloseActionPerformed(ActionEvent evt) {                                            
        int option = Utilities.showYesNoQuestion(this, "No se aplicarán los cambios realizados.\n ¿Está seguro que desea cancelar?");
        if (option == JOptionPane.YES_OPTION) {
            dispose();
        }
    }                                           


    /**
     * Standalone launch: it tries the Nimbus look and feel, logging any failure and keeping the
     * default. It then opens the dialog for a sample failure mode on the event thread and exits
     * the JVM when the window closes. The constructor and i18n still read the shared manager
     * instance.
     */
    public static void main(String args[]) {
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    // Stops at the first Nimbus entry found.
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CfmIshikawaDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CfmIshikawaDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CfmIshikawaDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(CfmIshikawaDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                CriticalFailureMode criticalFailureMode = new CriticalFailureMode("falla");
                CfmIshikawaDialog dialog = new CfmIshikawaDialog(null,  criticalFailureMode);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.showMe();
            }
        });
    }
    private JButton buttonAccept;
    private JButton buttonClose;
    private JPanel jPanel2;
    private JPanel panelMain;

}
