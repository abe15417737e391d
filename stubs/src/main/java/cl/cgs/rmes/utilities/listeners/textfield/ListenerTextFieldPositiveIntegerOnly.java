// Stand-in for the host program's key listener that lets a text field take digits only.
package cl.cgs.rmes.utilities.listeners.textfield;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class ListenerTextFieldPositiveIntegerOnly extends KeyAdapter {

    @Override
    public void keyTyped(KeyEvent e) {
        if (!Character.isDigit(e.getKeyChar()) && !Character.isISOControl(e.getKeyChar())) {
            e.consume();
        }
    }
}
