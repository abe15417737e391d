/*
 * Lists risk blocks in a five-column table: ranking, equipment name, action-plan status, date of
 * the last action plan, and that plan's status. For each row, the subsystem is read from the
 * RiskBlock. The status values and the date are requested from the CriticalFailureManager
 * singleton on every getValueAt call, so nothing is cached here.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.critialfailuremode.exceptions.CriticalFailureModeNoActionPlanException;
import cl.cgs.critialfailuremode.main.enums.CriticalFailureEnumStatus;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.riskblock.RiskBlock;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class CfmModel extends AbstractTableModel {

    private String[] columnNames;
    /**
     * size sets both the length of columnNames and the result of getColumnCount. A new column
     * needs a larger count, a header in setColumnNames and a case in getValueAt.
     */
    int size = 5;

    private List<RiskBlock> listBlocks = new ArrayList<RiskBlock>();
    private CriticalFailureManager manager = CriticalFailureManager.Instance;

    public CfmModel(List<RiskBlock> list) {

        // A null list leaves the empty list from the field initializer, so the table shows zero
        // rows. A non-null list is kept by reference, not copied.
        if (list != null) {
            listBlocks = list;
        }
        setColumnNames();
    }

    private void setColumnNames() {
        columnNames = new String[size];     
        columnNames[0] = Utilities.getString("Ranking");
        columnNames[1] = Keys.Equipo;
        columnNames[2] = Utilities.getString("Estado_Planes_de_Accion");   
        columnNames[3] = Utilities.getString("Fecha_Ultimo_Plan");
        columnNames[4] = Utilities.getString("Estado_Ultimo_Plan_de_Accion");
    }

    /**
     * Returns the same list the model reads its rows from, not a copy.
     */
    public List<RiskBlock> getListBlocks() {
        return listBlocks;
    }

    public int getColumnWidth(int col) {
        // Every column gets 200, whatever col is.
        return 200;
    }

    @Override
    public Object getValueAt(int row, int col) {
        RiskBlock block = listBlocks.get(row);
        switch (col) {
            case 0:
                // Ranking is the one-based row position. It follows the order of the list as passed
                // in.
                return String.valueOf(row + 1);
            case 1:
                return block.getSubsystem().getName();
            case 2:
                Subsystem ss = block.getSubsystem();
                return manager.getStatus(ss).getName();
            case 3:
                ss = block.getSubsystem();
                Date dateEndLastActionPlan = null;
                try {
                    // If getDateEndLastActionPlan throws CriticalFailureModeNoActionPlanException,
                    // the cell shows the name of the SinPlan status instead of a date.
                    dateEndLastActionPlan = manager.getDateEndLastActionPlan(ss);
                    return DateFormatRmes.getInstance().formatOnlyDateFormatA(dateEndLastActionPlan);
                } catch (CriticalFailureModeNoActionPlanException ex) {
                    return CriticalFailureEnumStatus.SinPlan.getName();
                }
            case 4:
                ss = block.getSubsystem();
                return manager.getStatusLastActionPlan(ss).getName();
            default:
                return "";
        }
    }

    @Override
    public int getColumnCount() {
        return size;
    }

    @Override
    public int getRowCount() {
        return listBlocks.size();
    }

    @Override
    public String getColumnName(int column) {
        // column must be between 0 and size - 1; any other index throws
        // ArrayIndexOutOfBoundsException.
        return columnNames[column];
    }

    @Override
    public Class getColumnClass(int col) {
        return String.class;
    }
}
