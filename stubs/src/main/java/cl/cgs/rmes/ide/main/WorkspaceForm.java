// Stand-in for the host program's workspace form: the navigation tree of the workspace's chain.
package cl.cgs.rmes.ide.main;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class WorkspaceForm extends JPanel {

    private final Workspace workspace;
    private final NavigationTree navigationTree;

    public WorkspaceForm(Workspace workspace) {
        super(new BorderLayout());
        this.workspace = workspace;
        navigationTree = new NavigationTree(workspace.getChain());
        add(new JScrollPane(navigationTree), BorderLayout.CENTER);
    }

    public NavigationTree getNavigationTree() {
        return navigationTree;
    }

    /** The subsystem selected in the navigation tree; null when none is. */
    public Subsystem getSelectedSubsystem() {
        return navigationTree.getSelectedSubsystem();
    }

    /** The host's open drawings of the chain; this stand-in draws none. */
    public List<Object> getSelectedDisplays() {
        return new ArrayList<Object>();
    }

    /** The subsystem on show: the one selected in the navigation tree, else the chain's root. */
    public Subsystem getDrawPanelNode() {
        Subsystem selected = navigationTree.getSelectedSubsystem();
        return selected != null ? selected : workspace.getChain().getRootSubsystem();
    }
}
