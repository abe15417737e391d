// Stand-in for the host program's indicator kind.
package cl.cgs.rmes.historicCore.indicator;

public interface IIndicator {

    /** Whether the value is a fraction shown as %. */
    boolean isPercentual();
}
