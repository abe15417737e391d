// Stand-in for the host program's tree cell renderer for chain nodes: a subsystem shows its name.
package cl.cgs.rmes.utilities.tree;

import cl.cgs.rmes.common.Subsystem;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class SubsystemTreeCellRenderer extends DefaultTreeCellRenderer {

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        if (value instanceof Subsystem) {
            setText(((Subsystem) value).getName());
        }
        return this;
    }
}
