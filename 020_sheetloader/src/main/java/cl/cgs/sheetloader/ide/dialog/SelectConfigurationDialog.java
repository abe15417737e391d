/*
 * Modal chooser of one subsystem from the tree rooted at the given subsystem. The Aceptar button
 * is enabled only while a node is selected. Both that button and a double click on a node go
 * through confirm, which sets the result flag and closes the dialog. Callers call showMe, which
 * blocks until the dialog closes, then read isOk and getSelectedConfiguration.
 */
package cl.cgs.sheetloader.ide.dialog;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;
import cl.cgs.rmes.utilities.tree.SubsystemTreeCellRenderer;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * Picks one subsystem of the chain from its tree: Aceptar or a double click on a node confirms;
 * Cancelar, Esc or closing leave isOk false.
 */
public class SelectConfigurationDialog extends JDialog {

    private final JTree tree;
    private final JButton accept;
    /**
     * Set only by confirm, so every other way out leaves it false.
     */
    private boolean ok;

    public SelectConfigurationDialog(JDialog parent, Subsystem root) {
        // Application modality makes setVisible in showMe block until the dialog is disposed.
        super(parent, Utilities.getString("Seleccionar_configuracion"), Dialog.ModalityType.APPLICATION_MODAL);
        tree = new JTree(new DefaultTreeModel(root));
        tree.setCellRenderer(new SubsystemTreeCellRenderer());
        // Single selection, so the selection path names exactly one subsystem.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        accept = new JButton(Utilities.getString("Aceptar"));
        accept.setEnabled(false);
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                accept.setEnabled(tree.getSelectionPath() != null);
            }
        });
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only a double click that lands on a row confirms; a double click on empty space
                // below the nodes does nothing.
                if (e.getClickCount() == 2 && tree.getPathForLocation(e.getX(), e.getY()) != null) {
                    confirm();
                }
            }
        });
        accept.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                confirm();
            }
        });
        JButton cancel = new JButton(Utilities.getString("Cancelar"));
        cancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(accept);
        buttons.add(cancel);
        getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        new ListenerDialogCloseAction(this).registerCloseKey();
    }

    private void confirm() {
        // Rechecked here because a double click calls this directly. ok becomes true only with a
        // selected path, which getSelectedConfiguration then dereferences without a null check.
        if (tree.getSelectionPath() != null) {
            ok = true;
            dispose();
        }
    }

    /** Returns once the dialog is closed. */
    public void showMe() {
        setSize(400, 500);
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    public boolean isOk() {
        return ok;
    }

    /** The chosen subsystem; null when none was chosen. */
    public Subsystem getSelectedConfiguration() {
        // Reads the tree after dispose, which keeps the selection; the cast takes the chosen node
        // to be a Subsystem.
        return ok ? (Subsystem) tree.getSelectionPath().getLastPathComponent() : null;
    }
}
