/*
 * Lets the tree table show a check box on every node but allows ticking only Equipment nodes whose
 * imported data is selected and has a distribution. The mission-time figures are computed from
 * that distribution.
 */
package cl.cgs.missiontime.model;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.treeTableRefactor.model.ITTCheckable;

public class MissionTimeCheckable implements ITTCheckable {

    @Override
    public boolean isCheckeable(IMesNode node) {
        // The cast assumes that every node passed in is a Subsystem; any other node type raises
        // ClassCastException.
        Subsystem ss = (Subsystem)node;
        if(!(ss instanceof Equipment)) {
            return false;
        }
        else{
            Equipment equipment = (Equipment) ss;
            if(equipment.isImportedDataSelected() )
            {
                if(equipment.getImportedData()!=null)
                    if(equipment.getImportedData().getDistribution()!=null){
                        return true;
                    }else{
                        return false;
                    }
                else
                    return false;
            }else{
                return false;
            }
        }
    }

    @Override
    public boolean showCheck() {
        return true;
    }

    
}
