/*
 * Builds a modal dialog that shows four probabilistic indicators (reliability, availability,
 * availability MTTI and failure cost) for every subsystem of the chain selected in the plugin
 * context. One TTSsModel is rooted at the chain's root subsystem and gets one column per entry of
 * the IndicatorsConstants arrays. The dialog, an IndicatorsMesTask and the export container all
 * share that model. Calculate runs the task, which writes values into the model, and then
 * refreshes the table. Export hands the same model to a TTExporterDialog.
 */
package cl.cgs.probindicators.ide.dialog;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.ExporterReportData;
import cl.cgs.rmes.ide.treeTableRefactor.export.TTExportContainer;
import cl.cgs.rmes.ide.treeTableRefactor.export.TTExporterDialog;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.probabilisticCore.core.ProbabilisticException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * @see JDialog
 * @see IndicatorsConstants
 */
public class IndicatorsMainDialog 
  extends 
    JDialog
  implements
    IndicatorsConstants {
	private Chain chain;
	private TTSsModel model;
	private IndicatorsMesTask task;
	
	/**
	 * Constructor to define the chain selected in the plugin context.
	 * @param context
	 * @throws PluginContextException
	 * @throws ProbabilisticException
	 */
	public IndicatorsMainDialog( PluginContext context  ) throws PluginContextException, ProbabilisticException {
		// Modal and owned by the host's main form, so the host window stays blocked until this
		// dialog is disposed.
		super( context.getMainForm(), Utilities.getString( "Indicators" ), true );
		// The chain must be stored before initValues, which reads its root subsystem and passes
		// the chain to the calculator and the task.
		this.chain = context.getSelectedChain();
		// Must run first: it creates the buttons and panels, which are null until then.
		// initI18NResources sets their text and initValues adds the table to panelCenter.
		initComponents();
		this.initI18NResources();
		
		this.initValues();
		
		// Binds a close key to this dialog through the shared listener, in addition to the Close
		// button.
		ListenerDialogCloseAction dialogCloseActionListener = new ListenerDialogCloseAction( this );
		dialogCloseActionListener.registerCloseKey();
	}
	
	/**
	 * Internationalize static strings. 
	 */
	private void initI18NResources() {
		// Overwrites the placeholder labels set in initComponents with the localized Keys texts.
		this.buttonClose.setText( Keys.Cerrar );
		this.buttonCalculate.setText( Keys.Calcular );
		this.buttonExport.setText( Keys.Exportar );
	}
	
	/**
	 * Initialize resources for this dialog : the indicators table, its model and the calculation task.
	 */
	private void initValues() throws ProbabilisticException {
		Subsystem ssRoot = chain.getRootSubsystem();
		model = new TTSsModel( ssRoot );
		
		// COL_NAMES fixes the column count, and COL_WIDTHS and COL_MANAGERS are read at the same
		// index, so all three arrays must have the same length or this loop throws
		// ArrayIndexOutOfBoundsException. For example, i = 3 builds the failure cost column with
		// width 150 and a DoubleCellManager(3, false).
		int n = COL_NAMES.length;
		for ( int i = 0; i < n; i++ ) {
			TTSsColumn column = new TTSsColumn();
			column.setName( COL_NAMES[i] );
			column.setWidth( COL_WIDTHS[i] );
			column.setDefaultManager( COL_MANAGERS[i] );
			// Each column keeps a back-reference to the model as well as being registered in it.
			column.setModel( model );
			
			this.model.addColumn( column );;
		}
		
		PCalculator pc = new PCalculator( chain );
		// Built once and reused for every Calculate press, so each run writes into this same model
		// instance.
		task = new IndicatorsMesTask( chain, pc, this.model );
		
		TTObject treeTable = new TTObject( model, true );
		treeTable.setAllCheckableModel();
		
		TTPanel ttPanel = new TTPanel( this, treeTable );
		// Applies the widths stored on the columns to the displayed table.
		ttPanel.updateColumnWidths();
		
		this.panelCenter.add( ttPanel );
	}
	
	/**
	 * Center dialog and make visible.
	 */
	public void showMe() {
		// Packing first gives the dialog its final size, so centering on the screen (null
		// reference) uses the right bounds.
		this.pack();
		setLocationRelativeTo( null );
		this.setVisible( true );
	}
	
	private void initComponents() {//GEN-BEGIN:initComponents
		panelCenter = new JPanel();
		panelSouth = new JPanel();
		buttonExport = new JButton();
		buttonCalculate = new JButton();
		buttonClose = new JButton();

		// Closing from the window frame releases the dialog just as the Close button does.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		// Preferred sizes fix the initial dialog size that pack computes.
		panelCenter.setPreferredSize(new java.awt.Dimension(830, 500));
		panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.LINE_AXIS));
		getContentPane().add(panelCenter, BorderLayout.CENTER);

		panelSouth.setOpaque(false);
		panelSouth.setPreferredSize(new java.awt.Dimension(830, 37));
		panelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT));

		buttonExport.setText("<Exportar>");
		buttonExport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonExportActionPerformed(evt);
			}
		});

		panelSouth.add(buttonExport);

		buttonCalculate.setText("<Calcular>");
		buttonCalculate.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonCalculateActionPerformed(evt);
			}
		});

		panelSouth.add(buttonCalculate);

		buttonClose.setText("<Cerrar>");
		buttonClose.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonCloseActionPerformed(evt);
			}
		});

		panelSouth.add(buttonClose);

		getContentPane().add(panelSouth, BorderLayout.SOUTH);

		pack();
	}//GEN-END:initComponents

	private void buttonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
		this.dispose();
	}//GEN-LAST:event_buttonCloseActionPerformed

	private void buttonExportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed
		// The header and title use the same localized text and the subtitle is left empty.
		ExporterReportData reportData = new ExporterReportData();
		reportData.setReportHeader( Utilities.getString( "Indicadores_Probabilisticos" ) );
		reportData.setReportTitle( Utilities.getString( "Indicadores_Probabilisticos" ) );
		reportData.setReportSubtitle( "" );
		
		// One container only: the export covers just the indicators model.
		TTExportContainer [] expContArray = new TTExportContainer[1];
		
		TTExportContainer expCont = new TTExportContainer();
		expCont.setName( Utilities.getString( "Indicators" ) );
		expCont.setModel( model );
		
		expContArray[0] = expCont;
		
		TTExporterDialog expDialog = new TTExporterDialog( this, reportData, expContArray );
		expDialog.showMe();
	}//GEN-LAST:event_buttonExportActionPerformed

	private void buttonCalculateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCalculateActionPerformed
		// After the task call returns, the model notifies its listeners so the table re-reads the
		// values the task wrote.
		Utilities.runIndeterminateTask( this, task );
		model.fireTableDataChanged();
	}//GEN-LAST:event_buttonCalculateActionPerformed

	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton buttonCalculate;

	private JButton buttonClose;

	private JButton buttonExport;

	private JPanel panelCenter;

	private JPanel panelSouth;

	// End of variables declaration//GEN-END:variables
}
