package cl.cgs.critialfailuremode.gui;

import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlanRow;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.critialfailuremode.main.table.editor.CriticalFailActionPlanTableEditor;
import cl.cgs.critialfailuremode.main.table.models.CfmApRowModel;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.tinet.ishikawa.to.Caracteristicas;
import cl.tinet.ishikawa.util.IshikawaConverter;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * Dialog to edit or create action plan
 *
 */
public class CfmApFinalizeDialog extends javax.swing.JDialog {

    private static final PluginLogger log = PluginServices.getLogger(CfmApFinalizeDialog.class);
    private List<CriticalFailureMode> listFm = new ArrayList<CriticalFailureMode>();
    private List<Caracteristicas> listCCs;
    private CfmApRowModel tableModel;
    private CriticalFailureManager manager = CriticalFailureManager.Instance;
    private CriticalFailureActionPlan actionPlan;
    /**
     * Rows created in getInfo for diagram actions that had no row yet.
     */
    private transient List<CriticalFailureActionPlanRow> listRowsNew = new ArrayList<CriticalFailureActionPlanRow>();
    /**
     * All rows of every shown failure mode in table order, filled by initTableRows.
     */
    private transient List<CriticalFailureActionPlanRow> listRows = new ArrayList<CriticalFailureActionPlanRow>();
    /**
     * Row lists the failure modes held before getInfo replaced them, in listFm order.
     */
    private transient List<List<CriticalFailureActionPlanRow>> listRowsOriginal = new ArrayList<List<CriticalFailureActionPlanRow>>();
    /**
     * True when the dialog builds a new plan from existing rows. It changes how row ownership is
     * assigned on save.
     */
    private transient boolean cloning = false;
    /**
     * This is the relative entry date to show in dialog, and should be saved to
     * action plan if this is being created. If the action plan is not creating,
     * it uses his own entry date
     */
    private transient Date dateEntry;

    public CfmApFinalizeDialog(JDialog parent, List<CriticalFailureMode> list, CriticalFailureActionPlan ap, boolean cloning) {
        super(parent, true);
        this.cloning = cloning;
        actionPlan = ap;
        setListFm(list);
        initComponents();

        initStuff();
    }

    /**
     * Calls all needed corresponding routines.
     */
    private void initStuff() {
        // The order matters. getInfo fills the text fields and the failure mode rows before
        // initActionPlan copies those fields and initTableRows reads those rows. setDateEntry must
        // run before initActionPlan so that a new plan gets the date shown. updateActionPlanDate
        // needs a non-null actionPlan, the filled listRows and dateEntry, so it comes after all
        // three. i18n runs while actionPlan may still be null, so a new plan's title has no name.
        i18n();
        getInfo();
        setDateEntry();
        initActionPlan();
        initTableRows();
        updateActionPlanDate();
        setTableEditors();
    }

    /**
     * Sets entry date to dialog.<br>
     * If existe a current action plan the date shown will not be "today", will
     * be this action plan's entry date. To show in table, is needed if is a new
     * action plan or a new row, the actual date user is working with or an
     * Ap's entry date
     */
    private void setDateEntry() {
        // For a new plan (null actionPlan), today's date is kept only in dateEntry. initActionPlan
        // later copies it to the created plan.
        if ((actionPlan != null) && (actionPlan.getDateEntry() != null)) {
            //using action plan entry date
            dateEntry = actionPlan.getDateEntry();
        } else {
            //setting current date as entry date
            dateEntry = new Date();
            if (actionPlan != null) {
                //setting also to the ap, only when AP is not null
                actionPlan.setDateEntry(dateEntry);
            }
        }
        // The old label is removed first, because this method runs again after date edits and
        // would otherwise stack labels.
        panelDateEntry.removeAll();
        panelDateEntry.add(new JLabel(DateFormatRmes.getInstance().formatOnlyDateFormatA(dateEntry)));
    }

    /**
     * Sets the list which contains all failure modes, only those having an
     * Ishikawa diagram, without duplicates
     *
     * @param list
     *
     */
    private void setListFm(List<CriticalFailureMode> list) {
        // Null or empty input leaves listFm empty and the table without rows.
        if ((list != null) && (!list.isEmpty())) {
            for (CriticalFailureMode fm : list) {
                // Failure modes without an Ishikawa diagram are dropped because getInfo builds
                // rows from the diagram. Duplicates are detected with equals.
                if ((fm.getIshikawa() != null) && !(listFm.contains(fm))) {
                    listFm.add(fm);
                }
            }
        }
    }

    /**
     * gets the list of failure modes shown in this dialog
     *
     * @return a List
     */
    public List<CriticalFailureMode> getListFailureModes() {
        return listFm;
    }

    public void showMe() {
        Dimension dimension = Utilities.getLargeSizeForPluginDialog();
        setSize(dimension);
        setLocationRelativeTo(null);
        setResizable(false);
        // The dialog is modal, so this call blocks until dispose.
        setVisible(true);
    }

    /**
     * Verifies if the given row, completed at 100% with its temporal values,
     * is the last pending action among the rows included in this plan
     *
     * @param row
     * @return boolean
     */
    private boolean checkLocalTempCloseCondition(CriticalFailureActionPlanRow row) {
        // Exact comparison: only a progress of exactly 1.0 counts as complete. Rows not included
        // in the plan never block closing, and the edited row itself is skipped by reference.
        boolean equals = row.getAvanceTemp() == 1.0;
        if (equals) {
            for (CriticalFailureActionPlanRow rowAp : listRows) {
                if (rowAp.isIncludeInAp() && (rowAp.getAvanceTemp() < 1.0) && (row != rowAp)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Sets tables cell editors. When the avance column (column number 8) of a
     * row changes, checks the row condition to close the action plan; when a
     * column affecting dates changes, recalculates the plan dates.
     */
    private void setTableEditors() {
        final CriticalFailActionPlanTableEditor editor = new CriticalFailActionPlanTableEditor();
        editor.addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
                // Row and column come from the table selection, not from the event. Column indices
                // 8, 6, 7 and 10 below must match the column order of CfmApRowModel.
                int selectedRow = table.getSelectedRow();
                int selectedColumn = table.getSelectedColumn();
                //the current row selected by cell editor
                CriticalFailureActionPlanRow row = tableModel.getSelectedRow(selectedRow);
                //avance column
                if (selectedColumn == 8) {
                    /*
                     * When column porcent of a row is changing, to 1.0 the 
                     * last action of ap is being closed, if this row  is the
                     * last activity pending or cause to close the plan then
                     * plugin shows a pop up warning about actionplan.
                     */
                    boolean checkCloseCondition = checkLocalTempCloseCondition(row);
                    if (checkCloseCondition) {
                        String msjVulnerability = "";
                        // actionPlan is never null here, since initActionPlan created it before
                        // the editor was set.
                        if (actionPlan.isVulnerable()) {
                            msjVulnerability = "\nAdicionalmente, se eliminarán las vulnerabilidades de los modos de falla asociados.\n";
                        }
                        String msjListAp = "";
                        //action plan list of plans to close
                        List<CriticalFailureActionPlan> listApToClose = getActionPlansClosedByActionRow(row, actionPlan);
                        if ((listApToClose != null) && (!listApToClose.isEmpty())) {
                            String apNames = "";
                            // The loop variable shadows the actionPlan field inside this loop
                            // only.
                            for (CriticalFailureActionPlan actionPlan : listApToClose) {
                                apNames += "\n" + actionPlan.getName();
                            }
                            msjListAp = "\nAdicionalmente, se cerrarán los siguientes planes de acción:"
                                    + "\n" + apNames + "\n";
                        }

                        String message = "Está completando la última acción pendiente. Esto cerrará su plan de acción, "
                                + "\nuna vez cerrado no podrán modificarse sus atributos o acciones. "
                                + msjVulnerability + msjListAp
                                + "\nLos cambios se harán efectivos una vez que guarde el plan y no se podrán deshacer."
                                + "\n¿Desea completar la acción y cerrar el plan?";

                        int showYesNoQuestion = Utilities.showYesNoQuestion(null, message);
                        if (showYesNoQuestion == JOptionPane.NO_OPTION) {
                            // Cancelling fires editingCanceled, which restores the row's temporary
                            // progress and end date from its saved values. Any answer other than
                            // NO_OPTION is taken as acceptance.
                            editor.cancelCellEditing();
                        } else {
                            //disabling checkbox
                            checkOpen.setSelected(false);
                            checkOpen.setEnabled(false);
                        }
                    }
                }

                //columns that affect the plan dates
                if ((selectedColumn == 6)
                        || (selectedColumn == 7)
                        || (selectedColumn == 10)) {
                    // Dates are recalculated first. setDateEntry then only redraws the entry
                    // label, because the plan already holds an entry date.
                    updateActionPlanDate();
                    setDateEntry();
                }
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
                int selectedRow = table.getSelectedRow();
                int selectedColumn = table.getSelectedColumn();
                //avance column
                if (selectedColumn == 8) {
                    //the current row selected by cell editor
                    //since it changes form temporal values are overriding 
                    //row values
                    CriticalFailureActionPlanRow row = tableModel.getSelectedRow(selectedRow);
                    double avance = row.getAvance();
                    // Saved values overwrite the temporary ones so the discarded edit no longer
                    // affects close checks or plan dates.
                    row.setAvanceTemp(avance);
                    row.setFechaTerminoTemp(row.getFechaTermino());
                    tableModel.fireTableStructureChanged();
                    System.out.println("Deteniendo edicion");
                }
            }
        });
        // Registered for Object.class, so it serves every column whose class has no more specific
        // default editor. JTable's own Number and Boolean editors still apply to those classes.
        table.setDefaultEditor(Object.class, editor);
    }

    /**
     * Return a list of action plans that will be close cause an action row
     * completed at 100%.<br>
     * This method verifies every action plan were this activity is present to
     * see if each plan will be closed because of this action. Also verifies if
     * actual local temporal modifications causes the plan to close
     *
     * @param row
     * @param aplan
     * @return list of plans will be closed
     */
    public List<CriticalFailureActionPlan> getActionPlansClosedByActionRow(CriticalFailureActionPlanRow row, CriticalFailureActionPlan aplan) {
        List<CriticalFailureActionPlan> returnActionPlanList = new ArrayList<CriticalFailureActionPlan>();
        if (row.getAvanceTemp() == 1.0) {
            List<CriticalFailureActionPlan> listAp = manager.getActionPlansList(row);
            for (CriticalFailureActionPlan ap : listAp) {
                // The plan open in this dialog is skipped, because checkLocalTempCloseCondition
                // decides it from the dialog's temporary values.
                if (!ap.equals(aplan)) {
                    boolean checkCloseCondition = checkCloseCondition(row, ap);
                    if (checkCloseCondition) {
                        returnActionPlanList.add(ap);
                    }
                }
            }
        }
        return returnActionPlanList;
    }

    /**
     * Verifies if this row completed at 100% and will close the given action
     * plan
     *
     * @param row
     * @param ap
     * @return boolean
     */
    public boolean checkCloseCondition(CriticalFailureActionPlanRow row, CriticalFailureActionPlan ap) {
        if ((ap.getListRows().contains(row)) && (row.getAvanceTemp() == 1.0)) {
            //this ap will be closed
            if (ap.getListRows().size() == 1) {
                // A plan whose only row is this one closes with it.
                return true;
            } else {
                for (CriticalFailureActionPlanRow rowAp : ap.getListRows()) {
                    // Other rows are judged by their saved progress and only the given row by its
                    // temporary one. Rows are matched by id here, while
                    // checkLocalTempCloseCondition matches them by reference.
                    if ((rowAp.getAvance() < 1.0) && (!row.getId().equals(rowAp.getId()))) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Loads the action plan fields, if any, and builds the rows of each
     * failure mode, creating new rows for actions without one
     */
    private void getInfo() {
        if (actionPlan != null) {
            textName.setText(actionPlan.getName());
            textDefinition.setText(actionPlan.getDefinition());
            textAvisoSap.setText(actionPlan.getAvisoSAP());
            checkOpen.setSelected(actionPlan.getStatus());
        }

        //new plans or rows must be cleaned
        listRowsNew.clear();
        for (CriticalFailureMode failureMode : listFm) {
            Map<String, List<CriticalFailureActionPlanRow>> rowsFmList = failureMode.generateMapIdToRow();
            listCCs = IshikawaConverter.nodoToCaracteristicas(failureMode.getIshikawa());
            List<CriticalFailureActionPlanRow> listRowsFinal = new ArrayList<CriticalFailureActionPlanRow>();
            for (Caracteristicas cc : listCCs) {
                String id = cc.getId(failureMode.getId());
                // An id may map to several rows, and all of them are kept. A null entry means no
                // row exists yet for that action.
                List<CriticalFailureActionPlanRow> rowsId = rowsFmList.get(id);
                if (rowsId == null) {
                    //there is not row for this action, creating a new one
                    CriticalFailureActionPlanRow row = new CriticalFailureActionPlanRow();
                    row.setId(id);
                    row.setFailureMode(failureMode);
                    row.setCausa(cc.getCausa1());
                    row.setAccion(cc.getAccion());
                    row.setCaracteristica(cc);

                    // listRowsNew tracks only rows created here. When not cloning, saveAction
                    // gives them this plan as owner.
                    listRowsNew.add(row);
                    listRowsFinal.add(row);
                } else {
                    for (CriticalFailureActionPlanRow row : rowsId) {
                        listRowsFinal.add(row);
                    }
                }
            }
            // The failure mode's list is replaced and follows the order of the diagram's
            // characteristics. Existing rows whose id matches no characteristic are left out of
            // it.
            listRowsOriginal.add(failureMode.getListRows());
            failureMode.setListRows(listRowsFinal);
        }
    }

    /**
     * Init and setup table rows to show actual list
     */
    private void initTableRows() {

        listRows = new ArrayList<CriticalFailureActionPlanRow>();

        for (CriticalFailureMode failureMode : listFm) {
            listRows.addAll(failureMode.getListRows());
        }
        //clearing if cloning new plan
        //when cloning existing action plan to generate a new action plan
        if (cloning) {
            // When cloning, the model gets an empty new-row list. The rows stay in listRows, and
            // saveAction instead assigns the owner to any row that has none.
            listRowsNew.clear();
        }

        tableModel = new CfmApRowModel(listRows, listRowsNew, actionPlan, false);
        table.setModel(tableModel);
        Utilities.updateComponent(table);
    }

    /**
     * Recalculates initial and last end action plan date to show in label
     */
    private void updateActionPlanDate() {
        if (actionPlan != null) {
            //recalculating init date.
            Date initDate = getActivityFirstInitDate();
            if (initDate == null) {
                initDate = new Date();
            }

            String initDateString = DateFormatRmes.getInstance().formatOnlyDateFormatA(initDate);
            labelInitDate.setText(initDateString);
            // The recalculated dates are written to the plan immediately, not only shown.
            actionPlan.setDateInit(initDate);

            Date lastDate = getActivityLastEndDate();
            String lastDateString = DateFormatRmes.getInstance().formatOnlyDateFormatA(lastDate);
            labelEndLastDate.setText(lastDateString);
            actionPlan.setDateEnd(lastDate);
        }
    }

    /**
     * calculates last date to show in dialog
     *
     * @return a Date object
     */
    public Date getActivityLastEndDate() {
        List<Date> dateList = new ArrayList<Date>();
        for (CriticalFailureActionPlanRow row : listRows) {
            if (row.isIncludeInAp()) {
                Date fechaTermino = row.getFechaTerminoTemp();
                dateList.add(fechaTermino);
            }
        }
        // Every included row must have a non-null temporary end date for the sort. With no
        // included rows, today is returned.
        Collections.sort(dateList);
        if (!dateList.isEmpty()) {
            return dateList.get(dateList.size() - 1);
        }
        return new Date();
    }

    /**
     * calculates init date to show in dialog
     *
     * @return a Date object
     */
    public Date getActivityFirstInitDate() {
        List<Date> dateList = new ArrayList<Date>();
        for (CriticalFailureActionPlanRow row : listRows) {
            if (row.isIncludeInAp()) {
                Date fechaInicio = row.getFechaInicioTemp();
                // Start dates before the entry date are ignored. Example: with entry date 10 March
                // and included rows starting 5 and 12 March, the result is 12 March. If every
                // start is before 10 March, null is returned and the caller shows today. Each
                // included row must have a non-null temporary start date.
                if ((fechaInicio.after(dateEntry)) || (fechaInicio.equals(dateEntry))) {
                    dateList.add(fechaInicio);
                }
            }
        }
        Collections.sort(dateList);
        if (dateList.isEmpty()) {
            return null;
        }
        return dateList.get(0);
    }

    /**
     * Method called by button save on dialog
     */
    private void saveAction() {
        // The plan dates follow the included rows as they are saved, also after closing the plan
        // or changing Incluir, which do not pass through the date listener.
        updateActionPlanDate();
        actionPlan.setName(textName.getText());
        actionPlan.setDefinition(textDefinition.getText());
        actionPlan.setStatus(checkOpen.isSelected());
        actionPlan.setAvisoSAP(textAvisoSap.getText());
        actionPlan.setDateEntry(dateEntry);
        // The plan is added to the subsystem only if it is not listed yet, so saving an edited
        // plan does not duplicate it.
        if (!manager.getActionPlansList(manager.selectedSubsystem).contains(actionPlan)) {
            manager.addActionPlan(manager.selectedSubsystem, actionPlan);
        }
        if (cloning) {
            for (CriticalFailureActionPlanRow row : listRows) {
                if (row.getActionPlanOwner() == null) {
                    row.setActionPlanOwner(actionPlan);
                    // Cleared so the cancel handling, which removes rows flagged cloned, leaves
                    // this row in its failure mode.
                    row.cloned = false;
                }
            }
        } else {
            for (CriticalFailureActionPlanRow row : listRowsNew) {
                row.setActionPlanOwner(actionPlan);
            }
        }
        // setVulnerability runs only after the plan's rows and failure modes are set. dispose
        // comes last, so the plan is complete when the modal showMe call returns.
        saveActionPlanRows(actionPlan, listRows);
        actionPlan.setVulnerability();
        dispose();
    }

    /**
     * Adds given Failure mode to given list, does not allow duplicates (by id
     * comparison).<br>
     * This method is needed when creating a new plan from plans who already
     * exists and like Row <-- is relationated to 1 failure mode and 1 failure
     * mode have +1 Rows, so to dont add N times is needed to verify.
     *
     * @param listFmFinal
     * @param row
     */
    private void addFmToListFmFinal(List<CriticalFailureMode> listFmFinal, CriticalFailureActionPlanRow row) {
        CriticalFailureMode fmRow = row.getFailureMode();
        boolean found = false;
        for (CriticalFailureMode fm : listFmFinal) {
            // Failure modes are compared by id, not equals, and the first instance seen is kept.
            if (fmRow.getId().equals(fm.getId())) {
                found = true;
            }
        }
        if (!found) {
            listFmFinal.add(fmRow);
        }
    }

    /**
     * Saves Action Plan rows and update failure mode if exists
     *
     * @param ap
     * @param listRowsFull
     */
    private void saveActionPlanRows(CriticalFailureActionPlan ap, List<CriticalFailureActionPlanRow> listRowsFull) {
        List<CriticalFailureActionPlanRow> listRowsAp = new ArrayList<CriticalFailureActionPlanRow>();
        List<CriticalFailureMode> listFmFinal = new ArrayList<CriticalFailureMode>();
        for (CriticalFailureActionPlanRow row : listRowsFull) {
            // Only included rows are saved, attached to the plan and counted for its failure
            // modes.
            if (row.isIncludeInAp()) {
                row.save();
                listRowsAp.add(row);
                checkFailureMode(row);
                addFmToListFmFinal(listFmFinal, row);
            }
        }
        actionPlan.setListFm(listFmFinal);
        actionPlan.setListRows(listRowsAp);

        //closing other AP
        for (CriticalFailureActionPlanRow row : listRowsFull) {
            if (row.isIncludeInAp() && (row.getAvanceTemp() == 1.0)) {
                row.setActionPlanCloser(actionPlan);
                manager.closeActionPlans(row);
                manager.removeClosedRowFromPlans(row);
            }
        }

    }

    /**
     * checks if a given row exists in its own failure mode original list, if
     * not adds it, if yes does nothing
     *
     * @param row
     */
    private void checkFailureMode(CriticalFailureActionPlanRow row) {
        CriticalFailureMode fm = row.getFailureMode();
        // contains relies on the row's equals, so a row already present is not added twice.
        if (!fm.getListRows().contains(row)) {
            fm.getListRows().add(row);
        }
    }

    /**
     * Translate Strings
     */
    private void i18n() {
        buttonFinalize.setText(Keys.Guardar);
        buttonCancel.setText(Keys.Cancelar);
        setTitle();
    }

    /**
     * Sets window title for Action Plan dialog
     */
    private void setTitle() {
        String name = "";
        if (actionPlan != null) {
            name = ": " + actionPlan.getName();
        }

        // manager.selectedSubsystem must be set before the dialog is built.
        setTitle(Utilities.getString("Plan_de_Accion") + name + " - " + Utilities.getString("Equipo") + ": " + manager.selectedSubsystem.getName());
    }

    /**
     * Inits action plan object, creating it if it is a new plan, and sets its
     * name, definition and entry date from the dialog.
     */
    private void initActionPlan() {

        //if Ap is null is a new plan
        if (actionPlan == null) {
            actionPlan = new CriticalFailureActionPlan();
        }
        actionPlan.setName(textName.getText());
        actionPlan.setDefinition(textDefinition.getText());
        actionPlan.setDateEntry(dateEntry);
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING:
     * Do NOT modify this code. The content of this method is always regenerated by the Form
     * Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        panelActionPlan = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        textName = new javax.swing.JTextField();
        jPanel13 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        panelDateEntry = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        panelDateInit = new javax.swing.JPanel();
        labelInitDate = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        panelDateEnd = new javax.swing.JPanel();
        labelEndLastDate = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        textDefinition = new javax.swing.JTextArea();
        jPanel10 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jPanel9 = new javax.swing.JPanel();
        checkOpen = new javax.swing.JCheckBox();
        jPanel11 = new javax.swing.JPanel();
        labelAvisoSap = new javax.swing.JLabel();
        jPanel12 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        textAvisoSap = new javax.swing.JTextArea();
        panelTable = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        buttonFinalize = new javax.swing.JButton();
        buttonCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setLayout(new java.awt.BorderLayout());

        panelActionPlan.setBorder(javax.swing.BorderFactory.createTitledBorder("Plan de Acción"));
        panelActionPlan.setLayout(new java.awt.GridLayout(7, 2));

        jPanel3.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel1.setText("Nombre:");
        jPanel3.add(jLabel1);

        panelActionPlan.add(jPanel3);

        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        textName.setColumns(43);
        jPanel4.add(textName);

        panelActionPlan.add(jPanel4);

        jPanel13.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel13.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel6.setText("Fecha Ingreso:");
        jPanel13.add(jLabel6);

        panelActionPlan.add(jPanel13);

        panelDateEntry.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        panelActionPlan.add(panelDateEntry);

        jPanel5.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel2.setText("Fecha Inicio:");
        jPanel5.add(jLabel2);

        panelActionPlan.add(jPanel5);

        panelDateInit.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelInitDate.setText("12/12/2012");
        panelDateInit.add(labelInitDate);

        panelActionPlan.add(panelDateInit);

        jPanel7.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel3.setText("Fecha Término:");
        jPanel7.add(jLabel3);

        panelActionPlan.add(jPanel7);

        panelDateEnd.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelEndLastDate.setText("12/12/2012");
        panelDateEnd.add(labelEndLastDate);

        panelActionPlan.add(panelDateEnd);

        jPanel6.setMaximumSize(new java.awt.Dimension(100, 32767));
        jPanel6.setMinimumSize(new java.awt.Dimension(100, 25));
        jPanel6.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel4.setText("Definición de Criticidad:");
        jPanel6.add(jLabel4);

        panelActionPlan.add(jPanel6);

        jPanel8.setLayout(new javax.swing.BoxLayout(jPanel8, javax.swing.BoxLayout.LINE_AXIS));

        textDefinition.setRows(2);
        jScrollPane2.setViewportView(textDefinition);

        jPanel8.add(jScrollPane2);

        panelActionPlan.add(jPanel8);

        jPanel10.setMaximumSize(new java.awt.Dimension(100, 32767));
        jPanel10.setMinimumSize(new java.awt.Dimension(100, 25));
        jPanel10.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel5.setText("Estado:");
        jPanel10.add(jLabel5);

        panelActionPlan.add(jPanel10);

        jPanel9.setLayout(new javax.swing.BoxLayout(jPanel9, javax.swing.BoxLayout.LINE_AXIS));

        checkOpen.setSelected(true);
        checkOpen.setText("Abierto");
        checkOpen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkOpenActionPerformed(evt);
            }
        });
        jPanel9.add(checkOpen);

        panelActionPlan.add(jPanel9);

        jPanel11.setMaximumSize(new java.awt.Dimension(100, 32767));
        jPanel11.setMinimumSize(new java.awt.Dimension(100, 25));
        jPanel11.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelAvisoSap.setText("Aviso de investigación 1 SAP");
        jPanel11.add(labelAvisoSap);

        panelActionPlan.add(jPanel11);

        jPanel12.setLayout(new javax.swing.BoxLayout(jPanel12, javax.swing.BoxLayout.LINE_AXIS));

        textAvisoSap.setRows(2);
        jScrollPane3.setViewportView(textAvisoSap);

        jPanel12.add(jScrollPane3);

        panelActionPlan.add(jPanel12);

        jPanel1.add(panelActionPlan, java.awt.BorderLayout.NORTH);

        panelTable.setBorder(javax.swing.BorderFactory.createTitledBorder("Acciones"));
        panelTable.setLayout(new javax.swing.BoxLayout(panelTable, javax.swing.BoxLayout.LINE_AXIS));

        table.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane1.setViewportView(table);

        panelTable.add(jScrollPane1);

        jPanel1.add(panelTable, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonFinalize.setText("Guardar");
        buttonFinalize.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonFinalizeActionPerformed(evt);
            }
        });
        jPanel2.add(buttonFinalize);

        buttonCancel.setText("Cancelar");
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        jPanel2.add(buttonCancel);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pack();
    }
    // </editor-fold>//GEN-END:initComponents

    private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed

        int option = Utilities.showYesNoQuestion(this, "Las modificaciones realizadas a su plan de acción no se aplicarán"
                + "\n" + Utilities.getString("¿Está seguro que desea cancelar?"));
        if (option == JOptionPane.YES_OPTION) {
            for (int i = 0; i < listRowsOriginal.size(); i++) {
                listFm.get(i).setListRows(listRowsOriginal.get(i));
            }
            for (CriticalFailureActionPlanRow row : listRows) {
                // Only rows flagged cloned are removed from their failure mode lists. Other row
                // changes are not reverted here.
                if (row.cloned) {
                    row.getFailureMode().getListRows().remove(row);
                }
            }
            dispose();
        }

}//GEN-LAST:event_buttonCancelActionPerformed

    private void buttonFinalizeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonFinalizeActionPerformed
        saveAction();
}//GEN-LAST:event_buttonFinalizeActionPerformed

    private void checkOpenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_checkOpenActionPerformed
        String msjVulnerability = "";
        if (actionPlan.isVulnerable()) {
            msjVulnerability = "\nAdicionalmente, se eliminarán las vulnerabilidades de los modos de falla asociados.\n";
        }

        int option = Utilities.showYesNoQuestion(this, "Se cerrará el plan de acción, todas las acciones se finalizarán con la fecha término"
                + "\nigual a fecha de cierre y sus avances se completarán automáticamente a 100%."
                + "\n" + msjVulnerability
                + "\nUna vez que guarde los cambios la acción no podrá ser deshecha.\n"
                + "\n¿Desea cerrar el plan?");

        if (option == JOptionPane.YES_OPTION) {
            // Only temporary values are set; they take effect when the plan is saved. Rows not
            // included in the plan are left untouched.
            for (CriticalFailureActionPlanRow row : tableModel.getListRows()) {
                if (row.isIncludeInAp()) {
                    row.setAvanceTemp(1.0);
                    row.setFechaTerminoTemp(new Date());
                }
            }
            Utilities.updateComponent(table);
            // Disabled so the plan cannot be reopened in this dialog.
            checkOpen.setEnabled(false);
        } else {
            // Declining rechecks the box, since the click already unchecked it.
            checkOpen.setSelected(true);
        }
}//GEN-LAST:event_checkOpenActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonCancel;
    private javax.swing.JButton buttonFinalize;
    private javax.swing.JCheckBox checkOpen;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JLabel labelAvisoSap;
    private javax.swing.JLabel labelEndLastDate;
    private javax.swing.JLabel labelInitDate;
    private javax.swing.JPanel panelActionPlan;
    private javax.swing.JPanel panelDateEnd;
    private javax.swing.JPanel panelDateEntry;
    private javax.swing.JPanel panelDateInit;
    private javax.swing.JPanel panelTable;
    private javax.swing.JTable table;
    private javax.swing.JTextArea textAvisoSap;
    private javax.swing.JTextArea textDefinition;
    private javax.swing.JTextField textName;
    // End of variables declaration//GEN-END:variables
}
