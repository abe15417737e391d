/*
 * Shows one action plan in a read-only dialog: its header values appear as caption/value label
 * pairs, and a table lists the rows of all its failure modes merged and sorted. The constructor
 * first builds the components, then fills the labels from the plan, replaces the placeholder
 * captions with localized text and installs a read-only CfmApRowModel. Releasing the mouse over a
 * table row leads to ishikawaPanelListener, which finds that row's failure mode and opens a modal
 * CfmApViewIshikawaDialog with its Ishikawa diagram. showMe must be called separately to size,
 * center and display the dialog.
 */
package cl.cgs.critialfailuremode.gui;

import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlanRow;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.critialfailuremode.main.table.models.CfmApRowModel;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.tinet.ishikawa.diagrama.JPanelIshikawa;
import cl.tinet.ishikawa.to.IshikawaNodo;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class CfmApViewDialog extends javax.swing.JDialog {

	/**
	 * Shared manager instance; its selectedSubsystem supplies the name in the window title, so it
	 * must be set before this dialog is constructed or the title line throws a
	 * NullPointerException.
	 */
	private CriticalFailureManager manager = CriticalFailureManager.Instance;
	/**
	 * The plan being displayed, assigned once in the constructor and read again by
	 * ishikawaPanelListener to get the characteristics of the selected failure mode.
	 */
	private CriticalFailureActionPlan actionPlan;
	private JButton buttonClose;
	private JButton buttonCloseIshikawa;
	/**
	 * Secondary dialog assembled in initComponents; its close button only hides it, so the
	 * instance and its content survive for reuse.
	 */
	private JDialog dialogIshikawa;
	private JLabel labeEntryDateValue;
	private JLabel labelAvisoSap;
	private JLabel labelAvisoSap1;
	private JLabel labelAvisoSapValue;
	private JLabel labelDefinition;
	private JLabel labelEntryDate;
	private JLabel labelFinishDate;
	private JLabel labelFinishDateValue;
	private JLabel labelGld017;
	private JLabel labelGld017Value;
	private JLabel labelInitDate;
	private JLabel labelInitDateValue;
	private JLabel labelName;
	private JLabel labelNameValue;
	private JLabel labelStatus;
	private JLabel labelStatusValue;
	private JPanel panelButtons;
	private JPanel panelEntryDate;
	private JPanel panelFinishDate;
	private JPanel panelGld017;
	private JPanel panelInitDate;
	private JPanel panelIshikawa;
	private JPanel panelMain;
	private JPanel panelName;
	private JPanel panelStatus;
	private JPanel panelStatus1;
	private JPanel panelStatus2;
	private JPanel panelTableActionPlan;
	private JPanel panellButtons;
	private JScrollPane scrollPanelActionPlan;
	private JTable tableActionPlan;

	/** Creates new form CfmApViewDialog */
	public CfmApViewDialog(JDialog parent, boolean modal,
			CriticalFailureActionPlan ap) {
		// With modal true, the setVisible call in showMe blocks the caller until this dialog is
		// closed.
		super(parent, modal);
		// Must run before anything else, because every label, the table and the buttons touched
		// below are created there.
		this.initComponents();
		// The title is the localized "Plan_de_Accion" text, then Keys.Equipo, then ": " and the
		// name of the currently selected subsystem.
		this.setTitle(Utilities.getString("Plan_de_Accion") + Keys.Equipo + ": "
				+ manager.selectedSubsystem.getName());
		// Stored before the getters below, which all read from this field.
		this.actionPlan = ap;

		String name = this.actionPlan.getName();
		// Shown through String.valueOf, so a value of 12.5 reads "12.5" and a whole 3 reads "3.0".
		double GLD017 = this.actionPlan.getGLD017();
		Date dateEntry = this.actionPlan.getDateEntry();
		Date dateInit = this.actionPlan.getDateInit();
		Date dateEnd = this.actionPlan.getDateEnd();
		// true is shown as Keys.Abierto and false as Keys.Cerrado.
		boolean state = this.actionPlan.getStatus();
		// Runs after initComponents so it can overwrite the designer placeholders such as
		// "<Nombre>:" with localized captions.
		this.i18n();

		this.labelNameValue.setText(name);
		this.labelGld017Value.setText(String.valueOf(GLD017));
		// All three dates go through the same formatB formatter, so they share one display format.
		String dateEntryStr = DateFormatRmes.getInstance().formatB(dateEntry);
		this.labeEntryDateValue.setText(dateEntryStr);
		String dateInitStr = DateFormatRmes.getInstance().formatB(dateInit);
		this.labelInitDateValue.setText(dateInitStr);
		String dateEndStr = DateFormatRmes.getInstance().formatB(dateEnd);
		this.labelFinishDateValue.setText(dateEndStr);
		String statusStr = state ? Keys.Abierto : Keys.Cerrado;
		this.labelStatusValue.setText(statusStr);
		this.labelDefinition.setText(this.actionPlan.getDefinition());
		this.labelAvisoSapValue.setText(this.actionPlan.getAvisoSAP());
		// Model setting

		List<CriticalFailureMode> listFm = this.actionPlan.getListFm();
		// Collects the rows of every failure mode in the plan into one list; an empty failure-mode
		// list gives an empty table.
		List<CriticalFailureActionPlanRow> listRows = new ArrayList<CriticalFailureActionPlanRow>();
		for (CriticalFailureMode failureMode : listFm) {
			// Each failure mode's rows are copied into a new list before being appended, so the
			// combined list is built without modifying the failure modes' own lists.
			List<CriticalFailureActionPlanRow> tempList = new ArrayList<CriticalFailureActionPlanRow>(
					failureMode.getListRows());
			listRows.addAll(tempList);
		}

		// Sorts by the natural ordering of CriticalFailureActionPlanRow, which must therefore
		// implement Comparable; the table follows this order rather than grouping rows by failure
		// mode.
		Collections.sort(listRows);

		/**
		 * Trabajo aquí solo se puede ver!
		 */
		CfmApRowModel actionPlanModelOnlyRead = new CfmApRowModel(listRows,
				null, this.actionPlan, true);
		// Replaces the 4x4 placeholder model from initComponents; ishikawaPanelListener casts the
		// model to CfmApRowModel, so row clicks depend on this assignment having happened.
		this.tableActionPlan.setModel(actionPlanModelOnlyRead);
	}

	/***
	 * Evento al seleccionar una fila en la tabla de plan de acción, para
	 * desplegar diagrama Ishikawa del modo de fallo relacionado.
	 */
	private void ishikawaPanelListener() {

		// getSelectedRow returns -1 when no row is selected, in which case nothing opens.
		int selectedRow = this.tableActionPlan.getSelectedRow();

		if (selectedRow != -1) {

			// The view index is used directly as an index into the model's row list; this matches
			// only while the table has no row sorter or filter, as is the case here.
			CfmApRowModel model = (CfmApRowModel) this.tableActionPlan
					.getModel();
			CriticalFailureActionPlanRow actionRow = model.getListRows().get(
					selectedRow);
			// Each row carries a reference to its own failure mode, which is how a row in the
			// merged, sorted list finds its diagram.
			CriticalFailureMode selectedCfm = actionRow.getFailureMode();

			IshikawaNodo ishikawaNodo = selectedCfm.getIshikawa();

			// The diagram panel is built from the failure mode's Ishikawa tree plus the plan's
			// characteristics for that same failure mode.
			JPanelIshikawa ishikawa = new JPanelIshikawa(ishikawaNodo,
					this.actionPlan.getListCaracteristicas(selectedCfm), false);
			// A new child dialog is created on every qualifying click; since that dialog is modal,
			// showMe blocks here until the user closes it.
			CfmApViewIshikawaDialog dialog = new CfmApViewIshikawaDialog(this,
					ishikawa);
			dialog.showMe();
		}
	}

	/**
	 * Sets localized captions for name, the three dates, status and the close button; the GLD017,
	 * SAP notice and criticality definition captions keep the text given in initComponents.
	 */
	private void i18n() {

		this.labelName.setText(Keys.Nombre + ":");
		this.labelEntryDate.setText(Utilities.getString("Fecha_Ingreso") + ":");
		this.labelInitDate.setText(Utilities.getString("Fecha_Inicio") + ":");
		this.labelFinishDate.setText(Utilities.getString("Fecha_Termino") + ":");
		this.labelStatus.setText(Utilities.getString("Estado") + ":");
		this.buttonClose.setText(Keys.Cerrar);
	}

	public void showMe() {
		// The size comes from a shared utility rather than pack, so it overrides the size computed
		// at the end of initComponents.
		Dimension dimension = Utilities.getLargeSizeForPluginDialog();
		this.setSize(dimension);
		// Passing null centers the dialog on the screen rather than over the parent.
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds two separate trees: the secondary dialogIshikawa with its own close button, and
        // this dialog's content of caption/value rows, the table and a bottom button bar.
        dialogIshikawa = new javax.swing.JDialog();
        panelIshikawa = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        buttonCloseIshikawa = new javax.swing.JButton();
        panelMain = new javax.swing.JPanel();
        panelName = new javax.swing.JPanel();
        labelName = new javax.swing.JLabel();
        labelNameValue = new javax.swing.JLabel();
        panelGld017 = new javax.swing.JPanel();
        labelGld017 = new javax.swing.JLabel();
        labelGld017Value = new javax.swing.JLabel();
        panelEntryDate = new javax.swing.JPanel();
        labelEntryDate = new javax.swing.JLabel();
        labeEntryDateValue = new javax.swing.JLabel();
        panelInitDate = new javax.swing.JPanel();
        labelInitDate = new javax.swing.JLabel();
        labelInitDateValue = new javax.swing.JLabel();
        panelFinishDate = new javax.swing.JPanel();
        labelFinishDate = new javax.swing.JLabel();
        labelFinishDateValue = new javax.swing.JLabel();
        panelStatus = new javax.swing.JPanel();
        labelStatus = new javax.swing.JLabel();
        labelStatusValue = new javax.swing.JLabel();
        panelStatus1 = new javax.swing.JPanel();
        labelAvisoSap = new javax.swing.JLabel();
        labelAvisoSapValue = new javax.swing.JLabel();
        panelStatus2 = new javax.swing.JPanel();
        labelAvisoSap1 = new javax.swing.JLabel();
        labelDefinition = new javax.swing.JLabel();
        panelTableActionPlan = new javax.swing.JPanel();
        scrollPanelActionPlan = new javax.swing.JScrollPane();
        tableActionPlan = new javax.swing.JTable();
        panellButtons = new javax.swing.JPanel();
        buttonClose = new javax.swing.JButton();

        // The secondary dialog holds panelIshikawa in the center and its button bar at the south
        // edge.
        panelIshikawa.setLayout(new javax.swing.BoxLayout(panelIshikawa, javax.swing.BoxLayout.X_AXIS));
        dialogIshikawa.getContentPane().add(panelIshikawa, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonCloseIshikawa.setText("Cerrar");
        buttonCloseIshikawa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseIshikawaActionPerformed(evt);
            }
        });
        panelButtons.add(buttonCloseIshikawa);

        dialogIshikawa.getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        // Closing through the window frame releases the dialog just like the close button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // A vertical BoxLayout stacks panelMain above the button bar.
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));

        // panelMain may grow to nearly any size, so it takes the extra space when the window is
        // enlarged.
        panelMain.setMaximumSize(new java.awt.Dimension(32700, 32700));
        panelMain.setLayout(new javax.swing.BoxLayout(panelMain, javax.swing.BoxLayout.Y_AXIS));

        // Each caption/value row is fixed at 30 pixels high, so BoxLayout hands the remaining
        // vertical space to the table panel.
        panelName.setMaximumSize(new java.awt.Dimension(32767, 30));
        panelName.setMinimumSize(new java.awt.Dimension(10, 30));
        panelName.setPreferredSize(new java.awt.Dimension(10, 30));
        panelName.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelName.setText("<Nombre>:");
        // Every caption label has a fixed width of 160, so the values line up in a single column
        // across all rows.
        labelName.setMaximumSize(new java.awt.Dimension(160, 25));
        labelName.setMinimumSize(new java.awt.Dimension(160, 25));
        labelName.setPreferredSize(new java.awt.Dimension(160, 25));
        panelName.add(labelName);

        labelNameValue.setText("jLabel2");
        panelName.add(labelNameValue);

        panelMain.add(panelName);

        panelGld017.setMaximumSize(new java.awt.Dimension(32767, 30));
        panelGld017.setMinimumSize(new java.awt.Dimension(10, 30));
        panelGld017.setPreferredSize(new java.awt.Dimension(10, 30));
        panelGld017.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelGld017.setText("GLD017:");
        labelGld017.setMaximumSize(new java.awt.Dimension(160, 25));
        labelGld017.setMinimumSize(new java.awt.Dimension(160, 25));
        labelGld017.setPreferredSize(new java.awt.Dimension(160, 25));
        panelGld017.add(labelGld017);

        labelGld017Value.setText("jLabel2");
        panelGld017.add(labelGld017Value);

        panelMain.add(panelGld017);

        panelEntryDate.setMaximumSize(new java.awt.Dimension(32767, 30));
        panelEntryDate.setMinimumSize(new java.awt.Dimension(10, 30));
        panelEntryDate.setPreferredSize(new java.awt.Dimension(10, 30));
        panelEntryDate.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelEntryDate.setText("<Fecha_de_ingreso>:");
        labelEntryDate.setMaximumSize(new java.awt.Dimension(160, 25));
        labelEntryDate.setMinimumSize(new java.awt.Dimension(160, 25));
        labelEntryDate.setPreferredSize(new java.awt.Dimension(160, 25));
        panelEntryDate.add(labelEntryDate);

        labeEntryDateValue.setText("jLabel4");
        panelEntryDate.add(labeEntryDateValue);

        panelMain.add(panelEntryDate);

        panelInitDate.setMaximumSize(new java.awt.Dimension(32767, 30));
        panelInitDate.setMinimumSize(new java.awt.Dimension(10, 30));
        panelInitDate.setPreferredSize(new java.awt.Dimension(10, 30));
        panelInitDate.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelInitDate.setText("<Fecha_de_inicio>:");
        labelInitDate.setMaximumSize(new java.awt.Dimension(160, 25));
        labelInitDate.setMinimumSize(new java.awt.Dimension(160, 25));
        labelInitDate.setPreferredSize(new java.awt.Dimension(160, 25));
        panelInitDate.add(labelInitDate);

        labelInitDateValue.setText("jLabel4");
        panelInitDate.add(labelInitDateValue);

        panelMain.add(panelInitDate);

        panelFinishDate.setMaximumSize(new java.awt.Dimension(32767, 30));
        panelFinishDate.setMinimumSize(new java.awt.Dimension(10, 30));
        panelFinishDate.setPreferredSize(new java.awt.Dimension(10, 30));
        panelFinishDate.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelFinishDate.setText("<Fecha_de_termino>:");
        labelFinishDate.setMaximumSize(new java.awt.Dimension(160, 25));
        labelFinishDate.setMinimumSize(new java.awt.Dimension(160, 25));
        labelFinishDate.setPreferredSize(new java.awt.Dimension(160, 25));
        panelFinishDate.add(labelFinishDate);

        labelFinishDateValue.setText("jLabel6");
        panelFinishDate.add(labelFinishDateValue);

        panelMain.add(panelFinishDate);

        panelStatus.setMaximumSize(new java.awt.Dimension(32767, 30));
        panelStatus.setMinimumSize(new java.awt.Dimension(10, 30));
        panelStatus.setPreferredSize(new java.awt.Dimension(10, 30));
        panelStatus.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelStatus.setText("<Estado>:");
        labelStatus.setMaximumSize(new java.awt.Dimension(160, 25));
        labelStatus.setMinimumSize(new java.awt.Dimension(160, 25));
        labelStatus.setPreferredSize(new java.awt.Dimension(160, 25));
        panelStatus.add(labelStatus);

        labelStatusValue.setText("jLabel2");
        panelStatus.add(labelStatusValue);

        panelMain.add(panelStatus);

        panelStatus1.setMaximumSize(new java.awt.Dimension(32767, 30));
        panelStatus1.setMinimumSize(new java.awt.Dimension(10, 30));
        panelStatus1.setPreferredSize(new java.awt.Dimension(10, 30));
        panelStatus1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelAvisoSap.setText("Aviso 1 SAP:");
        labelAvisoSap.setMaximumSize(new java.awt.Dimension(160, 25));
        labelAvisoSap.setMinimumSize(new java.awt.Dimension(160, 25));
        labelAvisoSap.setPreferredSize(new java.awt.Dimension(160, 25));
        panelStatus1.add(labelAvisoSap);

        labelAvisoSapValue.setText("jLabel2");
        panelStatus1.add(labelAvisoSapValue);

        panelMain.add(panelStatus1);

        panelStatus2.setMaximumSize(new java.awt.Dimension(32767, 30));
        panelStatus2.setMinimumSize(new java.awt.Dimension(10, 30));
        panelStatus2.setPreferredSize(new java.awt.Dimension(10, 30));
        panelStatus2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelAvisoSap1.setText("Definición Criticidad:");
        labelAvisoSap1.setMaximumSize(new java.awt.Dimension(160, 25));
        labelAvisoSap1.setMinimumSize(new java.awt.Dimension(160, 25));
        labelAvisoSap1.setPreferredSize(new java.awt.Dimension(160, 25));
        panelStatus2.add(labelAvisoSap1);

        labelDefinition.setText("jLabel2");
        panelStatus2.add(labelDefinition);

        panelMain.add(panelStatus2);

        panelTableActionPlan.setLayout(new javax.swing.BoxLayout(panelTableActionPlan, javax.swing.BoxLayout.X_AXIS));

        // Placeholder model only; the constructor replaces it with the plan's real rows.
        tableActionPlan.setModel(new javax.swing.table.DefaultTableModel(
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
        // Reacts to mouse release rather than to selection changes, so selecting a row with the
        // keyboard opens nothing, while every release over a row opens a diagram, even on the row
        // already selected.
        tableActionPlan.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                tableActionPlanMouseReleased(evt);
            }
        });
        scrollPanelActionPlan.setViewportView(tableActionPlan);

        panelTableActionPlan.add(scrollPanelActionPlan);

        panelMain.add(panelTableActionPlan);

        getContentPane().add(panelMain);

        panellButtons.setMaximumSize(new java.awt.Dimension(32767, 30));
        panellButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // Placeholder text that i18n overwrites with Keys.Cerrar.
        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panellButtons.add(buttonClose);

        getContentPane().add(panellButtons);

        // Computes a preliminary size from the preferred sizes; showMe later sets the final size.
        pack();
    }//GEN-END:initComponents

	private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_buttonCloseActionPerformed
		// Releases the dialog's native resources; the default close operation does the same when
		// the window frame is closed.
		this.dispose();
	}// GEN-LAST:event_buttonCloseActionPerformed

	private void tableActionPlanMouseReleased(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_tableActionPlanMouseReleased
		this.ishikawaPanelListener();
	}// GEN-LAST:event_tableActionPlanMouseReleased

	private void buttonCloseIshikawaActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_buttonCloseIshikawaActionPerformed
		// Only hides the secondary dialog, leaving it intact to be shown again.
		this.dialogIshikawa.setVisible(false);
	}// GEN-LAST:event_buttonCloseIshikawaActionPerformed

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		/*
		 * Set the Nimbus look and feel. If Nimbus is not available, stay with
		 * the default look and feel.
		 */
		try {
			// Looks for an installed look and feel named "Nimbus" and applies the first match; if
			// none exists, the default stays.
			for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager
					.getInstalledLookAndFeels()) {
				if ("Nimbus".equals(info.getName())) {
					javax.swing.UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
		} catch (ClassNotFoundException ex) {
			// Each failure to apply the look and feel is logged at SEVERE and otherwise ignored,
			// so startup continues with the default.
			java.util.logging.Logger.getLogger(CfmApViewDialog.class.getName())
					.log(java.util.logging.Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			java.util.logging.Logger.getLogger(CfmApViewDialog.class.getName())
					.log(java.util.logging.Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			java.util.logging.Logger.getLogger(CfmApViewDialog.class.getName())
					.log(java.util.logging.Level.SEVERE, null, ex);
		} catch (javax.swing.UnsupportedLookAndFeelException ex) {
			java.util.logging.Logger.getLogger(CfmApViewDialog.class.getName())
					.log(java.util.logging.Level.SEVERE, null, ex);
		}
	}
}
