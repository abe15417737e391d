/*
 * Opens a modal child dialog that shows a prepared Ishikawa diagram under the diagram's own title,
 * with a close button at the bottom. The constructor builds the frame in initComponents, then
 * moves the panel's diagramaIshikawa component into the main panel; showMe then displays it at a
 * fixed size.
 */
package cl.cgs.critialfailuremode.gui;

import cl.tinet.ishikawa.diagrama.JPanelIshikawa;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class CfmApViewIshikawaDialog extends JDialog {

	private JButton jButton1;
	private JPanel panelButtons;
	private JPanel panelMain;

	/**
	 * Creates new form CfmApViewIshikawaDialog.
	 * 
	 * @param parent
	 * @param ishikawa
	 */
	public CfmApViewIshikawaDialog(JDialog parent, JPanelIshikawa ishikawa) {
		// Always modal, so the showMe call blocks the caller until this dialog is closed.
		super(parent, true);
		this.initComponents();
		this.setTitle(ishikawa.getTitulo());
		JPanel panelTemp = new JPanel();
		panelTemp.add(ishikawa);
		// addNotify is called explicitly on the diagram panel before its diagramaIshikawa
		// component is taken out and placed into panelMain.
		ishikawa.addNotify();
		this.panelMain.add(ishikawa.diagramaIshikawa);

	}

	public void showMe() {
		// A fixed size of 900 by 700 replaces the size computed by pack.
		this.setSize(new Dimension(900, 700));
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}

	/**
	 * This method is called from within the constructor to initialize the
	 * form.
	 */
	private void initComponents() {

		this.panelMain = new JPanel();
		this.panelButtons = new JPanel();
		this.jButton1 = new JButton();

		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		this.panelMain.setLayout(new BoxLayout(this.panelMain, BoxLayout.Y_AXIS));
		
			this.getContentPane().add(this.panelMain, BorderLayout.CENTER);
			this.panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

			this.jButton1.setText("Cerrar");
			this.jButton1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					CfmApViewIshikawaDialog.this.jButton1ActionPerformed(evt);
				}
			});
			this.panelButtons.add(this.jButton1);

			this.getContentPane().add(this.panelButtons, BorderLayout.SOUTH);

			this.pack();
		}

		/**
		 * Disposing releases the dialog, which is what returns control to the blocked showMe call
		 * in the parent.
		 */
		private void jButton1ActionPerformed(ActionEvent evt) {
			this.dispose();
		}

	

}
