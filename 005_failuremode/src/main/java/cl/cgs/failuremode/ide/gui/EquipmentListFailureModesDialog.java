/*
 * Shows a modal dialog that lists the names of the given subsystems, in the order given; a null
 * list gives an empty list. The same localized string is used for the title and the list's border.
 * The Cerrar button disposes the dialog, and ListenerDialogCloseAction registers a close key on
 * it. Building the dialog does not show it; showMe sizes and places it and then shows it.
 */
package cl.cgs.failuremode.ide.gui;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.ui.UIChartDialog;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Modal list of the subsystems of the last calculation, opened from the chart dialog.
 */
public class EquipmentListFailureModesDialog extends JDialog {

    public EquipmentListFailureModesDialog(UIChartDialog parent, List<Subsystem> ssList) {
        super(parent, Utilities.getString("Lista_de_Equipos"), true);
        DefaultListModel<String> names = new DefaultListModel<String>();
        if (ssList != null) {
            for (Subsystem ss : ssList) {
                names.addElement(ss.getName());
            }
        }
        JScrollPane scroll = new JScrollPane(new JList<String>(names));
        scroll.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Lista_de_Equipos")));
        getContentPane().add(scroll, BorderLayout.CENTER);
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelButtons.add(buttonClose);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        new ListenerDialogCloseAction(this).registerCloseKey();
    }

    public void showMe() {
        // Sizing comes before setLocationRelativeTo, because placing the dialog uses its current
        // size.
        setSize(350, 400);
        setLocationRelativeTo(getParent());
        // The dialog is modal, so this call blocks until the dialog is closed.
        setVisible(true);
    }
}
