// Stand-in for the host program's generic node visitor.
package cl.cgs.rmes.historicCore.propagationRf;

public interface IMesNodeVisitor<T> {

    void visit(T node);
}
