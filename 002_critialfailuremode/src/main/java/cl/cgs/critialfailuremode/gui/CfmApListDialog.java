/*
 * Shows the action plans of the manager's currently selected subsystem, together with that
 * subsystem's status and GLD017 value, and lets the user add, modify, clone, view and delete
 * plans. The constructor builds the widgets, applies translated texts, captures the subsystem and
 * loads the plan table. Each action that can change the plans opens a child dialog or calls the
 * manager, then calls updateTable, which rebuilds the list model from the manager. Releasing the
 * mouse over a row shows that plan's failure modes in the lower table and enables or disables the
 * clone button. Selected row indexes are used directly as indexes into the list held by
 * CfmApListModel.
 */
package cl.cgs.critialfailuremode.gui;

import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.critialfailuremode.main.table.TableModelFailureMode;
import cl.cgs.critialfailuremode.main.table.models.CfmApListModel;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CfmApListDialog extends javax.swing.JDialog {

    /**
     * Shared singleton; both the plan data and the selected subsystem are read from it.
     */
    private CriticalFailureManager manager = CriticalFailureManager.Instance;
    /**
     * Subsystem captured once in the constructor; every later manager call that takes a subsystem
     * argument receives this value, except the GLD017 lookup in updateTable.
     */
    private Subsystem ss;
    /**
     * Replaced with a new instance on every updateTable call, so it always wraps the most recently
     * fetched list.
     */
    private CfmApListModel tableModel;

    /**
     * Order matters: initComponents creates the widgets that i18n writes to, and ss must be set
     * before updateTable reads it. The failure-mode table starts with a model built from null
     * rather than from an empty list.
     */
    public CfmApListDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        i18n();

        ss = manager.selectedSubsystem;
        
        setTitle( Utilities.getString( "Planes_de_accion_del_equipo") + " " + ss.getName());
        
        updateTable();
        
        TableModelFailureMode tableModelFailureMode = new TableModelFailureMode(null);
        updateFailureModeTable(tableModelFailureMode);

    }
    
    /**
     * Rebuilds the upper table from the manager and refreshes the two value labels. Because a new
     * model is installed, any previous row selection is lost.
     */
    private void updateTable(){
        List<CriticalFailureActionPlan> actionPlansList
            = manager.getActionPlansList(ss);
        
        // Sorts the returned list in place using the plans' natural ordering, so row 0 is the
        // first plan in that order. The selection handlers rely on this same list order, because
        // they index into it by row.
        Collections.sort(actionPlansList);
        
        tableModel = new CfmApListModel(actionPlansList);

        tableActionPlan.setModel(tableModel);
        
        // Repaints the table after its model is swapped.
        Utilities.updateComponent(tableActionPlan);
        
        // Reads the subsystem from manager.selectedSubsystem instead of ss. Both hold the same
        // value only while the manager's field is left unchanged after construction.
        String gld017 = String.valueOf(manager.getGLD017(manager.selectedSubsystem));
        
        labelGld017Value.setText(gld017);
        
        String status = manager.getStatus(ss).getName();
        
        labelStateValue.setText(status);
        
    }
    
    /**
     * Sizes the dialog to the large plugin size and centres it on the screen, because the location
     * is relative to null. For a modal dialog, setVisible(true) blocks until the dialog is hidden.
     */
    public void showMe() {
              Dimension dimension = Utilities.getLargeSizeForPluginDialog();
        setSize(dimension);
        setLocationRelativeTo(null);
        setVisible(true);
        
    }
    
    /**
     * Opens the plan editor for the selected subsystem with no existing plan. The table is
     * refreshed once showMe returns; if the editor is modal, that happens after it closes, so a
     * newly added plan appears.
     */
    private void addActionPlanAction(){
        
        CfmJackKnifeDialog dialog = 
                new CfmJackKnifeDialog(this, CriticalFailureManager.Instance.selectedSubsystem);
        
        dialog.showMe();
        
        updateTable();
    }
    
    /**
     * Only plans whose getStatus() is false can be cloned; the messages call these closed. The
     * clone is handed to the finalize dialog together with its own failure-mode list. With no row
     * selected, getSelectedRow returns -1 and the user is told to pick one.
     */
    private void cloneActionPlan(){
        
        int selectedRow = tableActionPlan.getSelectedRow();
        
        if(selectedRow != -1){
            
            
        CfmApListModel model = (CfmApListModel) (tableActionPlan.getModel());
        
        // No row sorter is installed on this table, so the view row equals the index into the
        // model's list.
        CriticalFailureActionPlan actionPlan = model.getActionPlansList().get(selectedRow);
        
        
        // A false status is the case the messages describe as closed. The clone button is also
        // enabled only in this case, in the mouse-release handler.
        if(!actionPlan.getStatus()){
            
            CriticalFailureActionPlan apCloned = actionPlan.getClone();
            
            CfmApFinalizeDialog actionPlanDialog = new CfmApFinalizeDialog(this,apCloned.getListFm(),apCloned,true);
            
     
            actionPlanDialog.showMe();
            updateTable();
        }else{
            
            Utilities.showInfo(this, "Sólo se puede clonar un plan de acción cerrado.");
        }
        }else{
            
            Utilities.showInfo(this, "Debe seleccionar un plan de acción cerrado.");
        }
        
        
    }
    
    /**
     * Mirrors cloneActionPlan with the opposite status test. Only plans whose getStatus() is true,
     * which the messages treat as open, are passed to the editor in edit mode. Closed plans are
     * sent to the View option instead.
     */
    private void modifyActionPlanAction(){
        
        int selectedRow = tableActionPlan.getSelectedRow();
        
        if(selectedRow != -1){
            
            
        CfmApListModel model = (CfmApListModel) (tableActionPlan.getModel());
        
        CriticalFailureActionPlan actionPlan = model.getActionPlansList().get(selectedRow);
        
        
        if(actionPlan.getStatus()){
            
            CfmJackKnifeDialog dialog = new CfmJackKnifeDialog(this,
                    CriticalFailureManager.Instance.selectedSubsystem,
                    actionPlan,
                    true);
            
            dialog.showMe();
            updateTable();
        }else{
            
            Utilities.showInfo(this, "Un plan de acción cerrado no puede ser modificado.\n Si desea acceder a la información del plan seleccione la opción \"Ver Plan\" ");
        }
        }else{
            
            Utilities.showInfo(this, "Debe seleccionar un plan de acción.");
        }
        
    }
    
    
    
    /**
     * Overwrites the placeholder texts set in initComponents with translated strings. The table
     * model set here holds sample rows; it is visible only until the constructor's updateTable
     * replaces it.
     */
    private void i18n() {

        labelState.setText(Utilities.getString("Estado") + ":");

        labelStateValue.setText(Utilities.getString("valor_estado"));

        labelGld017Value.setText(Utilities.getString("valor_gld017"));

        tableActionPlan.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {"Plain 1", "1-12-2013", "-", Utilities.getString("Abierto")},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{Keys.Nombre, Utilities.getString("Fecha_de_Ingreso"), Utilities.getString("Fecha_de_Termino"), Utilities.getString("Estado")}));

        buttonAddPlan.setText(Utilities.getString("Agregar_Plan"));

        buttonDelettePlan.setText(Utilities.getString("Eliminar_Plan"));

        buttonModifyPlan.setText(Utilities.getString("Modificar_Plan"));

        buttonViewPlan.setText(Utilities.getString("Ver_Plan"));
        // The close button and the GLD017 caption are not translated through Utilities.getString;
        // the close button takes its text from Keys.
        buttonClose.setText(Keys.Cerrar);
        
        buttonClone.setText("Clonar Plan");

    }
    
    /**
     * Installs the given model on the lower table and makes that table display-only: no focus and
     * no row selection.
     */
    private void updateFailureModeTable(TableModelFailureMode tableModelFailureMode){
    

            tableFailureMode.setModel( tableModelFailureMode);

            tableFailureMode.setFocusable(false);

            tableFailureMode.setRowSelectionAllowed(false); 

    
    }
    
    /**
     * Deletes the selected plan only after a yes/no prompt whose answer code is 0. On success the
     * plan list is reloaded and the failure-mode table is emptied, since the plan whose modes it
     * showed no longer exists. On failure the table is left unchanged and the user is pointed to
     * the log.
     */
    private void removeActionPlanAction(){
        
        CriticalFailureActionPlan actionPlan = getSelectedActionPlan();
        
        if(actionPlan != null){
            
            int option = Utilities.showYesNoQuestion(this, Utilities.getString("Se_eliminara_el_plan_de_accion_seleccionado_junto_con_toda_su_informacion._¿Esta_seguro?"));
        
            if(option == 0){
                
                // Returns false when the manager could not remove the plan; only the true branch
                // changes the display.
                if(manager.removeActionPlan(ss, actionPlan)){
                    
                    Utilities.showInfo(this, Utilities.getString("Plan_de_accion_removido"));
                    
                    updateTable();
                    
                    TableModelFailureMode tableModelFailureMode = new TableModelFailureMode(new ArrayList<CriticalFailureMode>());
        
                    updateFailureModeTable(tableModelFailureMode);

                }else{
                    
                    Utilities.showInfo(this, Utilities.getString("No_se_pudo_eliminar_el_plan_de_accion._Consulte_el_log_para_mas_informacion"));

                }
                
            }
            
            
        }else{
        
            Utilities.showInfo(this, "Debe seleccionar un plan de acción.");
        }                
        
    
    }
    
    /**
     * Returns the plan at the selected row, or null when nothing is selected. Callers use the null
     * case to show the selection message.
     */
    private CriticalFailureActionPlan getSelectedActionPlan(){
    
           int selectedRow = tableActionPlan.getSelectedRow();
        
        if(selectedRow != -1){
            
            
            CfmApListModel model = (CfmApListModel) (tableActionPlan.getModel());
            return model.getActionPlansList().get(selectedRow);
            
            
        }else{
           
            return null;
        }    
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        labelState = new javax.swing.JLabel();
        labelStateValue = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        labelGld017 = new javax.swing.JLabel();
        labelGld017Value = new javax.swing.JLabel();
        scrollActionPlan = new javax.swing.JScrollPane();
        tableActionPlan = new javax.swing.JTable();
        scrollPanelFailureMode = new javax.swing.JScrollPane();
        tableFailureMode = new javax.swing.JTable();
        panelButtons = new javax.swing.JPanel();
        buttonAddPlan = new javax.swing.JButton();
        buttonModifyPlan = new javax.swing.JButton();
        buttonClone = new javax.swing.JButton();
        buttonViewPlan = new javax.swing.JButton();
        buttonDelettePlan = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        // Closing the window through its frame takes the same hide-and-dispose path as the close
        // button.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));

        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));

        jPanel5.setMaximumSize(new java.awt.Dimension(32767, 30));
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelState.setText("<Estado>");
        labelState.setMaximumSize(new java.awt.Dimension(210, 15));
        labelState.setMinimumSize(new java.awt.Dimension(210, 15));
        labelState.setPreferredSize(new java.awt.Dimension(210, 15));
        jPanel5.add(labelState);

        labelStateValue.setText("<valor_estado>");
        jPanel5.add(labelStateValue);

        jPanel1.add(jPanel5);

        jPanel6.setMaximumSize(new java.awt.Dimension(32767, 30));
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelGld017.setText("GLD017:");
        labelGld017.setMaximumSize(new java.awt.Dimension(210, 15));
        labelGld017.setMinimumSize(new java.awt.Dimension(210, 15));
        labelGld017.setPreferredSize(new java.awt.Dimension(210, 15));
        jPanel6.add(labelGld017);

        labelGld017Value.setText("<valor_gld017>");
        jPanel6.add(labelGld017Value);

        jPanel1.add(jPanel6);

        scrollActionPlan.setBorder(javax.swing.BorderFactory.createTitledBorder(Utilities.getString("Planes_de_Accion")));

        tableActionPlan.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {"Plain 1", "1-12-2013", "-", "Abierto"},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Nombre", "Fecha de Ingreso", "Fecha de Término", "Estado"
            }
        ));
        // Selection is acted on in mouseReleased only, so moving the selection with the keyboard
        // neither updates the failure-mode table nor toggles the clone button.
        tableActionPlan.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                tableActionPlanMouseReleased(evt);
            }
        });
        scrollActionPlan.setViewportView(tableActionPlan);

        jPanel1.add(scrollActionPlan);

        scrollPanelFailureMode.setBorder(javax.swing.BorderFactory.createTitledBorder(Utilities.getString("Modos_de_Falla")));

        tableFailureMode.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scrollPanelFailureMode.setViewportView(tableFailureMode);

        jPanel1.add(scrollPanelFailureMode);

        getContentPane().add(jPanel1);

        panelButtons.setMaximumSize(new java.awt.Dimension(32767, 30));
        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonAddPlan.setText("<Agregar Plan>");
        buttonAddPlan.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAddPlanActionPerformed(evt);
            }
        });
        panelButtons.add(buttonAddPlan);

        buttonModifyPlan.setText("<Modificar Plan>");
        buttonModifyPlan.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonModifyPlanActionPerformed(evt);
            }
        });
        panelButtons.add(buttonModifyPlan);

        buttonClone.setText("<Clonar Plan>");
        // Disabled until a row whose plan has a false status is clicked; see
        // tableActionPlanMouseReleased.
        buttonClone.setEnabled(false);
        buttonClone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloneActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClone);

        buttonViewPlan.setText("<Ver Plan>");
        buttonViewPlan.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonViewPlanActionPerformed(evt);
            }
        });
        panelButtons.add(buttonViewPlan);

        buttonDelettePlan.setText("<Eliminar Plan>");
        buttonDelettePlan.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonDelettePlanActionPerformed(evt);
            }
        });
        panelButtons.add(buttonDelettePlan);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons);

        pack();
    }

    /**
     * Closes the dialog
     */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        // Hides and then releases the dialog's native resources; a modal showMe call returns at
        // this point.
        setVisible(false);
        dispose();
    }

    private void buttonAddPlanActionPerformed(java.awt.event.ActionEvent evt) {
        
        addActionPlanAction();
        
        
    }

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
        dispose();
    }

    /**
     * Opens the read-only view for any selected plan, open or closed. The table is not refreshed
     * afterwards, because viewing does not change the list here.
     */
    private void buttonViewPlanActionPerformed(java.awt.event.ActionEvent evt) {
        
        CriticalFailureActionPlan actionPlan = getSelectedActionPlan();
        
        if(actionPlan != null){
                CfmApViewDialog actionPlanDialog = new CfmApViewDialog(this,true,actionPlan);
                
                actionPlanDialog.showMe();
            
        }else{
            
            Utilities.showInfo(this, "Debe seleccionar un plan de acción.");
        }
        
        
    }

    private void buttonModifyPlanActionPerformed(java.awt.event.ActionEvent evt) {
        
        modifyActionPlanAction();
        
    }

    /**
     * Runs after each mouse release on the plan table. It syncs the clone button with the selected
     * plan's status and shows that plan's failure modes. Clicks that leave no row selected change
     * nothing.
     */
    private void tableActionPlanMouseReleased(java.awt.event.MouseEvent evt) {
        
        int selectedRow = tableActionPlan.getSelectedRow();
        
        if(selectedRow != -1){
            
            
        CfmApListModel model = (CfmApListModel) (tableActionPlan.getModel());
        
        CriticalFailureActionPlan actionPlan = model.getActionPlansList().get(selectedRow);
        
        // Clicking an open plan disables cloning and clicking a closed plan enables it, matching
        // the check in cloneActionPlan.
        buttonClone.setEnabled(!actionPlan.getStatus());
        

            List<CriticalFailureMode> listFm = actionPlan.getListFm();
            // Clears the lower table first, so a plan with a null or empty failure-mode list does
            // not keep showing the previous plan's modes.
            updateFailureModeTable(new TableModelFailureMode(new ArrayList<CriticalFailureMode>()));
            
            // For example, a plan with three failure modes replaces the empty model with a
            // three-row model; a plan whose list is null leaves the table empty.
            if(listFm != null && !listFm.isEmpty()){
            
                TableModelFailureMode tableModelFailureMode = new TableModelFailureMode(listFm);
        
                updateFailureModeTable(tableModelFailureMode);
            
            }
            
        }
        
    }

    private void buttonDelettePlanActionPerformed(java.awt.event.ActionEvent evt) {
    // Deletion, including the confirmation prompt, is handled in removeActionPlanAction.
    removeActionPlanAction();
    }

    private void buttonCloneActionPerformed(java.awt.event.ActionEvent evt) {
       
        
        // The status check and the "select a plan" message are handled in cloneActionPlan, so this
        // works even if the button is enabled from a stale selection.
        cloneActionPlan();
        
    }

    private javax.swing.JButton buttonAddPlan;
    private javax.swing.JButton buttonClone;
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonDelettePlan;
    private javax.swing.JButton buttonModifyPlan;
    private javax.swing.JButton buttonViewPlan;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JLabel labelGld017;
    private javax.swing.JLabel labelGld017Value;
    private javax.swing.JLabel labelState;
    private javax.swing.JLabel labelStateValue;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JScrollPane scrollActionPlan;
    private javax.swing.JScrollPane scrollPanelFailureMode;
    private javax.swing.JTable tableActionPlan;
    private javax.swing.JTable tableFailureMode;
}
