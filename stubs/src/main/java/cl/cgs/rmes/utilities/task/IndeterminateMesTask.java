// Stand-in for the host program's task of unknown length that the user may stop.
package cl.cgs.rmes.utilities.task;

public abstract class IndeterminateMesTask implements Runnable {

    private volatile boolean userStop;

    public IndeterminateMesTask() {
    }

    /** Called when the user presses Stop. */
    protected void doWhenUserCallStop() {
        userStop = true;
    }

    /** What the Stop button of the progress dialog runs. */
    public void callStop() {
        doWhenUserCallStop();
    }

    public boolean isUserStop() {
        return userStop;
    }
}
