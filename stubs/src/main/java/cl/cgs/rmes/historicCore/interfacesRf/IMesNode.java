// Stand-in for the host program's node of a chain.
package cl.cgs.rmes.historicCore.interfacesRf;

public interface IMesNode {

    MesNodeType getMesNodeType();
}
