/*
 * Turns a ProductionNode tree into table rows. Only expanded branches are flattened, in
 * depth-first order, into a list of visible nodes, and a map keeps the node shown at each row
 * number. Every rebuild (the constructor, updateRow and updateTable) resets both structures to the
 * root at row 0, walks the tree again and fires a data-changed event. Subclasses supply the
 * columns through getValueAt(Object, int), which receives the node behind a row.
 */
package cl.cgs.production.ide.model.treeTableModel;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

public abstract class AbstractTreeModel extends AbstractTableModel{

    static transient PluginLogger logger;
    static{
        logger= PluginServices.getLogger(AbstractTreeModel.class.getName());
    }


    protected ProductionNode root;

    /**
     * showList gives row order and hashRowNode maps row number to node; recursivePath fills both
     * together, and index is the next row number to assign.
     */
    private List<ProductionNode> showList;
    private Map<Integer, ProductionNode> hashRowNode;
    private int index;

    public AbstractTreeModel(ProductionNode root){
        super();
        this.root = root;
        showList = new ArrayList<ProductionNode>();
        hashRowNode = new HashMap<Integer, ProductionNode>();
        showList.add(this.root);
        hashRowNode.put(0,this.root);
        index = 1;
        this.recursivePath(this.root);
        this.fireTableDataChanged();
    }

    /**
     * Width hint: 110 for the tree column, 30 for every other column.
     */
    public int getColumnWidth(int col){
        return col==0?110:30;
    }

    /**
     * Places each child of an expanded node right after it, followed by that child's own visible
     * descendants. Example: root expanded with A (expanded, children a1 and a2) and B gives rows
     * root 0, A 1, a1 2, a2 3, B 4. Children of collapsed nodes get no rows.
     */
    private void recursivePath(ProductionNode node)
    {
        if( node.getChildren().size() > 0 && node.doMustExpand() ){
            for( int i = 0; i < node.getChildren().size(); i++ ){
                ProductionNode child = node.getChildren().get( i );
                showList.add( child );
                hashRowNode.put( index, child );
                index++;
                recursivePath( child );
            }
            // The last child is flagged so the tree panel can draw a closing branch line and blank
            // guides under it.
            node.getChildren().get( node.getChildren().size()-1 ).setLastChild( true );
        }
    }

    /**
     * Row must be a row currently shown. Its node's expand flag is toggled and all rows are
     * rebuilt, so row numbers below it shift.
     */
    public void updateRow(int row){
        ProductionNode node = hashRowNode.get( new Integer( row ) );
        node.updateExpand();
        showList.clear();
        hashRowNode.clear();
        showList.add( root );
        hashRowNode.put( 0, root );
        index = 1;
        this.recursivePath( root );
        this.fireTableDataChanged();
    }

    public void updateTable()
    {
        showList.clear();
        hashRowNode.clear();
        showList.add( root );
        hashRowNode.put( 0, root );
        index = 1;
        this.recursivePath( root );
        this.fireTableDataChanged();
    }

    /**
     * Only the tree column is editable, so clicks reach the editor panel, where the expand icon
     * and check box act.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        if( columnIndex == 0 ) return true;
        return false;
    }

    public abstract Object getValueAt(Object node, int columnIndex);



    public int getRowCount()
    {
        return showList.size();
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        return this.getValueAt( this.getObject( rowIndex ), columnIndex );
    }

    public Object getObject(int rowIndex)
    {
        return showList.get( rowIndex );
    }

    /**
     * Walks the whole tree, not just visible rows, and collects the nodes whose check box marked
     * them selected, in depth-first order.
     */
    public List<ProductionNode> getSelectedData()
    {
        int initialCapacity = 0;
        List<ProductionNode> selectedData = new ArrayList<ProductionNode>( initialCapacity );
        recursiveSearch(root,selectedData);
        return selectedData;
    }

    public void recursiveSearch(ProductionNode node, List<ProductionNode> selectedData){
        if (node.isSelected())
            selectedData.add(node);
        if (node.getChildren().size()>0){
            for (int i=0;i<node.getChildren().size();i++){
                ProductionNode child = node.getChildren().get(i);
                recursiveSearch(child, selectedData);
            }
        }
    }

    public ProductionNode getRoot()
    {
        return this.root;
    }

    /**
     * Replaces the node only in the visible list; hashRowNode, which updateRow reads, is refreshed
     * on the next rebuild.
     */
    public void setObject( int row, ProductionNode nodo ){
        showList.set( row, nodo );
    }

}
