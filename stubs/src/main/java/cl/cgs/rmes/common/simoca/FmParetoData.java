// Stand-in for the host program's Pareto row: the stops of one failure mode, symptom or cause, in all, per type and per subsystem.
package cl.cgs.rmes.common.simoca;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.tupleManagment.TupleType;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FmParetoData {

    private final FailureMode fm;
    private final String causeOrSymptomId;
    private final String causeOrSymptomName;
    private int count;
    private long durInMills;
    private final Map<TupleType, int[]> countByType = new EnumMap<TupleType, int[]>(TupleType.class);
    private final Map<TupleType, long[]> millsByType = new EnumMap<TupleType, long[]>(TupleType.class);
    private final Map<Subsystem, Double> ssToAcumHours = new LinkedHashMap<Subsystem, Double>();
    private final Map<Subsystem, Integer> ssToAcumFreq = new LinkedHashMap<Subsystem, Integer>();

    /** fm: the failure mode of the row, or null for a symptom or cause row, which gives id and name. */
    public FmParetoData(FailureMode fm, String causeOrSymptomId, String causeOrSymptomName) {
        this.fm = fm;
        this.causeOrSymptomId = causeOrSymptomId;
        this.causeOrSymptomName = causeOrSymptomName;
        for (TupleType t : TupleType.values()) {
            countByType.put(t, new int[1]);
            millsByType.put(t, new long[1]);
        }
    }

    /** Counts one stop of the subsystem. */
    public void add(Subsystem ss, TupleType type, long mills) {
        count++;
        durInMills += mills;
        countByType.get(type)[0]++;
        millsByType.get(type)[0] += mills;
        Double hours = ssToAcumHours.get(ss);
        ssToAcumHours.put(ss, (hours == null ? 0 : hours) + mills / 3600000.0);
        Integer freq = ssToAcumFreq.get(ss);
        ssToAcumFreq.put(ss, (freq == null ? 0 : freq) + 1);
    }

    public FailureMode getFm() {
        return fm;
    }

    public String getCauseOrSymptomId() {
        return causeOrSymptomId;
    }

    public String getCauseOrSymptomName() {
        return causeOrSymptomName;
    }

    public int getCount() {
        return count;
    }

    public long getDurInMills() {
        return durInMills;
    }

    public int getCountMCE() {
        return countByType.get(TupleType.MCE)[0];
    }

    public int getCountMCI() {
        return countByType.get(TupleType.MCI)[0];
    }

    public int getCountMCM() {
        return countByType.get(TupleType.MCM)[0];
    }

    public int getCountMP() {
        return countByType.get(TupleType.MP)[0];
    }

    public int getCountDo() {
        return countByType.get(TupleType.DO)[0];
    }

    public int getCountDonp() {
        return countByType.get(TupleType.DONP)[0];
    }

    public int getCountDCE() {
        return countByType.get(TupleType.DCE)[0];
    }

    public int getCountDDL() {
        return countByType.get(TupleType.DDL)[0];
    }

    public long getDurInMillsMCE() {
        return millsByType.get(TupleType.MCE)[0];
    }

    public long getDurInMillsMCI() {
        return millsByType.get(TupleType.MCI)[0];
    }

    public long getDurInMillsMCM() {
        return millsByType.get(TupleType.MCM)[0];
    }

    public long getDurInMillsMp() {
        return millsByType.get(TupleType.MP)[0];
    }

    public long getDurInMillsDo() {
        return millsByType.get(TupleType.DO)[0];
    }

    public long getDurInMillsDonp() {
        return millsByType.get(TupleType.DONP)[0];
    }

    public long getDurInMillsDCE() {
        return millsByType.get(TupleType.DCE)[0];
    }

    public long getDurInMillsDDL() {
        return millsByType.get(TupleType.DDL)[0];
    }

    public Map<Subsystem, Double> getSsToAcumHours() {
        return ssToAcumHours;
    }

    public Map<Subsystem, Integer> getSsToAcumFreq() {
        return ssToAcumFreq;
    }
}
