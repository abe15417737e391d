// Stand-in for the host program's generic node visitor.
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

public interface IMesNodeVisitor<T extends IMesNode> {

    void visit(T node);
}
