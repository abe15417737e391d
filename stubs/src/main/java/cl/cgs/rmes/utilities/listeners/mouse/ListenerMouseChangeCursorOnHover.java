// Stand-in for the host program's listener that changes a component's cursor while the mouse is over it.
package cl.cgs.rmes.utilities.listeners.mouse;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public class ListenerMouseChangeCursorOnHover extends MouseAdapter {

    private final JComponent component;
    private final int cursorType;

    public ListenerMouseChangeCursorOnHover(JComponent component, int cursorType) {
        this.component = component;
        this.cursorType = cursorType;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        component.setCursor(Cursor.getPredefinedCursor(cursorType));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        component.setCursor(Cursor.getDefaultCursor());
    }
}
