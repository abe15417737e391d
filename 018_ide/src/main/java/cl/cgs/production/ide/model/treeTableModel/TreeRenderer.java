/*
 * Renders each tree cell by building a fresh TreePanel for the node, using the cell's selection
 * state. hasFocus and column are not used, and useCheckBox decides whether the node name is drawn
 * as a check box or a label.
 */
package cl.cgs.production.ide.model.treeTableModel;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TreeRenderer implements TableCellRenderer {

    static transient PluginLogger logger;
    static {
        logger = PluginServices.getLogger( TreeRenderer.class.getName() );
    }

    protected boolean useCheckBox;

    public TreeRenderer(boolean useCheckBox){
        super();
        this.useCheckBox = useCheckBox;
    }

    public Component getTableCellRendererComponent(JTable table,Object value,
                                                            boolean isSelected,boolean hasFocus,int row,int column){
        TreePanel treePanel = new TreePanel( table, value, isSelected, row, useCheckBox );
        return treePanel.getPanel();
    }

}
