// Stand-in for the host program's goal of one indicator for one subsystem.
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.goals.exceptions.GoalNotSetForPeriodException;

/** One value for every period: the goal selector here asks for a single one. */
public class Goal {

    private final double value;

    /** value: in the indicator's unit, a fraction for a percentage. */
    public Goal(double value) {
        this.value = value;
    }

    public double getGoalValue(IInterval period) throws GoalNotSetForPeriodException {
        return value;
    }
}
