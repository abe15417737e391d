// Stand-in for the host program's failure-mode, symptom and cause Paretos of the chosen subsystems, period and stop types.
package cl.cgs.rmes.calculators.failuremodes;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.common.simoca.FmParetoData;
import cl.cgs.rmes.common.simoca.SimocaManager;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.propagationRf.FailureUnit;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.task.IndeterminateMesTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Each chosen subsystem's stops (an area's are its equipments') are clipped to [from, to] and
 * grouped by failure mode, by symptom and by cause, ids in order. A stop that names none goes to
 * the row "-1"; one naming an id the catalogue lacks goes to "-2".
 */
public class FailureModesCalculateTask extends IndeterminateMesTask {

    /** The filter's slots: the failure-mode report passes the first 8, the Pareto report all 12. */
    private static final TupleType[] LAYOUT = {TupleType.MCI, TupleType.MCM, TupleType.MCE, TupleType.DO,
        TupleType.MP, TupleType.DCE, TupleType.DONP, TupleType.DDL, TupleType.MCCTRL, TupleType.MCL, TupleType.MCH,
        TupleType.MCV};

    private final List<Subsystem> ssList;
    private final Date from;
    private final Date to;
    private final Chain chain;
    private final EnumSet<TupleType> types;
    private List<FmParetoData> fmList;
    private List<FmParetoData> symptomList;
    private List<FmParetoData> causeList;

    /** filters: null for every type, else slots MCI, MCM, MCE, DO, MP, DCE, DONP, DDL, MCCTRL, MCL, MCH, MCV. */
    public FailureModesCalculateTask(List<Subsystem> ssList, Date from, Date to, Chain chain, boolean[] filters) {
        this.ssList = ssList;
        this.from = from;
        this.to = to;
        this.chain = chain;
        if (filters == null) {
            types = EnumSet.allOf(TupleType.class);
        } else {
            types = EnumSet.noneOf(TupleType.class);
            for (int i = 0; i < filters.length && i < LAYOUT.length; i++) {
                if (filters[i]) {
                    types.add(LAYOUT[i]);
                }
            }
        }
    }

    @Override
    public void run() {
        SimocaManager simoca = chain.getSimocaManager();
        Map<String, FmParetoData> fms = new TreeMap<String, FmParetoData>();
        Map<String, FmParetoData> symptoms = new TreeMap<String, FmParetoData>();
        Map<String, FmParetoData> causes = new TreeMap<String, FmParetoData>();
        ISsPropagator hm = PropagatorFactory.getPropagator();
        try {
            hm.propagate(chain.getRootSubsystem(), IntervalFactory.create(from, to));
        } catch (PropagationException ex) {
            throw new IllegalArgumentException(ex);
        }
        for (Subsystem ss : ssList) {
            if (isUserStop()) {
                return;
            }
            for (FailureUnit unit : hm.getPropagationDataRate(ss).getUnits()) {
                Tuple t = unit.getTuple();
                if (!types.contains(t.getTupleType())) {
                    continue;
                }
                long mills = unit.getInterval().getDuration();
                String fmId = t.getFailureModeId();
                FailureMode fm = fmId == null ? null : simoca.getFailureMode(ss, fmId);
                row(fms, fmId == null ? "-1" : fm == null ? "-2" : fmId, fm, true).add(ss, t.getTupleType(), mills);
                row(symptoms, t.getSymptomId(), simoca.getSymptomName(t.getSymptomId()), false).add(ss, t.getTupleType(), mills);
                row(causes, t.getCauseId(), simoca.getCauseName(t.getCauseId()), false).add(ss, t.getTupleType(), mills);
            }
        }
        fmList = new ArrayList<FmParetoData>(fms.values());
        symptomList = new ArrayList<FmParetoData>(symptoms.values());
        causeList = new ArrayList<FmParetoData>(causes.values());
    }

    private static FmParetoData row(Map<String, FmParetoData> rows, String id, Object named, boolean isFm) {
        String key = id == null ? "-1" : named == null && !isFm ? "-2" : id;
        FmParetoData row = rows.get(key);
        if (row == null) {
            String none = Utilities.getString(key.equals("-1") ? "Sin_dato" : "Dato_invalido");
            row = isFm ? new FmParetoData(named == null ? new FailureMode(key, none) : (FailureMode) named, null, null)
                    : new FmParetoData(null, key, named == null ? none : (String) named);
            rows.put(key, row);
        }
        return row;
    }

    public List<FmParetoData> getFmParetoDataList() {
        return fmList;
    }

    public List<FmParetoData> getSymptomParetoDataList() {
        return symptomList;
    }

    public List<FmParetoData> getCauseParetoDataList() {
        return causeList;
    }
}
