/*
 * Swing action that holds a fixed list of subsystems. When fired, it gathers the tuples from every
 * non-null subsystem with imported data only to check that at least one tuple exists. If one does,
 * it builds a modal DataGridTuplesGraphDialog with an empty title and the whole subsystem list and
 * calls showMe; otherwise it shows a warning. getValue supplies the localized label for the
 * standard name and description keys.
 */
package cl.cgs.datagrid.ide.ide.actions;

import cl.cgs.datagrid.ide.ide.dialog.DataGridTuplesGraphDialog;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class DataGridTuplesGraphAction extends AbstractAction
{

    private static final transient PluginLogger logger = PluginServices.getLogger(DataGridTuplesGraphAction.class);
    
    TTObject tTObject;
    private List<Subsystem> listSubsystems;
    
    /**
     * Action that opens the events chart dialog for the given subsystems.
     */
    public DataGridTuplesGraphAction(List<Subsystem> listSubsystems){
        
        // The list is kept by reference, so changes the caller makes to it before the action fires
        // are seen.
        this.listSubsystems = listSubsystems;
        
    }
    
    public void actionPerformed(ActionEvent e)
    {
        
        // Tuples are collected only to decide whether any data exists. The dialog receives the
        // subsystem list, not these tuples, so subsystems without data are passed along too.
        List<Tuple> tuples = new ArrayList<Tuple>();
        
        for(Subsystem subsystem : listSubsystems){
            
            if(subsystem != null){
                
                IHistoricData importedData = subsystem.getImportedData();
            
                if(subsystem != null && importedData != null){

                    tuples.addAll(importedData.getTuples());

                }
                
            }
            
        }

        if(!tuples.isEmpty()){
            
            DataGridTuplesGraphDialog dialog = new DataGridTuplesGraphDialog(null, true, "", listSubsystems);
            dialog.showMe();
            
        }else{
            
            // Shown when no subsystem in the list contributes a single tuple, including when the
            // list is empty.
            Utilities.showWarn(null, Utilities.getString("Debe_seleccionar_un_equipo_con_datos_validos"));
            
        }
        
    }
    
    /**
     * Returns an object's property value, based in the string value passed
     * @param string Value to get
     * @return Associated object
     */
    public Object getValue(String string){
        
        // The name, short description and long description keys all return the same label; other
        // keys use the values stored in the action.
        if(string.compareTo("Name") == 0){
            
            return Utilities.getString("Ver_Grafico");
            
        }
        
        if(string.compareTo("ShortDescription") == 0){
            
            return Utilities.getString("Ver_Grafico");
            
        }
        
        if(string.compareTo("LongDescription") == 0){
            
            return Utilities.getString("Ver_Grafico");
            
        }
        
        return super.getValue(string);
        
    }
    
    
}
