/*
 * Shows one row per subsystem in a two-column Swing table: first the GLD017 value that the
 * CriticalFailureManager singleton reports for that subsystem, then the subsystem name. Rows
 * follow the order of the list given to the constructor, and getSubsystem lets a caller map a row
 * back to its Subsystem.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.critialfailuremode.gui.CfmMainDialog;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo usado para la construccion de la pestaña con las GLD017.
 *
 */
public class CfmGld017Model extends AbstractTableModel {

    private static final PluginLogger log = PluginServices.getLogger(CfmMainDialog.class);
    private List<Subsystem> ssList;

    /**
     * The list is kept by reference, not copied. It must not be null, because getRowCount calls
     * size on it.
     */
    public CfmGld017Model(List<Subsystem> ssList) {
        this.ssList = ssList;
    }
    
    @Override
    public int getRowCount() {
        return ssList.size();
    }

    @Override
    public int getColumnCount() {
        return 2;
    }
    
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // rowIndex must be within the list, or List.get throws IndexOutOfBoundsException.
        Subsystem ss = ssList.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return CriticalFailureManager.Instance.getGLD017(ss);
            case 1:
                return ss.getName();
            default:
                // Only columns 0 and 1 exist. Any other index is logged and shown as the text
                // UNKNOWN rather than throwing.
                log.warn("columna " + columnIndex + " desconocida");
                return "UNKNOWN";
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return Utilities.getString("GLD017");
            case 1:
                return Keys.Equipo;
            default:
                log.warn("columna " + column + " desconocida");
                return "UNKNOWN";
        }
    }
    
    /**
     * Obtiene un Subsystem.
     * 
     * @param row Indice de la fila seleccionada.
     * @return Subsystem.
     */
    public Subsystem getSubsystem(int row) {
        return ssList.get(row);
    }
    
}
