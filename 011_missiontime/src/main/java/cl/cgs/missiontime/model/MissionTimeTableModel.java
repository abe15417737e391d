/*
 * Exposes a list of MissionTimeTableTreeRow objects as a read-only Swing table with nine columns
 * and one row per list entry. Each cell is read from the row object when the table asks for it, so
 * the cells show whatever Model last wrote into the rows. The list is held rather than copied, and
 * getData returns that same list.
 */
package cl.cgs.missiontime.model;

import cl.cgs.missiontime.ide.panel.SelectionTablePanel;
import cl.cgs.missiontime.ide.utils.MissionTimeTableTreeRow;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class MissionTimeTableModel extends AbstractTableModel {

    private static final transient PluginLogger logger = PluginServices.getLogger(SelectionTablePanel.class);
            
    
    private String htmlFile="";
    /**
     * Column titles looked up by key; the last three get a percent sign and line up with columns 6
     * to 8 in getValueAt and with MissionTimeTableLayer's cell managers.
     */
    private final transient String[] headers = {Utilities.getString("Equipo"),
                Utilities.getString("Fecha_proxima_Detencion"),
                Utilities.getString("Distribucion"), Utilities.getString("Alfa"),
                Utilities.getString("Beta"), Utilities.getString("Ciclo_de_Vida"),
                Utilities.getString("R(TC)") + "%", 
                Utilities.getString("R(TMP)") + "%",
                Utilities.getString("P(TMP/TC)") + "%"}; 
    private List<MissionTimeTableTreeRow> vectorTableTreeRow;

    public MissionTimeTableModel(List<MissionTimeTableTreeRow> vectorTableTreeRow) {
        this.vectorTableTreeRow = vectorTableTreeRow;
    }

    
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // rowIndex must be below the list size or List.get throws; column 8 is computed by
        // getProbToGetGoal on each call rather than stored.
        MissionTimeTableTreeRow rowData = vectorTableTreeRow.get(rowIndex);

        switch (columnIndex) {
            case 0:
                return rowData.getEquipment().getName();

            case 1:
                return rowData.getTimeNextDetentionDate();

            case 2:
                return rowData.getDistributionName();

            case 3:
                return rowData.getAlfa();

            case 4:
                return rowData.getBeta();

            case 5:
                return rowData.getLifeCycle();

            case 6:
                return rowData.getProbRunningTimeR();

            case 7:
                return rowData.getProbTimeNextDetentionR();

            case 8:
                return rowData.getProbToGetGoal();

        }

        // Reached only for a column index outside 0 to 8.
        return null;

    }

    @Override
    public int getRowCount() {
        return vectorTableTreeRow.size();
    }

    @Override
    public String getColumnName(int column) {
        // An index outside the header array throws ArrayIndexOutOfBoundsException.
        return headers[column];
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return false;

    }

    @Override
    public int getColumnCount() {
        return headers.length;
    }

    
    
    public List<MissionTimeTableTreeRow> getData()
    {
        return this.vectorTableTreeRow;
    }

    
    
}
