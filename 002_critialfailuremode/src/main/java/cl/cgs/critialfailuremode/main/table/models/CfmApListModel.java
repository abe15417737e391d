/*
 * Shows a list of critical-failure action plans as a five-column table: name, entry date, start
 * date, end date and status. Dates are turned into text through DateFormatRmes. The plan's boolean
 * status becomes the name of the open or closed status enum value. The model reads the list it was
 * given directly, and getActionPlansList hands back that same list.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.enums.CriticalFailureEnumStatus;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class CfmApListModel extends AbstractTableModel 
{
    List <CriticalFailureActionPlan> actionPlansList;
    
    public CfmApListModel(List <CriticalFailureActionPlan> actionPlansList)
    {
        this.actionPlansList = actionPlansList;
    }
    
    @Override
    public String getColumnName(int index)
    {
        switch(index)
        {
            case 0:
                return  Keys.Nombre;
            case 1:
                return Utilities.getString("Fecha_de_Ingreso");
            case 2:
                return Utilities.getString("Fecha_de_Inicio");
            case 3:
                return Utilities.getString("Fecha_de_Termino");
            case 4:
                return Utilities.getString("Estado");
        }
        
        throw new RuntimeException("Error de indice");
    }

    @Override
    public int getRowCount() 
    {
        // The list must not be null; unlike TableModelFailureMode, this model has no empty
        // fallback.
        return actionPlansList.size();
    }

    @Override
    public int getColumnCount()
    {
        return 5;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) 
    {
        CriticalFailureActionPlan actionPlan = actionPlansList.get(rowIndex);
        
        switch(columnIndex)
        {
            case 0:
                return actionPlan.getName();
            case 1:
                // Dates come back as formatted strings, so the table shows and compares these
                // columns as text, not as dates.
                return DateFormatRmes.getInstance().formatOnlyDateFormatB(actionPlan.getDateEntry());
            case 2:
                return DateFormatRmes.getInstance().formatOnlyDateFormatB(actionPlan.getDateInit());
            case 3:
                return DateFormatRmes.getInstance().formatOnlyDateFormatB(actionPlan.getDateEnd());
            case 4:
                return statusToString(actionPlan.getStatus());
        }
        
        // Any column index outside 0 to 4 throws.
        throw new RuntimeException("Columna "+columnIndex+" desconocida");
    }
    
    /**
     * true maps to Abierto and false to Cerrado. CfmApRowModel also treats a true status as a plan
     * that is still open for editing.
     */
    private String statusToString(boolean status)
    {
        if(status)
        {
            return CriticalFailureEnumStatus.Abierto.getName();
        }
        else
        {
            return CriticalFailureEnumStatus.Cerrado.getName();
        }
    }

    public List<CriticalFailureActionPlan> getActionPlansList() 
    {
        return actionPlansList;
    }
    
    
    
}
