// Stand-in for the host program's goals: per subsystem and indicator, for the session.
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.IIndicator;

import java.util.HashMap;
import java.util.Map;

public class GoalManager {

    public static final GoalManager instance = new GoalManager();

    private final Map<Subsystem, Map<IIndicator, Goal>> goals = new HashMap<Subsystem, Map<IIndicator, Goal>>();

    /** null when the subsystem has no goal for the indicator. */
    public Goal getGoal(Subsystem ss, IIndicator indicator) {
        Map<IIndicator, Goal> bySs = goals.get(ss);
        return bySs == null ? null : bySs.get(indicator);
    }

    /** A null goal drops the subsystem's goal for the indicator. */
    public void setGoal(Subsystem ss, IIndicator indicator, Goal goal) {
        Map<IIndicator, Goal> bySs = goals.get(ss);
        if (bySs == null) {
            goals.put(ss, bySs = new HashMap<IIndicator, Goal>());
        }
        if (goal == null) {
            bySs.remove(indicator);
        } else {
            bySs.put(indicator, goal);
        }
    }
}
