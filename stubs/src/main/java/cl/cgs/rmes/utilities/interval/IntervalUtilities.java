// Stand-in for the host program's interval helpers.
package cl.cgs.rmes.utilities.interval;

public class IntervalUtilities {

    /** Whether [from1, to1) and [from2, to2) share any time. */
    public static boolean intersect(int from1, int to1, int from2, int to2) {
        return from2 < to1 && from1 < to2;
    }
}
