/*
 * Runs CriticalAnalysisRiskBlocksCalculator as an indeterminate background task and keeps its list
 * and error for the caller. run forwards the constructor arguments, runs calculate to completion
 * and copies both results. A user stop clears the list, and getRiskList reports null whenever a
 * stop was requested, even if run later stores a list.
 */
package cl.cgs.criticalanalysis.ide.ide;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.plugins.riskblock.RiskBlock;
import cl.cgs.rmes.utilities.task.IndeterminateMesTask;

import java.util.Date;
import java.util.List;

import javax.swing.JDialog;

public class CriticalAnalysisRiskBlocksTask extends IndeterminateMesTask {

    private JDialog dialog;
    private Subsystem ssRoot;
    private TTSsColumn[] columns;
    /**
     * Passed to the calculator as the maximum number of risk blocks kept.
     */
    private int n;
    private Date from;
    private Date to;
    private Workspace ws;
    private Exception ex;
    private List<RiskBlock> riskList;

    CriticalAnalysisRiskBlocksTask(JDialog dialog, Subsystem ssRoot, TTSsColumn[] columns, int n, Date from, Date to, Workspace ws) {
        this.dialog = dialog;
        this.ssRoot = ssRoot;
        this.columns = columns;
        this.n = n;
        this.from = from;
        this.to = to;
        this.ws = ws;
    }

    @Override
    protected void doWhenUserCallStop() {
        super.doWhenUserCallStop();
        riskList = null;
    }

    @Override
    public void run() {
        CriticalAnalysisRiskBlocksCalculator calculator = new CriticalAnalysisRiskBlocksCalculator(dialog, ssRoot, columns, n, from, to, ws);
        calculator.calculate();
        this.riskList = calculator.getRiskList();
        // Null when the calculation finished, otherwise the exception the calculator caught.
        this.ex = calculator.getEx();
    }

    /**
     * @return the ex
     */
    public Exception getEx() {
        // The error is kept even after a user stop, unlike the list.
        return ex;
    }

    /**
     * @return the riskList
     */
    public List<RiskBlock> getRiskList() {
        // run goes on after a stop and may set the result again.
        return isUserStop() ? null : riskList;
    }
}
