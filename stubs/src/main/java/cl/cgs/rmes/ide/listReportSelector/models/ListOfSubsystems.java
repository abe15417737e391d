// Stand-in for the host program's named list of subsystems of a workspace.
package cl.cgs.rmes.ide.listReportSelector.models;

import cl.cgs.rmes.common.Subsystem;

import java.util.ArrayList;

public class ListOfSubsystems extends ArrayList<Subsystem> {

    private final String nameOfList;

    public ListOfSubsystems(String nameOfList) {
        this.nameOfList = nameOfList;
    }

    public String getNameOfList() {
        return nameOfList;
    }
}
