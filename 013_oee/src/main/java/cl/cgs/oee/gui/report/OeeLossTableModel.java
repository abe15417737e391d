/*
 * Shows a fixed seven-row breakdown of total loss hours into four per-mode entries plus quality
 * and performance losses, each with its share of the total. Unlike the other report tables, its
 * rows do not depend on a failure-mode model; callers pass every figure to setValues directly.
 */
package cl.cgs.oee.gui.report;

import cl.cgs.oee.gui.configuration.OeeLossData;
import cl.cgs.rmes.exported.table.ARmesTableModel;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.utilities.Keys;

public class OeeLossTableModel extends ARmesTableModel
{
    // ATRIBUTOS
    private String[]        columnsNames    = { Keys.Propiedad, Keys.get("Tiempo") + " [hrs]", Keys.get("Porcentaje")};
    /**
     * Seven fixed labels; setValues fills absValues and perValues at the same positions.
     */
    private String[]        rowNames        = { Keys.Total, "MP","MC","DO","DONP",
                                                    Keys.get("Calidad"),
                                                    Keys.get("Rendimiento_OEE")};
    private StringCellManager strManager    = new StringCellManager();
    private DoubleCellManager dblManager    = new DoubleCellManager(4,false);
    private DoubleCellManager perManager    = new DoubleCellManager(2,true);
    private double[]        absValues;
    private double[]        perValues;

    @Override
    public String getColumnName(int columnIndex)
    {
        return this.columnsNames[columnIndex];
    }
    
    public ICellManager getHeaderManagerAt(int columnIndex)
    {
        return this.strManager;
    }
    
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex)
    {
        if(columnIndex == 0)
        {
            return this.strManager;
        }
        else if(columnIndex == 1)
        {
            return this.dblManager;
        }
        else if(columnIndex == 2)
        {
            return this.perManager;
        }
        throw new RuntimeException("Columna desconocida: " + columnIndex);
    }
    
    @Override
    public int getRowCount()
    {
        return this.rowNames.length;
    }
    
    @Override
    public int getColumnCount()
    {
        return this.columnsNames.length;
    }
    
    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        if(columnIndex == 0)
        {
            return this.rowNames[rowIndex];
        }
        else if(columnIndex == 1)
        {
            // Null arrays mean setValues has not run yet, so both numeric columns show 0.0.
            if(this.absValues != null)
            {
                return absValues[rowIndex];
            }
            else
            {
                return 0.0;
            }
        }
        else if(columnIndex == 2)
        {
            if(this.perValues != null)
            {
                return this.perValues[rowIndex];
            }
            else
            {
                return 0.0;
            }
        }
        throw new RuntimeException("Columna desconocida: " + columnIndex);
    }
    
    /**
     * lossDataArray must hold at least four entries. Only indexes 0 to 3 are read, and they go to
     * rows MP, MC, DO and DONP in that order.
     */
    void setValues(double totalLoss, OeeLossData[] lossDataArray, double qualityLoss, double performanceLoss)
    {
        this.absValues = new double[] { 
            totalLoss,lossDataArray[0].getTotalHours()
            ,lossDataArray[1].getTotalHours()
            ,lossDataArray[2].getTotalHours()
            ,lossDataArray[3].getTotalHours()
            ,qualityLoss
            ,performanceLoss
        };
        int n = absValues.length;
        this.perValues = new double[n];
        // Each share divides by the caller's totalLoss, not by the sum of the rows, so the shares
        // add up to 1 only if the parts add up to totalLoss. Example: totalLoss 20 and MP hours 5
        // give 0.25, and the Total row is 1.0.
        for(int i=0 ; i<n ; i++)
        {
            this.perValues[i] = this.absValues[i] / totalLoss;
        }
    }
    
    /**
     * Report table; every cell is read-only.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }
    
}
