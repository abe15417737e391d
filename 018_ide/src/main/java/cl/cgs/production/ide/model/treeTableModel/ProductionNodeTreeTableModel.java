/*
 * Two-column model over the production tree. Column 0 returns the node itself so the tree renderer
 * can draw it, column 1 shows its production as text, and the headers are localized through
 * Utilities.
 */
package cl.cgs.production.ide.model.treeTableModel;

import cl.cgs.rmes.resources.Utilities;

public class ProductionNodeTreeTableModel extends AbstractTreeModel{

    public ProductionNodeTreeTableModel(ProductionNode root){
        super(root);
    }

    public Object getValueAt(Object node, int columnIndex){
        switch(columnIndex){
            // Returning the node lets the renderer and editor read its level, flags and key.
            case 0: return node;
            case 1:
            {
                Double production = ((ProductionNode) node).getProduction();
                if(production != null){
                    // -1 is the marker for root, year and month nodes and shows as a blank; a null
                    // value, as on padded days, shows the localized not-defined text.
                    if( production.doubleValue() == -1 ) return " ";
                    return production.toString();
                }
                return Utilities.getString("No_definido");
            }
            default: return null;
        }
    }

    public int getColumnCount(){
        return 2;
    }

    public String getColumnName(int columnIndex){
        switch(columnIndex){
            case 0: return Utilities.getString("Fecha");
            case 1: return Utilities.getString("Produccion");
            default: return null;
        }
    }

    public Class getColumnClass(int columnIndex){
        switch(columnIndex){
            // JTreeTable binds its tree renderer and editor to this class.
            case 0: return ProductionNode.class;
            case 1: return String.class;
        }
        return null;
    }

}
