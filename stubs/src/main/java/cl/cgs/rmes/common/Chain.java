// Stand-in for the host program's chain: the plant, with its root subsystem.
package cl.cgs.rmes.common;

public class Chain {

    private final String name;
    private final Subsystem rootSubsystem;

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
}
