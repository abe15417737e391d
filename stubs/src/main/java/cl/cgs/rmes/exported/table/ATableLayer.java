// Stand-in for the host program's base of a table's formatting layer.
package cl.cgs.rmes.exported.table;

public abstract class ATableLayer implements ITableLayer {
}
