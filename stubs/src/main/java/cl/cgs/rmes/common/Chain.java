// Stand-in for the host program's chain: the plant, with its root subsystem and its chain-level figures.
package cl.cgs.rmes.common;

import cl.cgs.rmes.common.simoca.SimocaManager;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;

import java.util.ArrayList;
import java.util.List;

public class Chain {

    private final String name;
    private final Subsystem rootSubsystem;
    private double missionTime;
    private double failureCostPerHour;
    private String productivityUnit = "";
    private double productivity;
    private final List<ListOfSubsystems> listOfSubsystems = new ArrayList<ListOfSubsystems>();
    private final SimocaManager simocaManager = new SimocaManager();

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

    /** The catalogue of failure modes, symptoms and causes. */
    public SimocaManager getSimocaManager() {
        return simocaManager;
    }

    /** The workspace's named lists of subsystems. */
    public List<ListOfSubsystems> getListOfSubsystems() {
        return listOfSubsystems;
    }

    /** Nominal capacity: the units an hour the chain makes while it runs. */
    public double getProductivity() {
        return productivity;
    }

    public void setProductivity(double productivity) {
        this.productivity = productivity;
    }

    /** The unit the chain produces, such as "t". */
    public String getProductivityUnit() {
        return productivityUnit;
    }

    public void setProductivityUnit(String productivityUnit) {
        this.productivityUnit = productivityUnit;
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

    /** The cost of failure per hour, CFH: what failure costs divide by to come out in hours. */
    public double Ci() {
        return failureCostPerHour;
    }
}
