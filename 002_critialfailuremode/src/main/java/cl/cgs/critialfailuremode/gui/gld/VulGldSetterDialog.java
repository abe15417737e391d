package cl.cgs.critialfailuremode.gui.gld;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal input of the GLD017 value (the failure mode's impact on the business) of one failure
 * mode. Aceptar takes a number of zero or more; Cancelar, or closing the window, keeps the value
 * given at the start.
 */
@SuppressWarnings("serial")
public class VulGldSetterDialog extends JDialog {

    private double gld017;
    private final JTextField textGld = new JTextField(10);

    public VulGldSetterDialog(JDialog parent, double gld017, String fmName) {
        super(parent, true);
        this.gld017 = gld017;
        setTitle(Utilities.getString("Config._GLD017") + ": " + fmName);

        JPanel panelValue = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelValue.setBorder(BorderFactory.createTitledBorder(Keys.Modo_de_Falla + ": " + fmName));
        panelValue.add(new JLabel(Utilities.getString("GLD017") + ":"));
        // An unset value (-1) starts the field empty.
        textGld.setText(gld017 < 0 ? "" : String.valueOf(gld017));
        textGld.addActionListener(e -> acceptAction());
        panelValue.add(textGld);

        JButton buttonAccept = new JButton(Keys.Aceptar);
        buttonAccept.addActionListener(e -> acceptAction());
        JButton buttonCancel = new JButton(Keys.Cancelar);
        buttonCancel.addActionListener(e -> dispose());
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelButtons.add(buttonAccept);
        panelButtons.add(buttonCancel);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panelValue, BorderLayout.CENTER);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(buttonAccept);
        new ListenerDialogCloseAction(this).registerCloseKey();
        pack();
    }

    private void acceptAction() {
        try {
            double value = Double.parseDouble(textGld.getText().trim().replace(',', '.'));
            if (value < 0 || Double.isNaN(value) || Double.isInfinite(value)) {
                throw new NumberFormatException();
            }
            gld017 = value;
            dispose();
        } catch (NumberFormatException ex) {
            Utilities.showWarn(this, Utilities.getString("El_GLD017_debe_ser_un_numero_mayor_o_igual_a_cero"));
        }
    }

    public void showMe() {
        setLocationRelativeTo(getParent());
        setVisible(true);
    }

    /** The value accepted, or the one given at the start. */
    public double getGLD017() {
        return gld017;
    }
}
