// Stand-in for the host program's named tree table to export.
package cl.cgs.rmes.ide.treeTableRefactor.export;

import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;

public class TTExportContainer {

    private String name;
    private TTSsModel model;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TTSsModel getModel() {
        return model;
    }

    public void setModel(TTSsModel model) {
        this.model = model;
    }
}
