/*
 * Builds a ranked list of risk blocks from the equipment nodes under a root subsystem, then
 * attaches failure-mode charts and a dispersion panel to each block. calculate walks the tree in
 * pre-order, reading failure cost and consequence from the given tree-table columns. It then sorts
 * the blocks by failure cost, highest first, and keeps at most the first N. Finally it asks the
 * "mes.failuremodes" and "mes.jackknife" plugin services for each kept block's outputs. Nothing is
 * thrown out of calculate: the caught exception is stored for getEx, so call calculate before
 * reading either getter.
 */
package cl.cgs.criticalanalysis.ide.ide;

import cl.cgs.criticalanalysis.ide.model.CAConstansts;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagationRf.IMesNodeVisitor;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.keys.PluginsKeysRefactor;
import cl.cgs.rmes.plugins.riskblock.RiskBlock;
import cl.cgs.rmes.utilities.chart.interfaces.IUIChartData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class CriticalAnalysisRiskBlocksCalculator implements CAConstansts {

    private static transient PluginLogger logger = PluginServices.getLogger(CriticalAnalysisRiskBlocksCalculator.class.getName());

    private Subsystem ssRoot;
    private TTSsColumn[] columns;
    /**
     * Upper bound on how many blocks are kept. A value above the equipment count keeps them all,
     * and zero yields an empty list. A negative value makes the ArrayList constructor throw, which
     * calculate catches into ex.
     */
    private int N_MAX_RISKBLOCKS;
    private Date from;
    private Date to;
    private Workspace ws;
    /**
     * Null after a calculate that finished, otherwise the exception that stopped it.
     */
    private Exception ex;
    private List<RiskBlock> riskList;
    private JDialog parentDialog;


    public CriticalAnalysisRiskBlocksCalculator(JDialog dialog, Subsystem ssRoot, TTSsColumn[] columns, int nMaxRiskBlocks, Date from, Date to, Workspace ws) {
        this.ssRoot = ssRoot;
        this.columns = columns;
        this.N_MAX_RISKBLOCKS = nMaxRiskBlocks;
        this.from = from;
        this.to = to;
        this.ws = ws;
        this.parentDialog = dialog;
    }


    public void calculate() {
        try {
            PluginCentral pc = PluginCentral.getInstance();
            Plugin fmParetoPlugin = pc.getPlugin("mes.failuremodes");
            // Both services are looked up once, before the loop, and reused for every kept block.
            IPluginService fmParetoService = fmParetoPlugin.getInstance().getPluginService();

            Plugin fmDispersionPlugin = pc.getPlugin("mes.jackknife");
            IPluginService fmDispersionService = fmDispersionPlugin.getInstance().getPluginService();

            //fill equipmets list:
            final java.util.List<RiskBlock> eqList = new ArrayList<RiskBlock>();
            // The visitor casts every node to Subsystem but turns only equipment nodes into
            // blocks, so grouping nodes add nothing to the list.
            ssRoot.preOrden(new IMesNodeVisitor() {

                @Override
                public void visit(IMesNode node) {
                    Subsystem ss = (Subsystem) node;
                    if (ss.getMesNodeType().isEquipment()) {
                        RiskBlock rb = new RiskBlock();
                        rb.subsystem = ss;
                        // Columns are indexed by the FAILCOST and CONSECUENCE constants inherited
                        // from CAConstansts, and each cell value is cast to Double.
                        rb.failCost = (Double) columns[FAILCOST].getValueAt(ss);
                        rb.consecuencia = (Double) columns[CONSECUENCE].getValueAt(ss);
                        eqList.add(rb);
                    }
                }
            });

            //order equipments by fail cost, highest first:
            Collections.sort(eqList, new Comparator<RiskBlock>() {

                @Override
                public int compare(RiskBlock o1, RiskBlock o2) {
                    // Passing o2 before o1 reverses the natural order. For example, costs 5, 12
                    // and 8 sort to 12, 8, 5. Double.compare ranks NaN above every number, so a
                    // NaN cost sorts first.
                    return Double.compare(o2.failCost, o1.failCost);
                }
            });

            //get the top equipment list:
            riskList = new ArrayList<RiskBlock>(N_MAX_RISKBLOCKS);
            // The copy stops at the smaller of N and the list size. N=3 with 5 equipments keeps
            // the top 3, and N=10 with 4 equipments keeps all 4.
            for (int i = 0; i < Math.min(N_MAX_RISKBLOCKS, eqList.size()); i++) {
                riskList.add(eqList.get(i));
            }


            // Each block gets a one-element subsystem list, which is shared by both service calls
            // for that block.
            for (RiskBlock rb : riskList) {
                //create modes hours plot and mode count plot:
                Map<String, Object> paramsFmPareto = new HashMap<String, Object>();
                java.util.List<Subsystem> ssList = new ArrayList<Subsystem>(1);
                ssList.add(rb.subsystem);
                paramsFmPareto.put("in_ss_list", ssList);
                paramsFmPareto.put("in_from", from);
                paramsFmPareto.put("in_to", to);
                paramsFmPareto.put("in_ws", ws);
                paramsFmPareto.put("limitFmCount", 0); //No se requiere lÃ­miteS
                // The Pareto service returns a map whose "out_uichart_hours" and
                // "out_uichart_count" entries are read below.
                Map<String, Object> outFmPareto = (Map<String, Object>) fmParetoService.serve("srv_plot_fm", paramsFmPareto);

                //create modes disperssion plot:
                Map<String, Object> paramsFmJackKnife = new HashMap<String, Object>();
                paramsFmJackKnife.put(PluginsKeysRefactor.PARAMS_JackKnifeFailureMode.IN_SS_LIST, ssList);
                paramsFmJackKnife.put(PluginsKeysRefactor.PARAMS_JackKnifeFailureMode.IN_FROM, from);
                paramsFmJackKnife.put(PluginsKeysRefactor.PARAMS_JackKnifeFailureMode.IN_TO, to);
                paramsFmJackKnife.put(PluginsKeysRefactor.PARAMS_JackKnifeFailureMode.IN_WS, ws);
                paramsFmJackKnife.put(PluginsKeysRefactor.PARAMS_JackKnifeFailureMode.IN_DIALOG, parentDialog);
                // The logo-background flag is true for every flavor except Coloso.
                paramsFmJackKnife.put(PluginsKeysRefactor.PARAMS_JackKnifeFailureMode.IN_LOGO_BACKGROUND, MainConfig.getInstance().getActualFlavor()!=Flavor.Coloso);

                Map<String, Object> outFmDispersion = (Map<String, Object>) fmDispersionService.serve(PluginsKeysRefactor.PARAMS_JackKnifeFailureMode.CALCULATE, paramsFmJackKnife);


                //set output:
                rb.uiChartHours = (IUIChartData) outFmPareto.get("out_uichart_hours");
                rb.uiChartCount = (IUIChartData) outFmPareto.get("out_uichart_count");
                // The dispersion panel is stored on the block as it came from the service, so the
                // dialog later shows this same component.
                rb.panelDispersion = (JPanel) outFmDispersion.get(PluginsKeysRefactor.PARAMS_JackKnifeFailureMode.OUT_PANEL);



            }


            // Resets the error from any earlier call, so a later run that finishes does not still
            // report the old failure.
            this.ex = null;
        } catch (Exception ex) {
            this.ex = ex;
        }
    }

    /**
     * @return the ex
     */
    public Exception getEx() {
        return ex;
    }

    /**
     * @return the riskList
     */
    public List<RiskBlock> getRiskList() {
        // Null until calculate has run. After a failure it may hold the top blocks, with outputs
        // filled only for the blocks processed before the exception.
        return riskList;
    }
}
