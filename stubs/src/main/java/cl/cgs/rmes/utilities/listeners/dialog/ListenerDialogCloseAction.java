// Stand-in for the host program's Esc-closes-the-dialog listener.
package cl.cgs.rmes.utilities.listeners.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class ListenerDialogCloseAction extends AbstractAction {

    private final JDialog dialog;

    public ListenerDialogCloseAction(JDialog dialog) {
        this.dialog = dialog;
    }

    public void registerCloseKey() {
        dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "closeDialog");
        dialog.getRootPane().getActionMap().put("closeDialog", this);
    }

    /** Closes as the window's close button does, so the dialog's own close handling runs. */
    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
    }
}
