// Stand-in for the host program's key listener that lets a text field take digits and one decimal point only.
package cl.cgs.rmes.utilities.listeners.textfield;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.text.JTextComponent;

public class ListenerTextFieldDoubleOnly extends KeyAdapter {

    @Override
    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        String text = ((JTextComponent) e.getComponent()).getText();
        boolean point = (c == '.' || c == ',') && text.indexOf('.') < 0 && text.indexOf(',') < 0;
        if (!Character.isDigit(c) && !point && !Character.isISOControl(c)) {
            e.consume();
        }
    }
}
