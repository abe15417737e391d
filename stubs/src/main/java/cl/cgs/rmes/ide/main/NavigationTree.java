// Stand-in for the host program's navigation tree of the chain, with each plug-in's popup actions on a right click.
package cl.cgs.rmes.ide.main;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginContext;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class NavigationTree extends JTree {

    private final Map<Subsystem, DefaultMutableTreeNode> nodes = new HashMap<Subsystem, DefaultMutableTreeNode>();

    public NavigationTree(Chain chain) {
        setModel(new DefaultTreeModel(buildNode(chain.getRootSubsystem())));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                pressed(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                pressed(e);
            }
        });
    }

    private DefaultMutableTreeNode buildNode(Subsystem ss) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(ss);
        nodes.put(ss, node);
        for (Subsystem child : ss.getSubsystems()) {
            node.add(buildNode(child));
        }
        return node;
    }

    @Override
    public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf,
            int row, boolean hasFocus) {
        Object ss = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : null;
        return ss instanceof Subsystem ? ((Subsystem) ss).getName() : String.valueOf(value);
    }

    public Subsystem getSelectedSubsystem() {
        TreePath path = getSelectionPath();
        return path == null ? null : (Subsystem) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
    }

    /** Selects the subsystem's node, opening its parents, and scrolls to it. */
    public void setSelectedSubsystem(Subsystem ss) {
        DefaultMutableTreeNode node = nodes.get(ss);
        if (node == null) {
            return;
        }
        TreePath path = new TreePath(node.getPath());
        setSelectionPath(path);
        scrollPathToVisible(path);
    }

    /** What a press on the subsystem's node does: selects it and shows it. */
    public void mousePressedActionPeformed(Subsystem ss) {
        setSelectedSubsystem(ss);
        requestFocusInWindow();
    }

    private void pressed(MouseEvent e) {
        TreePath path = getPathForLocation(e.getX(), e.getY());
        if (path == null) {
            return;
        }
        Subsystem ss = (Subsystem) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        mousePressedActionPeformed(ss);
        if (e.isPopupTrigger()) {
            JPopupMenu popup = new JPopupMenu();
            for (Plugin plugin : PluginCentral.getInstance().getPlugins()) {
                Action action = plugin.getInstance().getPopupAction(ss, new PluginContext());
                if (action != null) {
                    popup.add(action);
                }
            }
            if (popup.getComponentCount() > 0) {
                popup.show(this, e.getX(), e.getY());
            }
        }
    }
}
