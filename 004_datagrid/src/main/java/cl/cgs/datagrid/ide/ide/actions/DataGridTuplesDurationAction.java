/*
 * Swing action that takes the subsystems checked in a tree-table, picks the first one, and builds
 * a DataGridTuplesDurationDialog from that subsystem's imported tuples and name. When nothing is
 * checked, or the first checked subsystem has no imported data or no tuples, it shows a localized
 * warning instead. getValue supplies localized text for the standard Action name and description
 * keys.
 */
package cl.cgs.datagrid.ide.ide.actions;

import cl.cgs.datagrid.ide.ide.dialog.DataGridTuplesDurationDialog;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class DataGridTuplesDurationAction extends AbstractAction
{

    private static final transient PluginLogger logger = PluginServices.getLogger(DataGridTuplesDurationAction.class);
    
    /**
     * Tree-table whose model is read each time the action fires; the model is cast to TTSsModel,
     * so it must hold one.
     */
    TTObject tTObject;
    
    /**
     * Action that opens the stop duration chart dialog for the first checked subsystem.
     */
    public DataGridTuplesDurationAction(TTObject tTObject){
        
        this.tTObject = tTObject;
        
    }
    
    public void actionPerformed(ActionEvent e)
    {
        
        TTSsModel model = (TTSsModel)tTObject.getModel();
        
        List<Subsystem> listSubsystems = model.getCheckedData();
        
        if(listSubsystems != null && !listSubsystems.isEmpty()){
            
            // Only the first checked subsystem is used; any other checked subsystems are ignored.
            Subsystem subsystem = listSubsystems.get(0);
            IHistoricData importedData = subsystem.getImportedData();

            // A missing history and an empty tuple list both end in the same warning.
            if(importedData != null){
                
                List<Tuple> tuples = importedData.getTuples();

                if(!tuples.isEmpty()){

                    // The dialog is only constructed here, with no parent and modal set to true;
                    // nothing else is called on it.
                    new DataGridTuplesDurationDialog(null, true, tuples, subsystem.getName());

                }else{
                    
                    Utilities.showWarn(null, Utilities.getString("El_equipo_seleccionado_no_tiene_los_datos_necesarios"));
                    
                }
                
            }else{
                
                Utilities.showWarn(null, Utilities.getString("El_equipo_seleccionado_no_tiene_los_datos_necesarios"));
                
            }
            
        }else{
            
            // Reached when the checked list is null or empty.
            Utilities.showWarn(null, Utilities.getString("Debe_seleccionar_un_equipo"));
            
        }
        
    }
    
    /**
     * Returns an object's property value, based in the string value passed
     * @param string Value to get
     * @return Associated object
     */
    public Object getValue(String string){
        
        // Swing reads "Name", "ShortDescription" and "LongDescription" (the Action.NAME and
        // description keys) for button text and tooltips. All three return the same localized
        // label, and other keys fall back to values stored in the action.
        if(string.compareTo("Name") == 0){
            
            return Utilities.getString("Graficar_detenciones_segun_duracion");
            
        }
        
        if(string.compareTo("ShortDescription") == 0){
            
            return Utilities.getString("Graficar_detenciones_segun_duracion");
            
        }
        
        if(string.compareTo("LongDescription") == 0){
            
            return Utilities.getString("Graficar_detenciones_segun_duracion");
            
        }
        
        return super.getValue(string);
        
    }
    
    
}
