/*
 * A JTable for the production tree model. That model reports ProductionNode as the class of column
 * 0, so the tree renderer and editor bound to that class here draw and handle every tree cell.
 * useCheckBox decides whether the node name appears as a check box or as a plain label.
 */
package cl.cgs.production.ide.model.treeTableModel;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import javax.swing.JTable;

public class JTreeTable extends JTable{

    static transient PluginLogger logger;
    static{
        logger= PluginServices.getLogger(JTreeTable.class.getName());
    }

    private AbstractTreeModel tableModel;

    public JTreeTable(ProductionNodeTreeTableModel tableModel, boolean useCheck) {
        super();
        this.tableModel = tableModel;
        this.setModel( tableModel );
        this.setRowSelectionAllowed( true );
        this.setDefaultRenderer( ProductionNode.class, new TreeRenderer( useCheck ) );
        this.setDefaultEditor( ProductionNode.class, new TreeEditor( useCheck ) );
    }

}
