/*
 * Builds, for one SearchType, a sorted set of the keys of every subsystem in a chain, together
 * with a map from each key to its subsystem. The constructor walks the chain from its root
 * subsystem in pre-order with an inner visitor. The visitor reads each key through the type and
 * adds non-null keys to both collections. When it meets a null key it warns once over the parent
 * dialog.
 */
package cl.cgs.search.ide.dialog;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.resources.Utilities;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class SearchableContainer{
    
    private class SearchableVisitor implements ISubsystemVisitor{

             
        @Override
        public void visit(Subsystem ss) {
            String key = type.getKey(ss);
            // flag makes the warning appear at most once per container; later null keys are
            // skipped without a message.
            if(key == null && !flag){                                 
                    JOptionPane.showMessageDialog(
                            parent,
                            type.getMessage(),
                            Utilities.getString("Mensaje"),
                            JOptionPane.WARNING_MESSAGE);
               flag = true;
            }
            else if(key != null){
                tree.add(key);
                // A duplicate key leaves one entry in the set, and the map keeps the subsystem
                // visited last.
                hash.put(key,ss);
            }
        }
    }
    
    private Map<String,Subsystem> hash;
    private TreeSet<String> tree; 
    private SearchType type;
    private boolean flag = false;
    private JDialog parent;

    public SearchableContainer(JDialog parent,Chain chain,SearchType type) {
        this.parent = parent;
        this.type = type;
        this.hash = new HashMap<String, Subsystem>();
        this.tree = new TreeSet<String>();
        Subsystem ssRoot = chain.getRootSubsystem();
        ssRoot.preOrden(new SearchableVisitor());
    }

    /**
     * @return the hashtable
     */
    public Map<String,Subsystem> getHashtable() {
        return hash;
    }

    /**
     * @return the treeSet
     */
    public TreeSet<String> getTreeSet() {
        return tree;
    }

    /**
     * @return the type
     */
    public SearchType getType() {
        return type;
    }
}
