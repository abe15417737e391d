/*
 * Builds a table of one action plan's rows for export. It uses the same ten column headers as the
 * read-only action-plan view: failure mode, cause, action, responsible, notice, work order, start
 * and end dates, progress and status. The constructor sets the headers, keeps the plan and copies
 * its row list into a new list, so the table holds the rows the plan had when it was built. Cells
 * show the rows' stored values, never their temporary editing copies, and no cell is editable.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlanRow;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class CfmExportTableModel extends AbstractTableModel 
{
    private static final PluginLogger logger = PluginServices.getLogger(CfmExportTableModel.class);
    private         CriticalFailureManager manager                    = CriticalFailureManager.Instance;
    
    private String columnNames[];
    
    int size = 10;
    
    /**
     * Rows in the plan's list order; this list is never reordered or refilled after construction.
     */
    private List<CriticalFailureActionPlanRow> 
                                                listRowsMain            = new ArrayList<CriticalFailureActionPlanRow>();
    private CriticalFailureActionPlan           actionPlan;
    
    
    
    
    
    
    
    
    /**
     * actionPlan must not be null, because its row list is copied right away.
     */
    public CfmExportTableModel(Subsystem ss, CriticalFailureActionPlan actionPlan)
    {
        setColumnNames();
        this.actionPlan = actionPlan;
        getActionPlanRows();
    }
    
    
    private void getActionPlanRows()
    {
        // Copies the row references into a new list. Later adds or removals on the plan's list do
        // not reach this table, but changes inside the row objects do.
        listRowsMain.addAll(actionPlan.getListRows());
    }
    
    private void setColumnNames()
    {
        columnNames = new String [size];
        columnNames[0]                      = Utilities.getString("M_Falla");
        columnNames[1]                      = Keys.Causa;
        columnNames[2]                      = Utilities.getString("Accion");
        columnNames[3]                      = Utilities.getString("Responsable");;
        columnNames[4]                      = Utilities.getString("Aviso_SAP");
        columnNames[5]                      = Utilities.getString("OT");
        columnNames[6]                      = Utilities.getString("Fecha_Inicio");
        columnNames[7]                      = Utilities.getString("Fecha_Termino");
        columnNames[8]                      = Utilities.getString("Avance");

        columnNames[9]                      = Utilities.getString("Estado");
    }
    
    public List<CriticalFailureActionPlanRow> getListRows() 
    {
        return listRowsMain;
    }
    
    public int getColumnWidth(int col)
    {
        // Every column gets the same width.
        return 200;
    }
    
    /**********************************************DATOS***************************************************/
    
    @Override
    public Object getValueAt(int row, int col)
    {
        CriticalFailureActionPlanRow apRow = listRowsMain.get(row);
        
        switch (col)
        {
            case 0:
            {
                return  apRow.getFailureMode().getName();
            }
            case 1:
            {
                return  apRow.getCausa();
            }
            case 2:
            {
                return  apRow.getAccion();
            }
            case 3:
            {
                return apRow.getResponsable();
            }
            case 4:
            {
                return apRow.getAvisoSAP();
            }
            case 5:
            {
                return apRow.getOT();
            }
            case 6:
            {
                return apRow.getFechaInicio();
            }
            case 7:
            {
                return apRow.getFechaTermino();
            }
            case 8:
            {
                // Progress fraction to percent, so 0.5 gives "50.0%".
                return String.valueOf(BigDecimal.valueOf(apRow.getAvance()).multiply(BigDecimal.valueOf(100)).doubleValue())+"%";
            }
            
            case 9:
            {
                // Status is worked out against the moment of the call, so two exports of the same
                // rows can differ.
                return apRow.getStatus (new Date ());
            }
        }
        // Indices outside 0 to 9 give empty text.
        return "";
    }
    
    @Override
    public int getColumnCount() 
    {
        return size;
    }
    
    @Override
    public int getRowCount() 
    {
        return listRowsMain.size();
    }
    
    @Override
    public String getColumnName(int column)
    {
        return columnNames[column];
    }

    public String[] getColumnNames() 
    {
        // Returns the array itself, so a caller that writes into it changes the headers that
        // getColumnName reports.
        return columnNames;
    }

    
    
    
    
    
    @Override
    public Class getColumnClass(int col)
    {
        // Columns 4 and 5 report Integer, 6 and 7 Date and 8 Double; columns 0 to 3, 9 and any
        // index above 9 report String.
        if(col >3 && col !=9)
        {
            if(col==4 || col ==5)
            {
                return Integer.class;
            }
            else if(col ==6 || col == 7)
            {
                return Date.class;
            }
            else if(col == 8)
            {
                return Double.class;
            }
            else
            {
                return String.class;
            }
        }
        else
        {
            return String.class;
        }
    }
}
