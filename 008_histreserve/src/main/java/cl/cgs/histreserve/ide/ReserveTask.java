/*
 * Background task that runs history propagation over a chain's root subsystem for one interval,
 * then collects two tuple lists for each equipment: one from the propagator's rate data (no
 * filter) and one from its Mt data (filter). run propagates first, then walks the subsystem tree
 * in pre-order, filling both maps. The caller reads the maps through the getters after the task
 * ends. A user stop sets both fields to null, so the getters then return null.
 */
package cl.cgs.histreserve.ide;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.historic.TupleListUtilities;
import cl.cgs.rmes.utilities.task.IndeterminateMesTask;

import java.awt.Window;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReserveTask extends IndeterminateMesTask {

    //Parent window  
    private Window parent;
    //Chain with history
    private Chain chain;
    //Interval where calculate
    private IInterval interval;
    /**
     * A new propagator is obtained on each run, and the visitor in run reads from it after
     * propagation.
     */
    private ISsPropagator hm;
    //Map where store calculated data for no filter
    private Map<Subsystem, List<Tuple>> eqToNoFilter;
    //Map where store calculated data for filter
    private Map<Subsystem, List<Tuple>> eqToFilter;

    ReserveTask(Window parent, Chain chain, IInterval interval) {
        super();
        this.parent = parent;
        this.chain = chain;
        this.interval = interval;
        this.eqToNoFilter = new HashMap<Subsystem, List<Tuple>>();
        this.eqToFilter = new HashMap<Subsystem, List<Tuple>>();
    }

    @Override
    protected void doWhenUserCallStop() {
        super.doWhenUserCallStop();
        // After a stop the getters return null. A run already in progress keeps writing into its
        // own local references.
        eqToNoFilter = null;
        eqToFilter = null;
    }

    public void run() {
        try {
            // Local references, so a user stop that nulls the fields cannot break this run.
            final Map<Subsystem, List<Tuple>> noFilterMap = eqToNoFilter;
            final Map<Subsystem, List<Tuple>> filterMap = eqToFilter;
            // A stop that happens before run begins leaves nothing to fill, so the task returns
            // without propagating.
            if (noFilterMap == null || filterMap == null) {
                return;
            }
            Subsystem ssRoot = chain.getRootSubsystem();
            hm = PropagatorFactory.getPropagator();
            // Propagation must finish before the visitor asks for per-subsystem data.
            hm.propagate(ssRoot, interval);
            // Clearing prevents entries from an earlier run of the same task from remaining in the
            // maps.
            noFilterMap.clear();
            filterMap.clear();

            ssRoot.preOrden(new IMesNodeVisitor<Subsystem>() {

                @Override
                public void visit(Subsystem ss) {
                    if (ss.isEquipment()) {
                        Equipment eq = (Equipment) ss;
                        // Rate data feeds the no-filter map and Mt data feeds the filter map.
                        // Non-equipment nodes are skipped, so only equipments get entries.
                        PropagationData pdNoFilter = hm.getPropagationDataRate(ss);
                        List<Tuple> noFiltertuples = TupleListUtilities.createTupleList(pdNoFilter);
                        noFilterMap.put(eq, noFiltertuples);
                        PropagationData pdFilter = hm.getPropagationDataMt(ss);
                        List<Tuple> filtertuples = TupleListUtilities.createTupleList(pdFilter);
                        filterMap.put(eq, filtertuples);
                    }
                }
            });
        } catch (Exception ex) {
            // Errors are shown on the parent window rather than rethrown, so the caller continues
            // as if the run had ended normally.
            Utilities.showException(parent, ex);
        }
    }

    public Map<Subsystem, List<Tuple>> getNoFilterData() {
        return eqToNoFilter;
    }

    public Map<Subsystem, List<Tuple>> getFilterData() {
        return eqToFilter;
    }
}
