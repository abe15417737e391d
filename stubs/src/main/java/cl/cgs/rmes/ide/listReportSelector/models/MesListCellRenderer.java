// Stand-in for the host program's list cell renderer that shows a subsystem list by its name.
package cl.cgs.rmes.ide.listReportSelector.models;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class MesListCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        Object text = value instanceof ListOfSubsystems ? ((ListOfSubsystems) value).getNameOfList() : value;
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}
