/*
 * Swing table model listing the selected subsystems with unavailability, consequence, incidence
 * and failure cost, plus two check columns bound to each subsystem's chart series. Numeric cells
 * come from the shared TTSsColumn array through the CAConstansts indexes, and series come from a
 * subsystem-to-series map. ssList and series start null, so setSelectedSubsystem and
 * setSelectedSeries must both be called before the table asks for rows or values.
 */
package cl.cgs.criticalanalysis.ide.model;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYSeries;
import cl.cgs.rmes.ide.chartThemes.listener.SeriesTableI;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

public class CriticalAnalysisTableModel extends AbstractTableModel implements SeriesTableI,CAConstansts {

    private static final transient PluginLogger logger = PluginServices.getLogger(CriticalAnalysisTableModel.class);
    private TTSsColumn[] columns;
    private List<Subsystem> ssList;
    private Map<Subsystem, MesXYSeries> series;
    private boolean useNames;
    /**
     * Seven headers built once in the static block and shared by every instance; their order fixes
     * the column numbers used by the switch statements below.
     */
    public static String[] columnNames;

    static {
        columnNames = new String[]{
            Utilities.getString("Subsistema"),Utilities.getString("Indisponibilidad")+" [%]",
            Utilities.getString("Consecuencia")+" [%]",Utilities.getString("Incidencia")+" [hrs]",
            Utilities.getString("Costo_de_la_Falta")+" [$]",Utilities.getString("Visible"),
            Utilities.getString("Label")
        };
    }

    /**
     * columns must be ordered by the CAConstansts indexes; useNames picks the full name over the
     * nickname for column 0.
     */
    public CriticalAnalysisTableModel(TTSsColumn[] columns, boolean useNames) {

        this.columns = columns;
        this.useNames = useNames;
    }

    @Override
    public int getRowCount() {
        // Row count follows the list passed to setSelectedSubsystem, so rows match ssList order.
        return ssList.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return columnNames[columnIndex];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Subsystem ss = ssList.get(rowIndex);
        //Serie respectiva
        MesSeriesI serie = getSerie(rowIndex);
        switch (columnIndex) {
            case 0:
                if (useNames) {
                    return ss.getName();
                }
                return ss.getNickname();
            case 1:
                // Table columns 1 to 4 read array indexes 0 to 3, so table column k shows column
                // array index k - 1.
                return columns[UNAVAIL].getValueAt(ss);
            case 2:
                return columns[CONSECUENCE].getValueAt(ss);
            case 3:
                return columns[INCIDENCE].getValueAt(ss);
            case 4:
                return columns[FAILCOST].getValueAt(ss);
            case 5:
                // Visibility and label flags are read from the series on each call rather than
                // copied, so they show the series' current state.
                return serie.isVisible();
            case 6:                
                return serie.isLabelVisible();
            default:
                return "";
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return Double.class;
            case 2:
                return Double.class;
            case 3:
                return Double.class;
            case 4:
                return Double.class;
            case 5:
                return Boolean.class;
            case 6:                
                return Boolean.class;
            default:
                return String.class;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only the two series-flag columns, 5 and 6, are editable, the same numbers returned by
        // getVisibleColumn and getLabelVisibleColumn.
        switch (columnIndex) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return false;
            case 5:
                return true;
            case 6:
                return true;
            default:
                return false;
        }
    }

    public int getVisibleColumn() {
        // Hard-coded to match the visibility case in getValueAt; changing the column order means
        // changing this too.
        return 5;
    }

    public int getLabelVisibleColumn() {
      return 6;
    }
    
    public int getColorColumn() {
        // -1 is no valid column index, since this table has no color column.
        return -1;
    }
    
    public MesSeriesI getSerie(int rowIndex) {
        // The series is found by subsystem, so row order comes from ssList alone and the map's
        // order does not matter.
        Subsystem ss = ssList.get(rowIndex);
        return series.get(ss);
    }

    public void setSelectedSeries(Map<Subsystem, MesXYSeries> series) {
        this.series = series;
    }

    public void setSelectedSubsystem(List<Subsystem> ssList) {
        // The list is kept as given, not copied.
        this.ssList = ssList;
    }  
}
