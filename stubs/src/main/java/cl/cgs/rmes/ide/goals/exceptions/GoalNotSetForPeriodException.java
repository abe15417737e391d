// Stand-in for the host program's error of a goal asked for a period it does not cover.
package cl.cgs.rmes.ide.goals.exceptions;

public class GoalNotSetForPeriodException extends Exception {
}
