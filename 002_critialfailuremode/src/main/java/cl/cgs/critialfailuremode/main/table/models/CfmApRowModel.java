/*
 * Backs the editable action-plan table, with one row per CriticalFailureActionPlanRow and ten data
 * columns, plus an INCLUIR checkbox column that read-only mode drops. The constructor runs init,
 * setup, a sort and setColumnNames in that order. init stores the lists and the plan. setup marks
 * which rows belong to the plan and, in read-only mode, keeps only those rows, so the sort has to
 * follow setup to order the list that is shown. In edit mode, cells read and write each row's
 * temporary values and dates are checked against the plan; read-only mode shows the stored values.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlanRow;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * En caso que se quiera una tabla de solo lectura:
 * 1) En Constructor, se debe pasar un parametro readOnly=true
 * 2) En metodo isCellEditable se debe de agregar una condicion
 */
public class CfmApRowModel extends AbstractTableModel 
{
    private String columnNames[];
    /**
     * Column count: 11 in edit mode, 10 in read-only mode, which has no INCLUIR column at index
     * 10.
     */
    private int size = 11;
    
    private List<CriticalFailureActionPlanRow> listRows = new ArrayList<CriticalFailureActionPlanRow>();
    /**
     * Rows passed in as new. setup ticks each one as included, but this class never adds them to
     * listRows.
     */
    private List<CriticalFailureActionPlanRow> listRowsNew;

    
    private final int M_FALLA                 = 0;
    private final int CAUSA                   = 1;
    private final int ACCION                  = 2;
    private final int RESPONSABLE             = 3;
    private final int AVISO                   = 4;
    private final int OT                      = 5;
    /**
     * Column indices of the editable cells; index 9 is the status column and has no constant.
     */
    public  final int FECHA_INICIO            = 6;
    public  final int FECHA_TERMINO           = 7;
    public  final int AVANCE                  = 8;
    public  final int INCLUIR                 = 10;
    
    /**
     * Plan being edited. When it is null, setup includes every row and isCellEditable treats the
     * plan as open.
     */
    private CriticalFailureActionPlan actionPlan=null;
    
    private boolean readOnly = false;
    
    private String ssName = "";
    
    public CfmApRowModel(List<CriticalFailureActionPlanRow> listRowsFull, List<CriticalFailureActionPlanRow> listRowsNew, CriticalFailureActionPlan ap, boolean readOnly)
    {
        this.readOnly = readOnly;

        if(this.readOnly)
        {
            // Only the last column is dropped, so indices 0 to 9 mean the same thing in both
            // modes.
            size = 10;
        }
        
        init(listRowsFull, listRowsNew, ap);
        
        setup();
        
        // Sorts listRows in place by the rows' natural order. When the caller's full list was kept
        // as listRows, the caller's own list is reordered too; in read-only mode only the filtered
        // copy is sorted.
        Collections.sort(listRows);
        
        setColumnNames();
    }
    
    /**
     * Declared final so that subclasses cannot override a method the constructor calls. It always
     * replaces the plan and the new-row list, but replaces listRows only when a full list is
     * given; otherwise the current list stays.
     */
    public final void init(List<CriticalFailureActionPlanRow> listRowsFull, List<CriticalFailureActionPlanRow> listRowsNew, CriticalFailureActionPlan ap)
    {
        actionPlan  = ap;
        
        if(listRowsNew != null)
        {
            this.listRowsNew = listRowsNew;
        }
        else
        {
            this.listRowsNew = new ArrayList<CriticalFailureActionPlanRow>();
        }
        
        if(listRowsFull!=null)
        {
            listRows            = listRowsFull;
        }
    }
    
    private void setup()
    {
        for(CriticalFailureActionPlanRow row : listRows)
        {
            // setTempData runs on every row before the table shows it; edit mode reads and writes
            // the rows' Temp values.
            row.setTempData();
            
            if(actionPlan == null)
            {
                row.setIncludeInAp(true);
            }
            else
            {
                // With a plan, a row is ticked only if the plan's own row list contains it, so row
                // equality decides membership.
                if(actionPlan.getListRows().contains(row))
                {
                    row.setIncludeInAp(true);
                }
                else
                {
                    row.setIncludeInAp(false);
                }
            }
        }
        
        for(CriticalFailureActionPlanRow row : listRowsNew)
        {
            row.setIncludeInAp(true);
        }
        
        
        // Read-only mode needs a non-null plan. Only rows in the plan's list are kept, in listRows
        // order, and listRows then points to this new list instead of the caller's.
        if(readOnly)
        {
            List <CriticalFailureActionPlanRow> listRowsFiltered = new ArrayList< CriticalFailureActionPlanRow>();
            
            for(CriticalFailureActionPlanRow row : listRows)
            {
                if(actionPlan.getListRows().contains(row))
                {
                    listRowsFiltered.add(row);
                }
            }
            
            listRows = listRowsFiltered;
        }
    }
    
    public String getSsName() 
    {
        return ssName;
    }

    public List<CriticalFailureActionPlanRow> getListRowsNew() 
    {
        return listRowsNew;
    }

    public void setListRowsNew(List<CriticalFailureActionPlanRow> listRowsNew) 
    {
        this.listRowsNew = listRowsNew;
    }

    public void setSsName(String ssName) 
    {
        this.ssName = ssName;
    }

    
    /****************************************INFORMACIÓN BÁSICA*********************************************************/
    
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) 
    {
        // The row is fetched first, so rowIndex must be in range even for columns that can never
        // be edited.
        CriticalFailureActionPlanRow row = listRows.get(rowIndex);
        
        // Columns 0 to 2 (failure mode, cause, action) are never editable, and no column is
        // editable in read-only mode.
        if(!readOnly && columnIndex >= RESPONSABLE)
        {
            if(actionPlan == null || actionPlan.getStatus())//Si el plan no ha sido guardado ; nuevo o si el plan no ha finalizado => Permite editar todo
            {
                
                // A row whose temporary progress is exactly 1 (100%) can only be ticked, not
                // unticked; any other row can be toggled freely.
                if(columnIndex == INCLUIR)
                {
                    if(row.getAvanceTemp() == 1)
                    {
                        if(row.isIncludeInAp())
                        {
                            return false; //Si la accion ya finalizo y ya existe una instancia con esta, no se puede destildar
                        }
                        else
                        {
                            return true; //Si la accion ya finalizo pero no existe una instancia de reemplazo de esta , se puede destildar
                        }
                    }
                    else
                    {
                        return true;
                    }
                }
                else
                {
                    // A finished row locks every data column.
                    if(row.getAvanceTemp() == 1)
                    {
                        return false;
                    }
                    
                    // Once work has begun (progress above 0), only the plan that owns the row can
                    // change its start date. The owner check compares references, not equality.
                    if(columnIndex == FECHA_INICIO && row.getAvanceTemp() > 0)
                    {
                        if(row.getActionPlanOwner() == actionPlan)
                        {
                            return true; //El proyect manager que modifique la variable fecha de inicio debe poder modificarla igual
                        }
                        else
                        {
                            return false; //En los otros planes esa columna esta deshabilitada, Solo puede ser modificado por el plan que empezó la accion
                        }
                    }

                    // Otherwise a cell is editable exactly when its row is included in the plan.
                    return row.isIncludeInAp();
                }
            }
        }
        
        return false;
    }
   
    private void setColumnNames()
    {
        // Index 9 is written directly. In read-only mode the array has 10 slots, so the INCLUIR
        // slot at index 10 has to be skipped.
        columnNames = new String [size];
        columnNames[M_FALLA]                = Utilities.getString("M_Falla");
        columnNames[CAUSA]                  = Keys.Causa;
        columnNames[ACCION]                 = Utilities.getString("Accion");
        columnNames[RESPONSABLE]            = Utilities.getString("Responsable");;
        columnNames[AVISO]                  = Utilities.getString("Aviso_SAP");
        columnNames[OT]                     = Utilities.getString("OT");
        columnNames[FECHA_INICIO]           = Utilities.getString("Fecha_Inicio");
        columnNames[FECHA_TERMINO]          = Utilities.getString("Fecha_Termino");
        columnNames[AVANCE]                 = Utilities.getString("Avance");
        columnNames[9]                      = Utilities.getString("Estado");
        
        
        if(!readOnly)
        {
            columnNames[INCLUIR]            = Utilities.getString("Incluir");
        }
    }
    
    public void setActionPlan(CriticalFailureActionPlan actionPlan)
    {
        this.actionPlan = actionPlan;
    }
    
    public CriticalFailureActionPlan getActionPlan()
    {
        return actionPlan;
    }
    
    public List<CriticalFailureActionPlanRow> getListRows() 
    {
        return listRows;
    }
    
    public int getColumnWidth(int col)
    {
        // Every column gets the same width, whatever the index.
        return 200;
    }
    
    public CriticalFailureActionPlanRow getSelectedRow(int row)
    {
        return listRows.get(row);
    }
    
    /****************************************VALORES*********************************************************/
    
    @Override
    public Object getValueAt(int row, int col)
    {
        CriticalFailureActionPlanRow apRow = listRows.get(row);
        
        switch (col)
        {
            case M_FALLA:
            {
                return  apRow.getFailureMode().getName();
            }
            case CAUSA:
            {
                return  apRow.getCausa();
            }
            case ACCION:
            {
                return  apRow.getAccion();
            }
            case RESPONSABLE:
            {
                // Read-only mode shows the stored values and edit mode the temporary ones, so
                // unsaved edits appear in the table at once; the next columns follow the same
                // split.
                if(readOnly)
                {
                    return apRow.getResponsable();
                }
                else
                {
                    return apRow.getResponsableTemp();
                }
            }
            case AVISO:
            {
                if(readOnly)
                {
                    return apRow.getAvisoSAP();
                }
                else
                {
                    return apRow.getAvisoSAPTemp();
                }
            }
            case OT:
            {
                if(readOnly)
                {
                    return apRow.getOT();
                }
                else
                {
                    return apRow.getOTTemp();    
                }
            }
            case FECHA_INICIO:
            {
                
                Date fechaInicio;
                if(readOnly)
                {
                    fechaInicio = apRow.getFechaInicio();
                }
                else
                {
                    fechaInicio = apRow.getFechaInicioTemp();
                }
                
                return fechaInicio;
            }
            case FECHA_TERMINO:
            {
                
                Date fechaTermino;
                if(readOnly)
                {
                    fechaTermino = apRow.getFechaTermino();
                }
                else
                {
                    fechaTermino = apRow.getFechaTerminoTemp();
                }
                
                return fechaTermino;
            }
            case AVANCE:
            {
                if(readOnly)
                {
                    // Progress is a fraction scaled to percent through BigDecimal. For example,
                    // 0.07 becomes "7.0%" and not the "7.000000000000001%" that plain double
                    // multiplication gives.
                    return String.valueOf(BigDecimal.valueOf(apRow.getAvance()).multiply(BigDecimal.valueOf(100)).doubleValue())+"%";
                }
                else
                {
                    return String.valueOf(BigDecimal.valueOf(apRow.getAvanceTemp()).multiply(BigDecimal.valueOf(100)).doubleValue())+"%";
                }
                
            }
            
            case 9:
            {
                if(readOnly)
                {
                    // Status is computed against the current time, so the same row can change
                    // status between repaints.
                    return apRow.getStatus(new Date());
                }
                else
                {
                    return apRow.getStatusTemp(new Date());
                }
                
            }
            
            case INCLUIR:
            {
                // The include flag has no temporary copy; both modes read the same value.
                return apRow.isIncludeInAp();
            }
            
        }
        // Column indices not in the switch show as empty text.
        return "";
    }
    
    /**********************************************DATOS***************************************************/
    
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) 
    {
        // The casts below depend on getColumnClass: text and progress arrive as String, the two
        // date columns as Date, and INCLUIR as Boolean.
        CriticalFailureActionPlanRow row = listRows.get(rowIndex);
        
        switch (columnIndex)
        {
            case RESPONSABLE:
            {
                String responsable = (String) value;
                row.setResponsableTemp(responsable);
            }
            break;
            case AVISO:
            {
                String aviso = (String) value;
                row.setAvisoSAPTemp(aviso);
            }
            break;
            case OT:
            {
                String ot = (String) value;
                row.setOTTemp(ot);
            }
            break;
            case FECHA_INICIO:
            {
                Date date = (Date)value;

                // The checks run only when there is a plan; without one, the date is stored as
                // given, including its time of day.
                if(actionPlan != null)
                {
                    Date fechaIngresoPlan = actionPlan.getDateEntry();
                    // The start is cut to midnight before both comparisons, so 15:30 on a day
                    // becomes 00:00 that same day.
                    date = DateUtilities.setHourMinutesSecondsMilisToZero(date);
                    
                    Date fechaTermino = row.getFechaTerminoTemp();
                    
                    // A start later than the temporary end date is refused with a warning, and
                    // nothing changes.
                    if(date.after(fechaTermino))
                    {
                        String msg = "La fecha de inicio de la acción no puede ser posterior a la fecha de término de la acción";
                        Utilities.showWarn (null, msg);
                        return;
                    }
                    
                    
                    if(date.before(fechaIngresoPlan))
                    {
                        String msg = "La fecha de inicio de la acción no puede ser anterior a la fecha de ingreso del plan. ¿Desea ajustar la fecha de ingreso del plan?";
                        int option = Utilities.showYesNoQuestion(null, msg);
                        
                        // A reply of 0 moves the plan's entry date back to the new start and keeps
                        // the edit; any other reply drops the edit.
                        if(option == 0)
                        {
                            actionPlan.setDateEntry(date); 
                        }
                        else
                        {
                            return;
                        }   
                    }
                }
                
                row.setFechaInicioTemp(date);
            }
            break;
            case FECHA_TERMINO:
            {
                Date date = (Date)value;
                // The end is pushed to 23:59:59, so an end on the same day as a midnight start is
                // not before it and passes the check.
                date = DateUtilities.setHourMinutesSeconds(date, 23, 59, 59);
                
                if(actionPlan != null)
                {
                    Date fechaInicioPlan = actionPlan.getDateInit();
                    // The end date is checked against the plan's start date and the action's start
                    // date, and only when there is a plan.
                    if(date.before(fechaInicioPlan) || date.before(row.getFechaInicioTemp()))
                    {
                        String msg = "La fecha de término de la acción no puede ser anterior a la fecha de inicio de la acción";
                        Utilities.showWarn (null, msg);
                        return;
                    }
                }
                row.setFechaTerminoTemp(date);
            }
            break;
            case AVANCE:
            {
                String text = (String) value;
                // The text is read as a percent, so "40" gives 0.4. Non-numeric text makes
                // Double.valueOf throw NumberFormatException.
                double avance = Double.valueOf(text);
                double avanceDouble = avance/100;
                row.setAvanceTemp(avanceDouble);
                
                // Reaching exactly 100 sets the temporary end date to now, with the current time
                // of day and not 23:59:59.
                if(avanceDouble==1)
                {
                    row.setFechaTerminoTemp(new Date());
                }
            }
            break;
            
            case INCLUIR:
            {
                if(value instanceof Boolean)
                {
                    Boolean incluir = (Boolean) value;
                    
                    
                    // A finished row is not toggled. The Boolean is ignored and an included copy
                    // is appended instead, starting today and ending tomorrow, so the finished
                    // action stays as it was. isCellEditable allows this only when the finished
                    // row is not already included.
                    if(row.getAvanceTemp() == 1)
                    {
                        CriticalFailureActionPlanRow rowCloned = row.getClone();
                        
                        rowCloned.setFechaInicio(new Date());
                        rowCloned.setFechaTermino(getDatePlusOne(new Date()));
                        rowCloned.setTempData();
                        rowCloned.setIncludeInAp(true);
                        
                        listRows.add(rowCloned);

                        // Se recarga la tabla completa para mostrar la nueva fila
                        fireTableStructureChanged();
                    }
                    else
                    {
                        row.setIncludeInAp(incluir);
                    }
                }
            }
            break;
            default:
            {
                // Reached for columns 0 to 2 and 9, which have no setter here.
                throw new RuntimeException("Columna desconocida: "+columnIndex);
            }
        }
    }

    /**
     * Adds one calendar day and keeps the time of day; the last day of a month at 10:15 becomes
     * the first day of the next month at 10:15.
     */
    private Date getDatePlusOne(Date dt)
    {
        Calendar c = Calendar.getInstance();

        c.setTime(dt);
        c.add(Calendar.DATE, 1);

        return c.getTime();
    }
    
    @Override
    public int getColumnCount() 
    {
        return size;
    }
    
    @Override
    public int getRowCount() 
    {
        return listRows.size();
    }
    
    @Override
    public String getColumnName(int column)
    {
        return columnNames[column];
    }

    @Override
    public Class getColumnClass(int col)
    {
        // Boolean gives INCLUIR JTable's default checkbox, and Date gives the date columns its
        // default date renderer. All other columns, progress included, are String, which is why
        // setValueAt parses progress from text.
        if(col ==FECHA_INICIO || col == FECHA_TERMINO)
        {
            return Date.class;
        }
        else if(col == INCLUIR)
        {
            return Boolean.class;
        }
        else
        {
            return String.class;
        }
    }
}
