/*
 * Base for table models that list critical failure modes beside an XY chart dataset. Subclasses
 * supply the column names and cell values. This class holds the failure-mode list, two threshold
 * marks and the dataset. It places a row in a chart quadrant by finding the series whose id equals
 * the failure mode's id and comparing that series' first point with the marks.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYPoint;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public abstract class AbstractCfmJackKnifeTableModel extends AbstractTableModel 
{
    protected String columnNames[];
    /**
     * Starts as an empty list, so a null list passed to the constructor leaves the model with zero
     * rows.
     */
    protected List<CriticalFailureMode> listCritialFailureModes= new ArrayList<CriticalFailureMode>();
    protected CriticalFailureManager manager = CriticalFailureManager.Instance;
    
    /**
     * Threshold coordinates that split the chart into quadrants; a zero in either one turns
     * quadrant classification off.
     */
    protected double markX          = 0;
    protected double markY          = 0;
    
    protected MesXYDataset dataSet;
    
    protected AbstractCfmJackKnifeTableModel(List<CriticalFailureMode> list, double markX, double markY, MesXYDataset dataSet)
    {
        if(list!=null)
        {
            listCritialFailureModes = list;
        }
        
        this.markX = markX;
        this.markY = markY;

        this.dataSet = dataSet;

    }
    
    public List<CriticalFailureMode> getListBlocks() 
    {
        return listCritialFailureModes;
    }

    /**
     * Linear search by series id; returns null when no series matches.
     */
    protected MesSeriesI getSerie(String id)
    {
        for(MesSeriesI serie : dataSet.getSeries())
        {
            if(serie.getId().equals(id))
            {
                return serie;
            }
        }

        return null;
    }

    protected String getCuadrante(int rowIndex)
    {
        String cuadrante = "";
        
        try
        {
            if(dataSet !=null && (markX != 0) && (markY != 0))
            {
                CriticalFailureMode fm = listCritialFailureModes.get(rowIndex);
                
                MesSeriesI serie = getSerie(fm.getId());

                MesXYPoint point = (MesXYPoint)serie.getPoint(0);

                // A point lying on a mark counts as right of it or above it. With markX 5 and
                // markY 3, the point (2, 4) gives "AG", (5, 3) gives "AG CR", (2, 1) gives "BC"
                // and (7, 0) gives "CR".
                if(point.getX() < markX && point.getY() >= markY)
                {
                    cuadrante = "AG";
                }
                else if (point.getX() >= markX && point.getY() >= markY)
                {
                    cuadrante = "AG CR";
                }
                else if (point.getX() < markX && point.getY() < markY)
                {
                    cuadrante = "BC";
                }
                else if (point.getX() >= markX && point.getY() < markY)
                {
                    cuadrante= "CR";
                }
            }
        }
        catch(IndexOutOfBoundsException ex)
        {
            // An index out of range, in the row lookup or the point lookup, gives "-" instead of
            // an error. Without a dataset, or with a zero mark, the result stays empty.
            cuadrante = "-";
        }
        
        return cuadrante;
    }
    
    @Override
    public String getColumnName(int column)
    {
        return columnNames[column];
    }
    
    @Override
    public int getRowCount() 
    {
        return listCritialFailureModes.size();
    }
}
