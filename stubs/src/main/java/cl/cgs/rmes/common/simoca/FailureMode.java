// Stand-in for the host program's failure mode of the workspace's catalogue.
package cl.cgs.rmes.common.simoca;

public class FailureMode {

    private final String id;
    private final String name;

    public FailureMode(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
