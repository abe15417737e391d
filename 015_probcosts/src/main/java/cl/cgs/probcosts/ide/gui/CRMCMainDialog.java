/*
 * Builds a modal dialog that shows the selected chain's subsystems in a tree table, with one
 * column holding each subsystem's maintenance cost from PCalculator, and lets the user export that
 * table or close the dialog. The constructor takes the chain from the plugin context, lays out the
 * widgets, sets the translated button labels, and then fills the model. showMe sizes and displays
 * the dialog. The export handler hands over the same treeModel filled when the dialog was built,
 * so an export carries the values computed at opening time.
 */
package cl.cgs.probcosts.ide.gui;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.ExporterReportData;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.treeTableRefactor.export.TTExportContainer;
import cl.cgs.rmes.ide.treeTableRefactor.export.TTExporterDialog;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.probabilisticCore.core.ProbabilisticException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class CRMCMainDialog extends JDialog {
    
    private static PluginLogger logger = PluginServices.getLogger(CRMCMainDialog.class.getSimpleName());
    
    /**
     * Filled by initValues and read again by the export handler, so it stays null until the
     * constructor has finished.
     */
    private TTSsModel treeModel;
    private Chain  chain;

	// Variables declaration - do not modify
    private JButton buttonClose;
    private JButton buttonExport;
    private JPanel panelButtons;
    private JPanel panelCenter;

    /** Crea una Nueva Dialog de  CRMCMainDialog */
    public CRMCMainDialog(PluginContext context) throws PluginContextException, ProbabilisticException {
        // The true flag makes the dialog modal, so setVisible in showMe blocks the caller until
        // the dialog is disposed.
        super(context.getMainForm(),
        	  Keys.Costos_de_Mantencion, true);
        chain = context.getSelectedChain();
        // Must run first, because initI18NResources and initValues use the buttons and panelCenter
        // it creates.
        initComponents();
        initI18NResources();
        initValues();
        // Lets a key press close the dialog as well as the Close button and the window frame.
        ListenerDialogCloseAction dialogCloseActionListener = new ListenerDialogCloseAction(this);
        dialogCloseActionListener.registerCloseKey();
    }

    private void initI18NResources()
    {
    	// Replaces the placeholder texts set in initComponents.
    	buttonClose.setText(Utilities.getString("Cerrar"));
    	buttonExport.setText(Utilities.getString("Exportar"));
    }
    
    private void initValues() throws ProbabilisticException {    	
        // The column title joins the cost key with a per-year unit.
        String name = Keys.Costos_de_Mantencion + " [$/" + Keys.anho + "]";
        TTSsColumn colMaint = new TTSsColumn();
        colMaint.setName(name);
        colMaint.setDefaultManager(new DoubleCellManager(3,false));

    	// Any ProbabilisticException from PCalculator or from getMaintenanceCost leaves this
    	// method and the constructor, so the caller gets no dialog.
    	Subsystem ssRoot = chain.getRootSubsystem();
    	final PCalculator pc = new PCalculator(chain);

        treeModel = new TTSsModel(ssRoot);
        treeModel.addColumn(colMaint);

        // The column and the model refer to each other: addColumn registers the column, and
        // setModel points it back.
        colMaint.setModel(treeModel);
        // Walks the subsystem tree from the root and stores one cost per visited subsystem; pc is
        // final so that the anonymous visitor can capture it.
        ssRoot.preOrden(new ISubsystemVisitor() {
			@Override
			public void visit(Subsystem ss) {
				// Column index 0 is colMaint, the only column added to treeModel above.
				treeModel.setModelValueAt(pc.getMaintenanceCost(ss), ss, 0);
			}
        });
    	
		final TTObject treeTable = new TTObject(treeModel, true);
        treeTable.setAllCheckableModel();
    	final TTPanel treePanel = new TTPanel(this, treeTable);

		// Added after the pack in initComponents, so the dialog needs another pack before it is
		// shown.
		panelCenter.add(treePanel);

    }

    public void showMe()
    {
    	// Sizes the dialog again to fit the tree panel added in initValues.
    	pack();
    	// Passing null centers the dialog on the screen.
    	setLocationRelativeTo(null);
    	setVisible(true);
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        panelCenter = new JPanel();
        panelButtons = new JPanel();
        buttonExport = new JButton();
        buttonClose = new JButton();

        // Closing from the window frame disposes the dialog, the same way the Close button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.LINE_AXIS));
        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // Placeholder label, overwritten by initI18NResources.
        buttonExport.setText("<Exportar>");
        buttonExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	buttonExportActionPerformed(evt);
            }
        });

        panelButtons.add(buttonExport);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	buttonCloseActionPerformed(evt);
            }
        });

        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
        
    }// </editor-fold>//GEN-END:initComponents

    private void buttonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        // Releases the dialog, which lets the blocked setVisible call in showMe return.
        dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void buttonExportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed
        // Header, title and container name all use the same translated key, and the subtitle is
        // left empty.
        ExporterReportData reportData = new ExporterReportData();
        reportData.setReportHeader(Utilities.getString("Costos_de_Mantenimiento"));
        reportData.setReportTitle(Utilities.getString("Costos_de_Mantenimiento"));
        reportData.setReportSubtitle("");
        // A single container wraps the on-screen model, so the export contains exactly this one
        // table.
        TTExportContainer[] expContArray = new TTExportContainer[1];
        TTExportContainer expCont = new TTExportContainer();
        expCont.setName(Utilities.getString("Costos_de_Mantenimiento"));
        expCont.setModel(treeModel);
        expContArray[0] = expCont;
        TTExporterDialog expDialog = new TTExporterDialog(this,reportData,expContArray);
        expDialog.showMe();
    }//GEN-LAST:event_buttonExportActionPerformed


}
