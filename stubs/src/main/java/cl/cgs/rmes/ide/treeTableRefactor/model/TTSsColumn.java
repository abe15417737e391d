// Stand-in for the host program's value column of a tree table.
package cl.cgs.rmes.ide.treeTableRefactor.model;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.cell.manager.ADataCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;

import java.util.HashMap;
import java.util.Map;

public class TTSsColumn {

    private String name;
    private ICellManager defaultManager;
    private TTSsModel model;
    private int width;
    private final Map<Subsystem, ICellManager> cellManagers = new HashMap<Subsystem, ICellManager>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ICellManager getDefaultManager() {
        return defaultManager;
    }

    public void setDefaultManager(ICellManager defaultManager) {
        this.defaultManager = defaultManager;
    }

    /** The manager of this column's cell in the subsystem's row, in place of the default one. */
    public void setCellManagerAt(Subsystem ss, ADataCellManager manager) {
        cellManagers.put(ss, manager);
    }

    /** The subsystem's own manager, or the column's default. */
    public ICellManager getCellManager(Subsystem ss) {
        ICellManager manager = cellManagers.get(ss);
        return manager == null ? defaultManager : manager;
    }

    /** The column's value in the subsystem's row of its model. */
    public void setValueAt(Subsystem ss, double value) {
        model.setModelValueAt(value, ss, model.getColumns().indexOf(this));
    }

    public Object getValueAt(Subsystem ss) {
        return model.getModelValueAt(ss, model.getColumns().indexOf(this));
    }

    /** Each row's subsystem with its value in this column. */
    public Map<Subsystem, Object> createMapData() {
        Map<Subsystem, Object> map = new HashMap<Subsystem, Object>();
        for (int row = 0; row < model.getRowCount(); row++) {
            map.put(model.getNodeAt(row), getValueAt(model.getNodeAt(row)));
        }
        return map;
    }

    public void setModel(TTSsModel model) {
        this.model = model;
    }

    /**
     * Puts each subsystem's value in this column of the model set with setModel; the column takes
     * the next free index when it is not in the model yet.
     */
    public void fillFromData(Map<Subsystem, Double> data) {
        int col = model.getColumns().indexOf(this);
        if (col < 0) {
            col = model.getColumns().size();
        }
        for (Map.Entry<Subsystem, Double> e : data.entrySet()) {
            model.setModelValueAt(e.getValue(), e.getKey(), col);
        }
    }

    /** Preferred width in pixels; 0 fits the contents. */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
