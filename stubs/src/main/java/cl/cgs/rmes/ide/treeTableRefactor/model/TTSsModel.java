// Stand-in for the host program's tree-table model: the subsystems in pre-order, one row each.
package cl.cgs.rmes.ide.treeTableRefactor.model;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.resources.Utilities;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TTSsModel extends AbstractTableModel {

    private final List<Subsystem> nodes = new ArrayList<Subsystem>();
    private final List<Integer> depths = new ArrayList<Integer>();

    public TTSsModel(Subsystem root) {
        root.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                int depth = 0;
                for (Subsystem p = ss.getParent(); p != null; p = p.getParent()) {
                    depth++;
                }
                nodes.add(ss);
                depths.add(depth);
            }
        });
    }

    public Subsystem getNodeAt(int row) {
        return nodes.get(row);
    }

    /** Levels below the root; the root is 0. */
    public int getDepthAt(int row) {
        return depths.get(row);
    }

    @Override
    public int getRowCount() {
        return nodes.size();
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public String getColumnName(int column) {
        return Utilities.getString("Subsistema");
    }

    @Override
    public Object getValueAt(int row, int column) {
        return nodes.get(row).getName();
    }
}
