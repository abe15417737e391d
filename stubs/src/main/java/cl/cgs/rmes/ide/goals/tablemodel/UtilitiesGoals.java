// Stand-in for the host program's goal selector: the user enters a goal per subsystem for one indicator.
package cl.cgs.rmes.ide.goals.tablemodel;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.ide.goals.Goal;
import cl.cgs.rmes.ide.goals.GoalManager;
import cl.cgs.rmes.ide.goals.exceptions.GoalNotSetForPeriodException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class UtilitiesGoals {

    /**
     * When the box is ticked, asks for the goals of the subsystems (in % for a percentage
     * indicator; an empty cell drops the goal). Cancelling, or no subsystem, unticks it.
     */
    public static void getGoalFromSelectorMultiple(Dialog parent, final JCheckBox check, final List<Subsystem> subsystems,
            final IIndicator indicator) {
        if (!check.isSelected()) {
            return;
        }
        if (subsystems.isEmpty()) {
            Utilities.showWarn(parent, Utilities.getString("Debe_seleccionar_al_menos_un_equipo"));
            check.setSelected(false);
            return;
        }
        final double scale = indicator.isPercentual() ? 100 : 1;
        final DefaultTableModel model = new DefaultTableModel(new Object[]{Utilities.getString("Subsistema"),
            Utilities.getString("Meta") + (indicator.isPercentual() ? " [%]" : "")}, 0) {
            @Override
            public Class<?> getColumnClass(int column) {
                return column == 1 ? Double.class : String.class;
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                return column == 1;
            }
        };
        for (Subsystem ss : subsystems) {
            Goal goal = GoalManager.instance.getGoal(ss, indicator);
            Double value = null;
            try {
                value = goal == null ? null : goal.getGoalValue(null) * scale;
            } catch (GoalNotSetForPeriodException ex) {
                value = null;
            }
            model.addRow(new Object[]{ss.getName(), value});
        }
        final JTable table = new JTable(model);
        final JDialog dialog = new JDialog(parent, check.getText() + " - " + Utilities.getString("Seleccion_de_metas"), true);
        JButton accept = new JButton(Utilities.getString("Aceptar"));
        accept.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (table.isEditing() && !table.getCellEditor().stopCellEditing()) {
                    return;
                }
                for (int row = 0; row < subsystems.size(); row++) {
                    Double value = (Double) model.getValueAt(row, 1);
                    GoalManager.instance.setGoal(subsystems.get(row), indicator, value == null ? null : new Goal(value / scale));
                }
                dialog.dispose();
            }
        });
        final JButton cancel = new JButton(Utilities.getString("Cancelar"));
        cancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                check.setSelected(false);
                dialog.dispose();
            }
        });
        // Closing the window (or Esc) cancels
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancel.doClick();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(accept);
        buttons.add(cancel);
        dialog.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        new ListenerDialogCloseAction(dialog).registerCloseKey();
        dialog.setSize(420, 300);
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }
}
