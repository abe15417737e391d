/*
 * Dialog that shows up to two panels side by side in a one-row, two-column grid. Either panel may
 * be null and is then left out. The close key is registered through ListenerDialogCloseAction.
 * getPanel exposes the grid panel that holds both children.
 */
package cl.cgs.missiontime.ide.dialog;

import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class ExportableDualPanel extends JDialog {

    private JPanel dualPanel;

    public ExportableDualPanel(JDialog parent,
            JPanel first,
            JPanel second) {
        super(parent);
        initComponents();
        ListenerDialogCloseAction dialogCloseActionListener =
                new ListenerDialogCloseAction(this);
        dialogCloseActionListener.registerCloseKey();

        // A null panel is skipped, so only one grid cell is filled and the other stays empty.
        if (first != null) {
            JPanel panelAux = first;
            dualPanel.add(panelAux);
        }

        if (second != null) {
            JPanel panelAux = second;
            dualPanel.add(panelAux);
        }

        dualPanel.repaint();
        this.add(dualPanel);
        this.pack();
        this.repaint();
    }

    public JPanel getPanel() {
        return dualPanel;
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {//GEN-BEGIN:initComponents
        dualPanel = new JPanel();
        // Disposes the dialog on close instead of only hiding it, which frees its window
        // resources.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new GridLayout(1, 2));

        dualPanel.setMaximumSize(new Dimension(32000, 32000));
        dualPanel.setMinimumSize(new Dimension(450, 500));
        dualPanel.setPreferredSize(new Dimension(800, 400));
        // One row and two columns, so the first panel goes on the left and the second on the
        // right.
        dualPanel.setLayout(new GridLayout(1, 2));
        getContentPane().add(dualPanel);

        pack();
    }// </editor-fold>//GEN-END:initComponents
}
