// Stand-in for the host program's indicator kind.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.propagationRf.PropagationData;

public interface IIndicator {

    /** Whether the value is a fraction shown as %. */
    boolean isPercentual();

    /** The value over a period of the given hours in which the subsystem had these stops. */
    double calculate(PropagationData data, double hours);
}
