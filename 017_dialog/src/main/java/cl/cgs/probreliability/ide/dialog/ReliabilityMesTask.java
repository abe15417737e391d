/*
 * Computes report data for every subsystem of a chain and is run by ReliabilityMainDialog as an
 * indeterminate progress task. run first gets failure costs for all subsystems from the shared
 * PCalculator's availability map. It then walks the tree in preorder and builds one
 * MachineReportData per subsystem, and getData hands back the resulting map.
 */
package cl.cgs.probreliability.ide.dialog;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.fc.ProbFailCostCalculator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.utilities.task.IndeterminateMesTask;

import java.util.HashMap;
import java.util.Map;

public class ReliabilityMesTask extends IndeterminateMesTask {

    private Map<Subsystem, MachineReportData> ssToData;
    private Chain chain;
    private PCalculator pc;

    public ReliabilityMesTask(Chain chain, PCalculator pc) {
        this.chain = chain;
        this.pc = pc;
    }

    @Override
    protected void doWhenUserCallStop() {
        super.doWhenUserCallStop();
        // Clearing the map tells the caller, through a null from getData, that the run was
        // stopped.
        ssToData = null;
    }

    public void run() {
        Map<Subsystem, Double> ssToFc = ProbFailCostCalculator.getInstance().getAllProbFailCost(chain, pc.createAllAvailMap());
        ssToData = new HashMap<Subsystem, MachineReportData>();
        Subsystem ssRoot = chain.getRootSubsystem();
        ssRoot.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                ssToData.put(ss, new MachineReportData(pc, ss, ssToFc));
            }
        });
    }

    public Map<Subsystem, MachineReportData> getData() {
        return ssToData;
    }
}
