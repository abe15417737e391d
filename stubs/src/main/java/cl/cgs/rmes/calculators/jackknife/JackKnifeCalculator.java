// Stand-in for the host program's Jack-Knife figures: per subsystem, its corrective stops n and their MTTR in the interval.
package cl.cgs.rmes.calculators.jackknife;

import cl.cgs.rmes.calculators.confiabiolidadcomparativa.ConfiabilidadComparativaIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.PropagationData;
import cl.cgs.rmes.historicCoreImpl.metric.ex.AllMetricCalculateException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;

import java.util.Map;

/** Overlapping corrective stops count once; a subsystem without them gets n = 0 and MTTR 0. */
public class JackKnifeCalculator {

    private final Chain chain;
    private final IInterval interval;
    private final TTSsModel model;
    private final Map<Subsystem, DispData> ssToDisp;

    /** model: the table whose GeneralConstants columns get the figures; null for none. */
    public JackKnifeCalculator(Chain chain, IInterval interval, TTSsModel model, Map<Subsystem, DispData> ssToDisp) {
        this.chain = chain;
        this.interval = interval;
        this.model = model;
        this.ssToDisp = ssToDisp;
    }

    public void calculate() throws PropagationException, AllMetricCalculateException {
        if (interval.getDuration() <= 0) {
            throw new PropagationException("Empty interval");
        }
        final ISsPropagator hm = PropagatorFactory.getPropagator();
        hm.propagate(chain.getRootSubsystem(), interval);
        chain.getRootSubsystem().preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                PropagationData data = hm.getPropagationDataRate(ss);
                int n = data.getCount(ConfiabilidadComparativaIndicators.CORRECTIVE);
                double mttr = n == 0 ? 0 : data.getHours(ConfiabilidadComparativaIndicators.CORRECTIVE) / n;
                ssToDisp.put(ss, new DispData(n, mttr));
                if (model != null) {
                    model.setModelValueAt(n, ss, 0);
                    model.setModelValueAt(mttr, ss, 1);
                    model.setModelValueAt(n == 0 ? null : Math.log(n), ss, 2);
                    model.setModelValueAt(mttr == 0 ? null : Math.log(mttr), ss, 3);
                }
            }
        });
        if (model != null) {
            model.fireTableDataChanged();
        }
    }
}
