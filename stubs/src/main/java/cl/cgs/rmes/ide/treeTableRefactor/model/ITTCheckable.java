// Stand-in for the host program's rule of which rows of a tree table can be checked.
package cl.cgs.rmes.ide.treeTableRefactor.model;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

public interface ITTCheckable {

    /** Whether the node's row gets a check box. */
    boolean isCheckeable(IMesNode node);

    /** Whether the table shows the check-box column at all. */
    boolean showCheck();
}
