/*
 * Shows an XY dataset as a six-column Swing table with one row per series, reading every cell from
 * that series' first point. The constructor sets the header text from two flags and stores the two
 * mean values that column 5 uses to name the point's quadrant. Rows are read from the dataset on
 * each call rather than copied, so the table reflects the dataset's current series list.
 */
package cl.cgs.jackknife.ide.models;

import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYPoint;
import cl.cgs.rmes.ide.chartThemes.listener.SeriesTableI;
import cl.cgs.rmes.resources.Utilities;

import javax.swing.table.AbstractTableModel;

public class DispersionTableModel extends AbstractTableModel implements SeriesTableI {

    private MesXYDataset dataset;
    String[] columnNames;
    private double x;
    private double y;

    /**
     * Header keys are resolved through Utilities.getString. disabledLogn only switches the labels
     * of columns 1 and 2 between the ln form and the plain form; the values shown stay the same.
     */
    private void setHeders( boolean useFailureHeader, boolean disabledLogn ) {
        columnNames = new String[ 6 ];
        if ( useFailureHeader ) {
            columnNames[ 0 ] = Utilities.getString( "Modo_de_Falla" );
        } else {
            columnNames[ 0 ] = Utilities.getString( "Subsistema" );
        }
        if ( disabledLogn ) {
            columnNames[ 1 ] = Utilities.getString( "n" );
            columnNames[ 2 ] = Utilities.getString( "mttr" );
        } else {
            columnNames[ 1 ] = Utilities.getString( "ln(n)" );
            columnNames[ 2 ] = Utilities.getString( "ln(mttr)" );
        }
        columnNames[ 3 ] = Utilities.getString( "Visible" );
        columnNames[ 4 ] = Utilities.getString( "Label" );
        columnNames[ 5 ] = Utilities.getString( "Cuadrante" );
    }

    /**
     * x and y are the fixed dividing values for the quadrant column; the model never recomputes
     * them when the dataset changes.
     */
    public DispersionTableModel( MesXYDataset dataset, boolean useFailureHeader, boolean disabledLogn, double x, double y ) {
        this.dataset = dataset;
        this.x = x;
        this.y = y;
        setHeders( useFailureHeader, disabledLogn );
    }

    @Override
    public int getRowCount() {
        return dataset.getSeriesCount();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName( int columnIndex ) {
        return columnNames[ columnIndex ];
    }

    @Override
    public Object getValueAt( int rowIndex, int columnIndex ) {
        MesSeriesI serie = getSerie( rowIndex );
        MesXYPoint point = (MesXYPoint) serie.getPoint( 0 );
        switch ( columnIndex ) {
            case 0:
                return serie.getName();
            case 1:
                return point.getX();
            case 2:
                return point.getY();
            case 3:
                return serie.isVisible();
            case 4:
                return serie.isLabelVisible();
            // Because the checks use >=, a point lying on a mean line goes to the upper or right
            // side. For example, x=0.5 and y=1.2 with means 0.5 and 1.0 give "AG CR". A NaN
            // coordinate matches no branch and returns the empty string.
            case 5:
            {
                String cuadrante = "";
                double mediaLnMtrr = y;
                double mediaLnN = x;
                if ( point.getX() < mediaLnN && point.getY() >= mediaLnMtrr ) {
                    cuadrante = "AG";
                } else if ( point.getX() >= mediaLnN && point.getY() >= mediaLnMtrr ) {
                    cuadrante = "AG CR";
                } else if ( point.getX() < mediaLnN && point.getY() < mediaLnMtrr ) {
                    cuadrante = "BC";
                } else if ( point.getX() >= mediaLnN && point.getY() < mediaLnMtrr ) {
                    cuadrante = "CR";
                }
                return cuadrante;
            }
            default:
                return "";
        }
    }

    /**
     * Column 5 falls through to the default String class. The Boolean classes for columns 3 and 4
     * let a JTable show them as check boxes.
     */
    @Override
    public Class getColumnClass( int columnIndex ) {
        switch ( columnIndex ) {
            case 0:
                return String.class;
            case 1:
                return Double.class;
            case 2:
                return Double.class;
            case 3:
                return Boolean.class;
            case 4:
                return Boolean.class;
            default:
                return String.class;
        }
    }

    /**
     * Only the Visible and Label columns can be edited, and their indexes are the ones that
     * getVisibleColumn and getLabelVisibleColumn report.
     */
    @Override
    public boolean isCellEditable( int rowIndex, int columnIndex ) {
        switch ( columnIndex ) {
            case 0: //name
                return false;
            case 1: //lnn
                return false;
            case 2: //lnmttr
                return false;
            case 3: //visible
                return true;
            case 4: //label
                return true;
            default:
                return false;
        }
    }

    /**
     * These indexes must stay in step with the switch cases in getValueAt and isCellEditable.
     */
    public int getVisibleColumn() {
        return 3;
    }

    public int getLabelVisibleColumn() {
        return 4;
    }

    /**
     * A row index is the series' position in the dataset's list, so the table's row order is the
     * dataset's series order.
     */
    public MesSeriesI getSerie( int rowIndex ) {
        return dataset.getSeries().get( rowIndex );
    }

    /**
     * Returns -1 to report that this table has no color column.
     */
    public int getColorColumn() {
        return -1;
    }
}
