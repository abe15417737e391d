// Stand-in for the host program's catalogue of failure modes, symptoms and causes that the stops name by id.
package cl.cgs.rmes.common.simoca;

import cl.cgs.rmes.common.Subsystem;

import java.util.LinkedHashMap;
import java.util.Map;

/** One catalogue for the whole chain. */
public class SimocaManager {

    private final Map<String, FailureMode> failureModes = new LinkedHashMap<String, FailureMode>();
    private final Map<String, String> symptoms = new LinkedHashMap<String, String>();
    private final Map<String, String> causes = new LinkedHashMap<String, String>();

    public void addFailureMode(FailureMode fm) {
        failureModes.put(fm.getId(), fm);
    }

    public void addSymptom(String id, String name) {
        symptoms.put(id, name);
    }

    public void addCause(String id, String name) {
        causes.put(id, name);
    }

    /** null when the catalogue has no such failure mode. */
    public FailureMode getFailureMode(Subsystem ss, String id) {
        return failureModes.get(id);
    }

    public String getSymptomName(String id) {
        return symptoms.get(id);
    }

    public String getSymptomName(Subsystem ss, String id) {
        return getSymptomName(id);
    }

    public String getCauseName(String id) {
        return causes.get(id);
    }
}
