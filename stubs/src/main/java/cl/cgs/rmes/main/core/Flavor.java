// Stand-in for the host program's customer variants; Standard is the plain one.
package cl.cgs.rmes.main.core;

public enum Flavor {
    Standard, ElAbra, Escondida, Coloso
}
