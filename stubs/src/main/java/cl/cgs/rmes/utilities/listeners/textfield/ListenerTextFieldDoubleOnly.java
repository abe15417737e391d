// Stand-in for the host program's key filter of a number field: digits and one decimal separator.
package cl.cgs.rmes.utilities.listeners.textfield;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormatSymbols;

import javax.swing.text.JTextComponent;

public class ListenerTextFieldDoubleOnly extends KeyAdapter {

    /** Drops any typed character but digits and the machine's decimal separator, once. */
    @Override
    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        char separator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        String text = e.getSource() instanceof JTextComponent ? ((JTextComponent) e.getSource()).getText() : "";
        if (Character.isDigit(c) || Character.isISOControl(c) || (c == separator && text.indexOf(separator) < 0)) {
            return;
        }
        e.consume();
    }
}
