/*
 * Shows the chain's subsystem tree as a checkable tree table with an Mtbf column, so the user can
 * pick equipment for the mission-time analysis. The constructor walks the tree once in pre-order
 * and asks the PCalculator for each subsystem's MTBF. It fills one column from that map, and
 * MissionTimeCheckable decides which nodes get a usable check box. getSelectedData later reads the
 * checked subsystems back from the same tree model and wraps each in a new MissionTimeTableTreeRow
 * named after it.
 */
package cl.cgs.missiontime.ide.panel;

import cl.cgs.missiontime.ide.utils.MissionTimeTableTreeRow;
import cl.cgs.missiontime.model.MissionTimeCheckable;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.Mtbf;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;

public class SelectionTreePanel extends AbstractMissionTimePanel {

    private static final transient PluginLogger logger = PluginServices.getLogger(SelectionTreePanel.class.getName());
            
    
    private TTSsModel treeModel;
    private javax.swing.JPanel panelCenter;
    public SelectionTreePanel(JDialog parent, Chain chain, final PCalculator pc) {
        // Must run first: it creates panelCenter, and the last constructor line adds the tree
        // panel into it.
        initComponents();
        Subsystem ssRoot = chain.getRootSubsystem();
        treeModel = new TTSsModel(ssRoot);
        // Filled by the pre-order walk below before fillFromData reads it, so the column is built
        // from complete data.
        final Map<Subsystem, Double> ssToMtbf = new HashMap<>(); 
        ssRoot.preOrden(new ISubsystemVisitor(){

            @Override
            public void visit(Subsystem ss) {
                ssToMtbf.put(ss, pc.getMtbf(ss));
            }
        });
        TTSsColumn column = new TTSsColumn();
        column.setName("Mtbf");
        column.setWidth(150);
        column.setDefaultManager(Mtbf.getInstance().getDefaultManager());
        column.setModel(treeModel);
        column.fillFromData(ssToMtbf);
        treeModel.addColumn(column);
        
        TTObject treeTable = new TTObject(treeModel, new MissionTimeCheckable());
        TTPanel panel = new TTPanel(parent, treeTable);
        
        panelCenter.add(panel);
    }

    private void initComponents() {
        panelCenter = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.LINE_AXIS));
        add(panelCenter, java.awt.BorderLayout.CENTER);

    }

    @Override
    public List<MissionTimeTableTreeRow> getSelectedData() {
        // The checked nodes come from the shared treeModel, so the list reflects the user's
        // current ticks; an empty selection yields an empty list.
        List<Subsystem> selectedNodes = treeModel.getCheckedData();

        List<MissionTimeTableTreeRow> myVectorWithDataImported = new ArrayList<>();

        for (Subsystem ss : selectedNodes) {
            // Only the equipment and the name are set here; Model's constructor fills in the
            // distribution values, dates, hours and reliabilities.
            MissionTimeTableTreeRow row = new MissionTimeTableTreeRow(ss);
            myVectorWithDataImported.add(row);
            row.setName(ss.getName());
        }
       
        return myVectorWithDataImported;
    }
    
}
