/*
 * Modal dialog that shows a jack knife chart and the failure modes of one subsystem in a table, so
 * the user can add manual modes, set GLD017 and open an Ishikawa analysis per mode. On
 * construction it asks the jack knife plugin for a chart and the period's failure modes, then
 * merges them with the modes already configured in action plans into listCfm. Pending per-mode
 * edits are kept in the manager's shared mapCfmToDataContainer, keyed by the mode object. Save
 * copies those edits into the modes, clears the map and hands the analysed modes on; Cancel only
 * clears the map.
 */
package cl.cgs.critialfailuremode.gui;

import cl.cgs.critialfailuremode.gui.gld.VulGldSetterDialog;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.manager.CfmDataContainer;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.critialfailuremode.main.table.models.CfmJackKnifeModel;
import cl.cgs.critialfailuremode.main.table.models.CfmJackKnifeModelNoFModeId;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.keys.PluginsKeysRefactor;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.tinet.ishikawa.to.IshikawaNodo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog para configurar jack knife modos de falla, modos de falla manuales y gld.
 */

public class CfmJackKnifeDialog extends javax.swing.JDialog {


    /**
     * Used only to log a PluginException from the jack knife plugin call.
     */
    private static final PluginLogger log = PluginServices.getLogger(CfmJackKnifeDialog.class);
    
    /*Elementos recibidos*/
    private Subsystem ss;
    /**
     * Shared singleton that supplies the selected interval and the subsystem's action plans, and
     * holds mapCfmToDataContainer, where GLD017, Ishikawa and vulnerability edits wait until save
     * or cancel clears them.
     */
    private CriticalFailureManager manager = CriticalFailureManager.Instance;
    
    /*Jack Knife*/
    private AbstractTableModel tableModel;
    /**
     * Panel returned by the plugin; stays null when the plugin call throws, and then nothing is
     * added to panelJackKnife.
     */
    private JPanel jackKnifePanel;
    /**
     * Backing list for the table rows, in row order; getSelectedFm indexes it directly by row, and
     * getJackKnifeData replaces it wholesale.
     */
    private List<CriticalFailureMode> listCfm= new ArrayList<>();
    /**
     * markX, markY and dataSet come from the plugin result and are passed to every table model
     * built in updateTable; after a failed plugin call they stay 0, 0 and null.
     */
    private double markX = 0;
    private double markY = 0;
    private MesXYDataset dataSet;
    
    /**
     * May be null, as with the two-argument constructor; then no action plan modes are merged
     * first and Save asks no confirmation.
     */
    private CriticalFailureActionPlan actionPlan;
    /**
     * True selects CfmJackKnifeModel, which also receives actionPlan; false selects
     * CfmJackKnifeModelNoFModeId.
     */
    private boolean useDefaultJakcKnifeTableModel;
    
    /**
     * Opens the dialog with no action plan and the default table model.
     */
    public CfmJackKnifeDialog(JDialog parent, Subsystem ss){
        this(parent, ss, null, true);
    }
    
    /**
     * Call order matters: initComponents creates the widgets that i18n touches, ss is set before
     * i18n because the title uses ss.getName(), and initJackKnifePanel fills listCfm and the mark
     * values before updateTable builds the first model from them.
     */
    public CfmJackKnifeDialog(JDialog parent, Subsystem ss, CriticalFailureActionPlan actionPlan, boolean useDefaultJakcKnifeTableModel) {
        super(parent, true);
        this.useDefaultJakcKnifeTableModel = useDefaultJakcKnifeTableModel;
        this.actionPlan = actionPlan;
        initComponents();
        this.ss = ss;
        i18n();
        initJackKnifePanel();
        updateTable();
    }
    
    //Internacionalización
    private void i18n(){
        // Replaces the placeholder texts set in initComponents with localized ones.
        buttonAnalizarModosFalla.setText(Utilities.getString("Analizar_Modos_Falla"));
        buttonGLD.setText(Utilities.getString("Configurar_GLD017"));
        buttonCancel.setText(Keys.Cancelar);
        buttonSave.setText(Keys.Guardar);
        jPanel3.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Modos_Falla_Equipo")));
        jLabel1.setText(Utilities.getString("Nombre_Modo_Falla"));
        setTitle(Utilities.getString("Jack_Knife_Modos_de_Falla")+": " + ss.getName()); 
    }
    
    //Se abre el dialog
    public void showMe(){
        // The size from Utilities overrides the one set by pack, and a null relative component
        // centres the dialog on screen.
        java.awt.Dimension dimension = Utilities.getLargeSizeForPluginDialog();
        this.setSize(dimension);
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }
    
    //Se verifica que la cfm no exista
    private boolean checkCfmExists(String newId){
        // Exact, case-sensitive match on the id via equals, so "Bomba" and "bomba" count as
        // different modes.
        boolean exists = false;
        for(CriticalFailureMode cfm : listCfm){
            if(cfm.getId().equals(newId)){
                exists = true;
                break;
            }
        }
        return exists;
    }
    
    //Agregar modo de falla en tabla
    public void addFmAction(){
        // The blank check trims the text, but the id is stored exactly as typed; "   " is rejected
        // with a notice.
        String newId = textCriticalFmNew.getText();
        if (!newId.trim().isEmpty()) {
            boolean existe = checkCfmExists(newId);
            if (!existe) {
                // Name and id both become the typed text; the manual flag is what later lets
                // removeFmAction and enableButtonRemove accept this row.
                CriticalFailureMode criticalFmNew = new CriticalFailureMode(newId);
                criticalFmNew.setId(newId);
                criticalFmNew.setIsManual(true);
                listCfm.add(criticalFmNew);
                updateTable();
            } else {
                Utilities.showInfo(this, "El modo de falla ingresado ya existe.");
            }
        }else{
            Utilities.showInfo(this, "Debe ingresar un nombre para el modo de falla manual");
        }
    }
    
    //Eliminar modo de falla en tabla
    public void removeFmAction(){
        CriticalFailureMode selectedFm = getSelectedFm();
        // Modes that came from the plugin or from action plans can never be removed here, only
        // manual ones.
        if(selectedFm != null && selectedFm.isManual()){
            int option = Utilities.showYesNoQuestion(this, "Al eliminar modo de falla manual se eliminará toda su información asociada"
                                                        + "\n¿Está seguro que desea eliminarlo?");
            if(option == JOptionPane.YES_OPTION){
                // The model is rebuilt right after removal so that table rows line up with listCfm
                // again.
                listCfm.remove(selectedFm);
                updateTable();
            }
        }else{
            Utilities.showInfo(this, "Debe seleccionar un modo de falla manual.");
        }
    }
    
    //Gld
    private void gldAction(){
        CriticalFailureMode selectedFm = getSelectedFm();
        
        if(selectedFm != null){
            double gld;
            //buscar en el mapa para ver si existe
            CfmDataContainer container = manager.mapCfmToDataContainer.get(selectedFm);
            if (container == null || container.getGLD017() == -1) {
                gld = selectedFm.getGLD017();
            } else {
                gld = container.getGLD017();
            }
                
            // Whatever getGLD017 returns after the setter dialog closes is stored as the new
            // value.
            VulGldSetterDialog dialog = new VulGldSetterDialog(this, gld, selectedFm.getName());
            dialog.showMe();
            
            gld = dialog.getGLD017();
            
            // A container is created on the first edit of this mode and put back into the shared
            // map, where getListFmWithIshikawa later reads it.
            if (container == null) {
                container = new CfmDataContainer();
            }
            
            container.setGLD017(gld);
            
            manager.mapCfmToDataContainer.put(selectedFm, container);
            updateTable();
            
        } else {
            Utilities.showInfo(this, "Debe seleccionar un modo de falla");
        } 
    }

    //Se actualiza tabla modos de falla
    private void updateTable() {
        // Each call builds a fresh model from the current listCfm and jack knife values, so every
        // change to listCfm must be followed by this call to keep rows and list aligned.
        if(useDefaultJakcKnifeTableModel){
            tableModel = new CfmJackKnifeModel(listCfm, markX, markY, dataSet, actionPlan);
        }else{
            tableModel = new CfmJackKnifeModelNoFModeId(listCfm, markX, markY, dataSet);
        }
        table.setModel(tableModel);
        Utilities.updateComponent(table);
    }
    
    /**
     *  
     * @return Retorna tabla de modos de falla
     */
    public JTable getJackKnifeTable() {
        return table;
    }
    
    //Se obtiene el panel jack knife
    private void initJackKnifePanel(){
        // Fills listCfm and the chart values first; the panel is added only if the plugin returned
        // one.
        getJackKnifeData();
        if (jackKnifePanel != null) {
            panelJackKnife.add(jackKnifePanel);
        }
    }
    
    //Se obtiene el modo de falla seleccionado
    private CriticalFailureMode getSelectedFm(){
        // The row index is used directly into listCfm, so it holds only while the table shows rows
        // in list order; -1 (no selection) gives null.
        int row = table.getSelectedRow();
        if(row > -1){
            return listCfm.get(row);
        }
        return null;
    }

    //Se obtiene la data del jack knife
    private void getJackKnifeData() {
        try {
            // Operation name and parameter keys for the jack knife plugin, taken from the shared
            // key constants.
            String NAME = PluginsKeysRefactor.PARAMS_JackKnifeFailureMode.CALCULATE;
            String IN_DIALOG = PluginsKeysRefactor.PARAMS_JackKnifeFailureMode.IN_DIALOG;
            String IN_FROM = PluginsKeysRefactor.PARAMS_JackKnifeFailureMode.IN_FROM;
            String IN_TO = PluginsKeysRefactor.PARAMS_JackKnifeFailureMode.IN_TO;
            String IN_SS_LIST = PluginsKeysRefactor.PARAMS_JackKnifeFailureMode.IN_SS_LIST;
            String IN_WS = PluginsKeysRefactor.PARAMS_JackKnifeFailureMode.IN_WS;
            String IN_LOGO_BACKGROUND = PluginsKeysRefactor.PARAMS_JackKnifeFailureMode.IN_LOGO_BACKGROUND;

            String OUT_PANEL = PluginsKeysRefactor.PARAMS_JackKnifeFailureMode.OUT_PANEL;
            String OUT_LIST_FM = PluginsKeysRefactor.PARAMS_JackKnifeFailureMode.OUT_LIST_FM;
            String OUT_MARK_X = PluginsKeysRefactor.PARAMS_JackKnifeFailureMode.OUT_MARK_X;
            String OUT_MARK_Y = PluginsKeysRefactor.PARAMS_JackKnifeFailureMode.OUT_MARK_Y;
            String OUT_DATASET = PluginsKeysRefactor.PARAMS_JackKnifeFailureMode.OUT_DATASET;

            PluginCentral pc = PluginCentral.getInstance();
            // Plugin looked up by its registered name in the plugin registry.
            Plugin pluginJackKnife = pc.getPlugin("mes.jackknife");
            
            IPluginService pluginService = pluginJackKnife.getInstance().getPluginService();
            
            Map<String, Object> parameters = new HashMap<>();

            parameters.put(IN_DIALOG, this);
            // The period analysed is the manager's selected interval, from and to as dates.
            parameters.put(IN_FROM, manager.selectedInterval.getFromAsDate());
            parameters.put(IN_TO, manager.selectedInterval.getToAsDate());

            //No quiero que compare con los demás subsistemas
            List<Subsystem> listSs = new ArrayList<>();
            // A one-element list, so the chart covers only this subsystem.
            listSs.add(ss);

            parameters.put(IN_SS_LIST, listSs);
            parameters.put(IN_WS, MainSystem.getInstance().getActiveWorkspace());
            parameters.put(IN_LOGO_BACKGROUND, true);
            //Obtiene Jack Knife desde plugin
            Map<String, Object> result = pluginService.serve(NAME, parameters);
            
            //Plugin retorna un panel con chart dentro, se extraen.
            jackKnifePanel = (JPanel) result.get(OUT_PANEL);
            // The chart is expected as the first child of the returned panel's first child; the
            // Arial theme is applied only when that component is a MesChartPanel.
            JPanel panel = (JPanel) jackKnifePanel.getComponent(0);

            if (panel.getComponent(0) instanceof MesChartPanel) {
                MesChartPanel mesChartPanel = (MesChartPanel) panel.getComponent(0);
                MesChart mesChart = mesChartPanel.getMesChart();
                mesChart.applyArialChartTheme();
            }
            
            List<FailureMode> listFm = (List<FailureMode>) result.get(OUT_LIST_FM);
            // Merges the period's modes with those already configured in action plans.
            listCfm = getCriticalFailureModesList(listFm);
            // An empty merged list means neither the period nor any action plan gave modes; a
            // non-empty list with no period modes means every row came from the current action
            // plan.
            if(listCfm.isEmpty()){
                Utilities.showWarn(this, "No se encontraron modos de falla en el periodo ni configurados previamente en el plan de acción.");
            } else if (listFm == null || listFm.isEmpty()){
                Utilities.showWarn(this, "No se encontraron modos de falla en el periodo."
                            + " Se muestran los modos de falla configurados previamente para el plan de acción.");
            }
            // The mark values arrive boxed as Double and are unboxed into the primitive fields.
            markX = (Double) result.get(OUT_MARK_X);
            markY = (Double) result.get(OUT_MARK_Y);
            dataSet = (MesXYDataset) result.get(OUT_DATASET);
            
        } catch (PluginException ex) {
            // On plugin failure the error is only logged; listCfm stays empty and the chart fields
            // keep their defaults.
            log.error("Error", ex);
        }
    }
    
    /**
     * 
     * @return Retorna el jack knife asociado
     */
    public JPanel getJackKnifePanel() {
        return jackKnifePanel;
    }
    
    //Mapa por nombre de los modos de falla de los demás planes de acción del subsistema
    private Map<String, CriticalFailureMode> getMapAllActionPlans(Subsystem subs){
        // Keyed by mode name; if two other plans share a name, the later plan's mode overwrites
        // the earlier entry.
        Map<String, CriticalFailureMode> mapTemp = new HashMap<>();
        List<CriticalFailureActionPlan> listActionPlans = manager.getActionPlansList(subs);
        for (CriticalFailureActionPlan ap : listActionPlans) {
            // The current plan is excluded by identity, not by equals; null entries in the plan
            // list are skipped.
            if (ap != null && ap != this.actionPlan) {
                List<CriticalFailureMode> listFmsAp = ap.getListFm();
                for (CriticalFailureMode cfm : listFmsAp) {
                    mapTemp.put(cfm.getName(), cfm);
                }
            }
        }
        return mapTemp;
    }
    
    //Verifica que el plan de acción tenga modos de falla
    private boolean checkActionPlan(CriticalFailureActionPlan ap){
        // Null-safe check: the plan and its mode list must both exist and the list must be
        // non-empty.
        return ap != null && ap.getListFm() != null && !ap.getListFm().isEmpty();
    }
    
    //Combina los modos de falla del periodo con los ya configurados en planes de acción
    private List<CriticalFailureMode> getCriticalFailureModesList(List<FailureMode> listFmFromSubsystem){
        // Example: current plan holds A and B, the period has A and C, and C exists in another
        // plan; the result is A (current plan object), C (other plan object), then B.
        List<CriticalFailureMode> listReturn = new ArrayList<>();
        Map<String, CriticalFailureMode> mapAP = new HashMap<>();
        
        if(checkActionPlan(actionPlan)){ // obliga a usar action plana actual
            List<CriticalFailureMode> listFmsFromAP = actionPlan.getListFm();
            for (CriticalFailureMode cfm : listFmsFromAP) {
                mapAP.put(cfm.getName(), cfm);
            }
        }    
        
        if (listFmFromSubsystem != null) {
            for (FailureMode fm : listFmFromSubsystem) {
                // Period modes are matched to configured modes by name only, not by id.
                CriticalFailureMode cfm = mapAP.get(fm.getName());
                if (cfm != null) {
                    // Removing a matched mode marks it as used, so the final loop adds only
                    // current plan modes absent from the period.
                    mapAP.remove(cfm.getName());
                } else {
                    //Se verifica en otros planes de accion.....
                    Map<String, CriticalFailureMode> mapAllAp = getMapAllActionPlans(ss);
                    cfm = mapAllAp.get(fm.getName());
                    if (cfm != null) {
                        mapAllAp.remove(cfm.getName());
                    }
                }
                if (cfm != null) {   //Ya existe uno --> se agrega a la lista final
                    listReturn.add(cfm);
                } else { //No existe uno previamente del plan de accion --> se crea nuevo modo de falla
                    // An unmatched period mode gets a new, non-manual CriticalFailureMode with the
                    // period mode's name and id.
                    cfm = new CriticalFailureMode(fm.getName());
                    cfm.setId(fm.getId());
                    listReturn.add(cfm);
                }
            }
        }
        
        //Los modos de falla del plan de acción que quedan en el mapa se agregan -->
        for (String name : mapAP.keySet()) {
            CriticalFailureMode cfm = mapAP.get(name);
            listReturn.add(cfm);
        }
        // Clears the clicked flag on every returned mode, reused ones included.
        for (CriticalFailureMode fm : listReturn) {
            fm.clicked = false;
        }     
        return listReturn;
    }
    
    //Se enciende el botón de eliminar modo de falla
    private void enableButtonRemove(){
        // The instanceof test is already false for null; the notice is shown when the model has
        // set its flag, which is then reset so it shows once per flag.
        if(tableModel != null  && tableModel instanceof CfmJackKnifeModel){
            CfmJackKnifeModel model = (CfmJackKnifeModel) tableModel;
            if(model.showNoIshikawaMessage){
                Utilities.showInfo(this, "Para marcar vulnerable el modo de falla, éste debe contar con un diagrama Ishikawa configurado.");
                model.showNoIshikawaMessage =false;
            }
        }
        CriticalFailureMode selectedFm = getSelectedFm();
        // The remove button is enabled only while a manual mode is selected.
        if(selectedFm != null && selectedFm.isManual()){
            buttonRemove.setEnabled(true);
        }else{
            buttonRemove.setEnabled(false);
        }
    }
    
    //Se obtiene lista de todos los modos de falla que tienen ishikawa
    private List<CriticalFailureMode> getListFmWithIshikawa(){
        List<CriticalFailureMode> list = new ArrayList<>();
        
        // Pending edits from the shared map are copied into each mode; -1 for GLD017 and null for
        // vulnerability mean the container was not edited there.
        for(CriticalFailureMode cfm : listCfm){
            CfmDataContainer container = manager.mapCfmToDataContainer.get(cfm);
            if(container != null){
                IshikawaNodo ishikawaNodo = container.getIshikawaNodo();
                if(ishikawaNodo != null){
                    cfm.setIshikawa(ishikawaNodo);
                }
                double gld = container.getGLD017();
                if(gld != -1){
                    cfm.setGLD017(gld);
                }
                Boolean vul = container.isIsVulnerable();
                if(vul != null){
                    cfm.setVulnerable(vul);
                }
            }
            IshikawaNodo ishikawa = cfm.getIshikawa();            
            // A mode counts as analysed only if its Ishikawa has at least one child node; a
            // diagram holding just a root is left out.
            if(ishikawa != null && !ishikawa.getListaDeNodosHijos().isEmpty()){
                list.add(cfm);
            }
        }
        
        return list;    
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the widget tree; the constructor calls it before anything else uses a widget.
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jPanel6 = new JPanel();
        jLabel1 = new JLabel();
        textCriticalFmNew = new JTextField();
        buttonAdd = new JButton();
        buttonRemove = new JButton();
        jPanel5 = new JPanel();
        jScrollPane1 = new JScrollPane();
        table = new JTable();
        jPanel7 = new JPanel();
        buttonAnalizarModosFalla = new JButton();
        buttonGLD = new JButton();
        buttonSave = new JButton();
        panelJackKnife = new JPanel();
        jPanel2 = new JPanel();
        buttonCancel = new JButton();

        // Closing with the window button disposes the dialog directly, without the Cancel question
        // or clearing the shared map.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Jack Knife Modos de Falla");
        jPanel1.setLayout(new BorderLayout());

        jPanel3.setBorder(BorderFactory.createTitledBorder("Modos de Falla Equipo"));
        jPanel3.setLayout(new BorderLayout());

        jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel1.setText("Nombre Modo Falla:");
        jPanel6.add(jLabel1);

        textCriticalFmNew.setColumns(15);
        jPanel6.add(textCriticalFmNew);

        buttonAdd.setText("+");
        buttonAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonAddActionPerformed(evt);
            }
        });
        jPanel6.add(buttonAdd);

        buttonRemove.setText("-");
        // Starts disabled; enableButtonRemove turns it on when a manual row is selected.
        buttonRemove.setEnabled(false);
        buttonRemove.setPreferredSize(new Dimension(44, 25));
        buttonRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonRemoveActionPerformed(evt);
            }
        });
        jPanel6.add(buttonRemove);

        jPanel3.add(jPanel6, BorderLayout.PAGE_START);

        jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.LINE_AXIS));

        // Placeholder 4×4 model, replaced by updateTable during construction.
        table.setModel(new DefaultTableModel(
            new Object[][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String[] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Mouse release on the table refreshes the remove button and shows any pending Ishikawa
        // notice from the model.
        table.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                tableMouseReleased(evt);
            }
        });
        table.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                tablePropertyChange(evt);
            }
        });
        jScrollPane1.setViewportView(table);

        jPanel5.add(jScrollPane1);

        jPanel3.add(jPanel5, BorderLayout.CENTER);

        jPanel7.setLayout(new FlowLayout(FlowLayout.LEFT));

        buttonAnalizarModosFalla.setText("<Analizar Modo Falla>");
        buttonAnalizarModosFalla.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonAnalizarModosFallaActionPerformed(evt);
            }
        });
        jPanel7.add(buttonAnalizarModosFalla);

        buttonGLD.setText("<Config. GLD017>");
        buttonGLD.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonGLDActionPerformed(evt);
            }
        });
        jPanel7.add(buttonGLD);

        buttonSave.setText("<Guardar>");
        buttonSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonSaveActionPerformed(evt);
            }
        });
        jPanel7.add(buttonSave);

        jPanel3.add(jPanel7, BorderLayout.PAGE_END);

        jPanel1.add(jPanel3, BorderLayout.WEST);

        // Container that receives the plugin's jack knife panel in initJackKnifePanel.
        panelJackKnife.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Jack_Knife")));
        panelJackKnife.setLayout(new BoxLayout(panelJackKnife, BoxLayout.LINE_AXIS));
        jPanel1.add(panelJackKnife, BorderLayout.CENTER);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonCancel.setText("<Cancelar>");
        buttonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        jPanel2.add(buttonCancel);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        // pack gives an initial size; showMe later overrides it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed
        // On confirmation every entry in the shared map is removed, discarding all pending GLD017,
        // Ishikawa and vulnerability edits, and the dialog closes; answering no leaves everything
        // as is.
        int option = Utilities.showYesNoQuestion(this, Utilities.getString("¿Está seguro que desaea cancelar?"));
        if (option == JOptionPane.YES_OPTION) {
            manager.mapCfmToDataContainer.clear();
            dispose();
        }
    }//GEN-LAST:event_buttonCancelActionPerformed

    private void buttonAnalizarModosFallaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonAnalizarModosFallaActionPerformed
        if (getSelectedFm() != null) {
            // The Ishikawa dialog is opened for the selected mode; the table is rebuilt after
            // showMe returns so it reflects any changes.
            CfmIshikawaDialog criticalFailureModeIshikawaDialog = new CfmIshikawaDialog(this, getSelectedFm());
            criticalFailureModeIshikawaDialog.showMe();
            updateTable();
        } else {
            Utilities.showInfo(this, "Debe seleccionar un modo de falla");
        }

    }//GEN-LAST:event_buttonAnalizarModosFallaActionPerformed

    private void buttonAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonAddActionPerformed
        addFmAction();
    }//GEN-LAST:event_buttonAddActionPerformed

    private void buttonGLDActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonGLDActionPerformed
        gldAction();
    }//GEN-LAST:event_buttonGLDActionPerformed

    private void tablePropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_tablePropertyChange
    }//GEN-LAST:event_tablePropertyChange

    private void buttonRemoveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonRemoveActionPerformed
        removeFmAction();
    }//GEN-LAST:event_buttonRemoveActionPerformed

    private void tableMouseReleased(MouseEvent evt) {//GEN-FIRST:event_tableMouseReleased
        enableButtonRemove();
    }//GEN-LAST:event_tableMouseReleased

    private void buttonSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonSaveActionPerformed
        // Defaults to yes, so without an action plan Save proceeds with no question.
        int option = JOptionPane.YES_OPTION;
        if(actionPlan != null){
            option = Utilities.showYesNoQuestion(this, 
                    Utilities.getString("Los_cambios_cambios_hechos_a_los_modos_de_falla_seran_guardados_en_el_plan_de_accion._¿Esta_seguro?"));
        }
        if (option == JOptionPane.YES_OPTION) {
            // Must run before the map is cleared, because it copies the pending edits from the map
            // into the modes.
            List<CriticalFailureMode> list = getListFmWithIshikawa();
            manager.mapCfmToDataContainer.clear();
            // With no analysed mode, nothing is finalized and the dialog stays open with a notice;
            // the pending edits were already copied into the modes.
            if (!list.isEmpty()) {
                // The finalize dialog receives only the analysed modes and the action plan, which
                // may be null; this dialog closes after showMe returns.
                CfmApFinalizeDialog actionPlanDialog = new CfmApFinalizeDialog(this, list, actionPlan, false);
                actionPlanDialog.showMe();
                dispose();
            } else {
                Utilities.showInfo(this, "Debe analizar al menos un modo de falla con diagrama Ishikawa.");
            }
        }
    }//GEN-LAST:event_buttonSaveActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private JButton buttonAdd;
    private JButton buttonAnalizarModosFalla;
    private JButton buttonCancel;
    private JButton buttonGLD;
    private JButton buttonRemove;
    private JButton buttonSave;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JPanel panelJackKnife;
    private JTable table;
    private JTextField textCriticalFmNew;
    // End of variables declaration//GEN-END:variables
}
