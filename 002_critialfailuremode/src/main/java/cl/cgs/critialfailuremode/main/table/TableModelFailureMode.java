/*
 * Adapts a list of CriticalFailureMode objects to a six-column Swing table: name, id, quadrant,
 * manual flag, a GLD017 value and whether an Ishikawa object is attached. Headers come from Keys
 * constants or from localized strings through Utilities. Each cell is read straight from the list
 * on demand, so every repaint shows the list's current contents.
 */
package cl.cgs.critialfailuremode.main.table;

import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelFailureMode extends AbstractTableModel 
{

    private List<CriticalFailureMode> listFm;

    public TableModelFailureMode(List<CriticalFailureMode> listFm)
    {
        this.listFm = listFm;
    }
    
    @Override
    public String getColumnName(int index)
    {
        switch(index)
        {
            case 0:
                return  Keys.Nombre;
            case 1:
                return Keys.Id;
            case 2:
                return Keys.Cuadrante;
            case 3:
                return Keys.Manual;
            case 4:
                return Utilities.getString ("GLD017");
            case 5:
                return Utilities.getString ("Ishikawa");
        }
        
        throw new RuntimeException("Error de indice");
    }

    @Override
    public int getRowCount() 
    {
        // A null list counts as empty, so the table shows zero rows instead of failing.
        return listFm!=null?listFm.size():0;
    }

    @Override
    public int getColumnCount()
    {
        return 6;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) 
    {
        CriticalFailureMode criticalFailureMode = listFm.get(rowIndex);
        
        if(criticalFailureMode != null)
        {
            switch(columnIndex)
            {
                case 0:
                    return criticalFailureMode.getName();
                case 1:
                    return criticalFailureMode.getId();
                case 2:
                    return criticalFailureMode.getCuadrante();
                case 3:
                    // The boolean is shown as the localized yes/no text, not as a checkbox.
                    return criticalFailureMode.isManual() ? Keys.Si : Keys.No;
                case 4:
                    return criticalFailureMode.getGLD017();
                case 5:
                    // Only whether an Ishikawa object is present matters here; its contents are
                    // not shown.
                    return (criticalFailureMode.getIshikawa() != null ? Keys.Si : Keys.No);
            }
            
            throw new RuntimeException("Columna "+columnIndex+" desconocida");
        }
        
        // A null entry in the list shows as a blank row in every column.
        return "";
    }
    
}
