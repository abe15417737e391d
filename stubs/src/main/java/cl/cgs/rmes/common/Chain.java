// Stand-in for the host program's chain: the plant, with its root subsystem and its chain-level figures.
package cl.cgs.rmes.common;

public class Chain {

    private final String name;
    private final Subsystem rootSubsystem;
    private double missionTime;
    private double failureCostPerHour;

    public Chain(String name, Subsystem rootSubsystem) {
        this.name = name;
        this.rootSubsystem = rootSubsystem;
    }

    public String getName() {
        return name;
    }

    public Subsystem getRootSubsystem() {
        return rootSubsystem;
    }

    /** Hours over which reliability is asked. */
    public double getMissionTime() {
        return missionTime;
    }

    public void setMissionTime(double missionTime) {
        this.missionTime = missionTime;
    }

    /** $ lost per hour that the whole chain stands still. */
    public double getFailureCostPerHour() {
        return failureCostPerHour;
    }

    public void setFailureCostPerHour(double failureCostPerHour) {
        this.failureCostPerHour = failureCostPerHour;
    }
}
