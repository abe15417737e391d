/*
 * Edits the action-plan table by handing each edit to a new delegate editor picked by column:
 * plain text for the responsible, notice and work-order columns, a date editor for the start and
 * end dates, and a percentage editor for progress. getTableCellEditorComponent chooses and stores
 * the delegate, and getCellEditorValue later reads the edited value from that same delegate, so
 * for one edit the two must be called in that order.
 */
package cl.cgs.critialfailuremode.main.table.editor;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.cellEditor.DateTableCellEditor;
import cl.cgs.rmes.utilities.cellEditor.PercentageTableCellEditor;
import cl.cgs.rmes.utilities.cellEditor.StringTableCellEditor;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class CriticalFailActionPlanTableEditor extends AbstractCellEditor implements TableCellEditor
{

    private static final PluginLogger log = PluginServices.getLogger(CriticalFailActionPlanTableEditor.class);
    /**
     * Delegate chosen by the latest getTableCellEditorComponent call; a new one replaces it on
     * every edit.
     */
    private TableCellEditor selEditor;
    /**
     * Column indices 3 to 8, matching the RESPONSABLE through AVANCE positions in CfmApRowModel.
     */
    private final int Responsable            = 3;
    private final int AVISO                  = 4;
    private final int OT                     = 5;
    private final int FECHA_INICIO           = 6;
    private final int FECHA_TERMINO          = 7;
    private final int AVANCE                 = 8;
    
    @Override
    public Object getCellEditorValue() 
    {
        return selEditor.getCellEditorValue();
    }

    public CriticalFailActionPlanTableEditor() 
    {
        super();
        
    }
    
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
    {
        selEditor=null;
        
        switch(column)
        {
            
            case Responsable:
            {
                 selEditor = new StringTableCellEditor();
            }
            break;
            case AVISO:
            {
                selEditor = new StringTableCellEditor();
            }
            break;
            case OT:
            {
                selEditor = new StringTableCellEditor();
            }
            break;
            case FECHA_INICIO:
            {
                selEditor = new DateTableCellEditor();
            }
            break;
            case FECHA_TERMINO:
            {
                selEditor = new DateTableCellEditor();
            }
            break;
            case AVANCE:
            {
                selEditor = new PercentageTableCellEditor();
            }
            break;
            default:
                break;
        }     
        
        if(selEditor!=null)
        {
            return selEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
        }
            
        // Columns outside 3 to 8, such as failure mode, cause and action, get no editor component.
        return null;
    }
    
    @Override
    public boolean isCellEditable(EventObject anEvent) 
    {
        if (anEvent instanceof MouseEvent) 
        {
              // A mouse edit starts only on a double click: a click count of 1 gives false and 2
              // gives true. Keyboard and other events start editing at once.
              return ((MouseEvent) anEvent).getClickCount() >= 2;
        }   
        return true;
    }
    
    
}
