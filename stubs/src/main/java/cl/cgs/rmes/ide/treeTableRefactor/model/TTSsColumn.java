// Stand-in for the host program's value column of a tree table.
package cl.cgs.rmes.ide.treeTableRefactor.model;

import cl.cgs.rmes.ide.cell.manager.ICellManager;

public class TTSsColumn {

    private String name;
    private ICellManager defaultManager;
    private TTSsModel model;
    private int width;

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

    public void setModel(TTSsModel model) {
        this.model = model;
    }

    /** Preferred width in pixels; 0 fits the contents. */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
