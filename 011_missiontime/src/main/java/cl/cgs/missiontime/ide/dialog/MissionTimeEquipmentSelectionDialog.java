/*
 * Modal dialog where the user picks equipments of the selected chain for mission-time analysis. On
 * construction it builds one PCalculator for the chain and collects a row for each equipment that
 * passes isMissionTimeable. With no such rows, it shows a no-data panel and disables the view
 * toggle and the report button. Otherwise a table panel lists the rows, and the checkbox swaps it
 * for a tree panel or back. The report button takes the active panel's selection, drops rows whose
 * subsystem has no tuples, and opens MissionTimeDialog with what remains, or warns when nothing
 * remains.
 */
package cl.cgs.missiontime.ide.dialog;

import cl.cgs.missiontime.ide.panel.AbstractMissionTimePanel;
import cl.cgs.missiontime.ide.panel.SelectionNoDataPanel;
import cl.cgs.missiontime.ide.panel.SelectionTablePanel;
import cl.cgs.missiontime.ide.panel.SelectionTreePanel;
import cl.cgs.missiontime.ide.utils.MissionTimeTableTreeRow;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.probabilisticCore.core.ProbabilisticException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.SystemTreeData;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class MissionTimeEquipmentSelectionDialog extends JDialog {

    /**
     * Panel currently shown in mainPanel, replaced on each checkbox toggle. It stays null when no
     * rows qualify, which is why the report button is disabled in that case.
     */
    private AbstractMissionTimePanel panelTable;
    /**
     * Built once in the constructor and reused each time the table view is restored.
     */
    private List<MissionTimeTableTreeRow> vectorWithDataImported;
    private Chain chain;
    private PCalculator pc;
    private JButton buttonClose;
    private JButton buttonReport;
    private JCheckBox checkTree;
    private JPanel mainPanel;
    private JPanel panelButtons;

    public MissionTimeEquipmentSelectionDialog(PluginContext context)
            throws PluginContextException, ProbabilisticException {
        // APPLICATION_MODAL blocks input to the other windows of the application while this dialog
        // is visible.
        super(context.getMainForm(), Utilities.getString("Mission_Time"),
                Dialog.ModalityType.APPLICATION_MODAL);

        // initComponents must run before initI18NResources, which replaces the placeholder texts
        // on the components created here.
        initComponents();
        initI18NResources();

        ListenerDialogCloseAction dialogCloseActionListener =
                new ListenerDialogCloseAction(this);
        dialogCloseActionListener.registerCloseKey();

        chain = context.getSelectedChain();
        // This one calculator is shared by the selection panels and the MissionTimeDialog opened
        // from here.
        pc = new PCalculator(chain);

        vectorWithDataImported = getVectorWithDataImported();
        if (vectorWithDataImported.isEmpty()) {
            mainPanel.add(new SelectionNoDataPanel());
            checkTree.setEnabled(false);
            buttonReport.setEnabled(false);
        } else {
            panelTable = new SelectionTablePanel(pc, vectorWithDataImported);
            mainPanel.add(panelTable);
            // The table view is the default, so the checkbox is cleared to match it.
            checkTree.setSelected(false);
        }
    }

    /**
     * Walks the chain's subsystems in the order SystemTreeData returns them. It keeps only
     * Equipment instances that pass isMissionTimeable and adds one row per equipment, named after
     * it. It returns an empty list when none qualify.
     */
    private List<MissionTimeTableTreeRow> getVectorWithDataImported() {
        List<MissionTimeTableTreeRow> vector = new ArrayList<MissionTimeTableTreeRow>();
        SystemTreeData std = new SystemTreeData(chain);
        List<Subsystem> ssList = std.getSubsystems();
        if (ssList.isEmpty()) {
            return vector;
        }
        for (int i = 0; i < ssList.size(); i++) {
            Subsystem ss = ssList.get(i);
            if (ss instanceof Equipment) {
                Equipment equipment = (Equipment) ss;
                if (isMissionTimeable(equipment)) {
                    MissionTimeTableTreeRow row = new MissionTimeTableTreeRow(equipment);
                    row.setName(equipment.getName());
                    vector.add(row);
                }
            }
        }
        return vector;
    }

    /**
     * True only when imported data is selected, present, holds at least one tuple and has a
     * distribution. The nested checks test for null before dereferencing, so equipment with
     * imported data selected but no data object simply yields false.
     */
    public static boolean isMissionTimeable(Equipment equipment){
        if (equipment.isImportedDataSelected()) {
            IHistoricData importedData = equipment.getImportedData();
            if (importedData != null) {
                if (!importedData.getTuples().isEmpty()) {
                    if (equipment.getImportedData().getDistribution() != null) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void initI18NResources() {
        checkTree.setText(Utilities.getString("Vista_Arbol"));
        buttonReport.setText(Utilities.getString("Reporte"));
        buttonClose.setText(Utilities.getString("cerrar"));
    }

    public void showMe() {
        super.pack();
        // Passing null centers the dialog on the screen. Because the dialog is modal, setVisible
        // does not return until it closes.
        super.setLocationRelativeTo(null);
        super.setVisible(true);
    }

    /**
     * Removes in place through the iterator, so the caller's list shrinks. Removing through the
     * list itself during iteration would throw ConcurrentModificationException. A subsystem with
     * null or empty tuples counts as having no data.
     */
    private void filterEquipments(List<MissionTimeTableTreeRow> dataRow) {
        Iterator it = dataRow.iterator();
        while (it.hasNext()) {
            MissionTimeTableTreeRow row = (MissionTimeTableTreeRow) it.next();
            Subsystem ss = row.getEquipment();
            if (ss.getTuples() == null || ss.getTuples().isEmpty()) {
                it.remove();
            }
        }
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        mainPanel = new JPanel();
        panelButtons = new JPanel();
        checkTree = new JCheckBox();
        buttonReport = new JButton();
        buttonClose = new JButton();
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        mainPanel.setPreferredSize(new Dimension(600, 400));
        // mainPanel holds a single child panel at a time; the checkbox handler swaps it.
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.LINE_AXIS));
        getContentPane().add(mainPanel, BorderLayout.CENTER);

        panelButtons.setMaximumSize(new Dimension(32767, 30));
        panelButtons.setMinimumSize(new Dimension(0, 30));
        panelButtons.setPreferredSize(new Dimension(400, 35));
        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        checkTree.setText("<Vista_Arbol>");
        checkTree.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                checkTreeActionPerformed(evt);
            }
        });

        panelButtons.add(checkTree);

        buttonReport.setText("<Reporte>");
        buttonReport.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonReportActionPerformed(evt);
            }
        });

        panelButtons.add(buttonReport);

        buttonClose.setText("<cerrar>");
        buttonClose.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });

        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonReportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonReportActionPerformed

        // Asks whichever panel is active, table or tree, for its selected rows.
        List<MissionTimeTableTreeRow> dataRow = panelTable.getSelectedData();
        filterEquipments(dataRow);
        // A selection that becomes empty after filtering produces the warning instead of the
        // report.
        if (dataRow != null
                && !dataRow.isEmpty()) {
            MissionTimeDialog missionTimeDialog = new MissionTimeDialog(this, pc, dataRow);
            missionTimeDialog.showMe();
        } else {
            JOptionPane.showMessageDialog(this,
                    Utilities.getString("Debe_seleccionar_al_menos_un_equipo_que_tenga_datos_validos_para_procesar"),
                    Utilities.getString("Mensaje"),
                    JOptionPane.WARNING_MESSAGE);
        }
    }//GEN-LAST:event_buttonReportActionPerformed

    private void buttonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void checkTreeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_checkTreeActionPerformed

        // Clears the old panel first; otherwise both views would sit side by side on the line
        // axis.
        mainPanel.removeAll();

        if (checkTree.isSelected()) {
            // A new panel is built on every toggle: the tree from the chain, the table from the
            // cached rows.
            panelTable = new SelectionTreePanel(this, chain, pc);
        } else {
            panelTable = new SelectionTablePanel(pc, vectorWithDataImported);
        }
        mainPanel.add(panelTable);
        // updateUI reinstalls the panel's UI delegate, which revalidates and repaints it so the
        // swapped child appears.
        mainPanel.updateUI();
    }//GEN-LAST:event_checkTreeActionPerformed
}
