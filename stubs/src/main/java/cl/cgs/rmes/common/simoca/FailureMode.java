// Stand-in for the host program's failure mode of the workspace's catalogue.
package cl.cgs.rmes.common.simoca;

/** Failure modes are the same when their ids are; they sort by id. */
public class FailureMode implements Comparable<FailureMode> {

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

    @Override
    public boolean equals(Object o) {
        return o instanceof FailureMode && String.valueOf(id).equals(String.valueOf(((FailureMode) o).id));
    }

    @Override
    public int hashCode() {
        return String.valueOf(id).hashCode();
    }

    @Override
    public int compareTo(FailureMode o) {
        return String.valueOf(id).compareTo(String.valueOf(o.id));
    }
}
