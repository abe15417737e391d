/*
 * Builds a read-only table that starts at possible production time and steps down through the
 * enabled recoverable losses to effective and equivalent time. Each row shows hours and their
 * share of possible time. The constructor fixes the row labels from the failure-mode model, and
 * setValues appends values in the same order, so labels and values stay paired by index. Before
 * setValues runs, both numeric columns read 0.0.
 */
package cl.cgs.oee.gui.report;

import cl.cgs.oee.core.OeeResultData;
import cl.cgs.oee.core.OeeTupleType;
import cl.cgs.oee.gui.configuration.OeeFailureModeModel;
import cl.cgs.rmes.exported.table.ARmesTableModel;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.List;

public class OeeOEETableModel extends ARmesTableModel
{
    // ATRIBUTOS
    private String[]        columnsNames    = { Keys.Propiedad, Keys.get("Tiempo") + " [hrs]", Keys.get("Porcentaje")};
    /**
     * Row labels in display order; only the constructor adds to this list.
     */
    private List<String>    rowNames        = new ArrayList<>();
    private StringCellManager strManager    = new StringCellManager();
    private DoubleCellManager dblManager    = new DoubleCellManager(4,false);
    private DoubleCellManager perManager    = new DoubleCellManager(2, true);
    /**
     * Hours per row, filled by setValues and empty until then.
     */
    private List<Double>    absValues       = new ArrayList<>();
    /**
     * Share of possible time per row; null until setValues runs.
     */
    private double[]        perValues;
    private OeeFailureModeModel fmmodel;

    /**
     * Rows are possible time, enabled modes 3..7, effective time, quality (8) and performance (9)
     * if enabled, then equivalent time if either of those two is enabled. For example, with modes
     * 3, 5 and 8 enabled there are 6 rows. Modes 0..2 are not listed, because this table begins
     * after the basic loss has been subtracted.
     */
    public OeeOEETableModel(OeeFailureModeModel fmmodel)
    {
        this.fmmodel = fmmodel;
        
        rowNames.add(Keys.get("Tiempo_Posible"));
        
        /*
         * PERDIDAS RECUPERABLES
         */
        for(int param = 3 ; param <= 7 ; param++)
        {
            if(fmmodel.isUse(param))
            {
                rowNames.add(OeeTupleType.getTupleType(param).toString());
            }
        }
        
        // Same test as in setValues; the two must agree, or rows and values shift.
        boolean visibleTiempoEquivalente = false;
        rowNames.add(Keys.get("Tiempo_Efectivo_Produccion"));
        /*
         *
         * CALIDAD
         */
        if(fmmodel.isUse(8))
        {
            rowNames.add(Keys.get("Calidad"));
            visibleTiempoEquivalente = true;
        }
        /*
         *
         * RENDIMIENTO
         */
        if(fmmodel.isUse(9))
        {
            rowNames.add(Keys.get("Rendimiento_OEE"));
            visibleTiempoEquivalente = true;
        }
        /*
         *
         * TIEMPO EQUIVALENTE
         */
        if(visibleTiempoEquivalente)
        {
            rowNames.add(Keys.get("Tiempo_Equivalente_Produccion"));
        }
    }
    
    @Override
    public String getColumnName(int columnIndex)
    {
        return this.columnsNames[columnIndex];
    }
    
    /**
     * Headers always use the string manager.
     */
    public ICellManager getHeaderManagerAt(int columnIndex)
    {
        return this.strManager;
    }
    
    /**
     * Chooses the renderer by column alone and ignores the row; any column other than 0..2 throws.
     */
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
        return this.rowNames.size();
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
            return this.rowNames.get(rowIndex);
        }
        else if(columnIndex == 1)
        {
            // After setValues, rowIndex must be below the appended count. That count equals the
            // row count only when isUse answers the same in the constructor and in setValues.
            if(!this.absValues.isEmpty())
            {
                return this.absValues.get(rowIndex);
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
     * Derives possible = calendar − basic, effective = possible − extra, equivalent = effective −
     * quality − performance, then appends them in the constructor's row order. Example: calendar
     * 100, basic 10, extra 9, quality 3 and performance 6 give 90, 81 and 72.
     */
    void setValues(OeeResultData resultData)
    {
        /*
         * ------- OBTENER TIEMPOS -------
         */
        double tiempoCalendario    = resultData.getTotalTime();
        double basicLoss           = resultData.getBasicLoss();
        double extraLoss           = resultData.getExtraLoss();
        double qualityLoss         = resultData.getQualityLoss();
        double performanceLoss     = resultData.getPerformanceLoss();
        
        double tiempoPosible       = tiempoCalendario-basicLoss;
        double tiempoEfectivo      = tiempoPosible- extraLoss;
        double tiempoEquivalente   = tiempoEfectivo -qualityLoss -performanceLoss;
        
        this.absValues.add(tiempoPosible);
        
        /*
         * PERDIDAS RECUPERABLES
         */
        for(int param = 3 ; param <= 7 ; param++)
        {
            if(fmmodel.isUse(param))
            {
                // Each mode loss is fetched with the same index that chose its label.
                double loss = resultData.getTupleLoss(param);
                this.absValues.add(loss);
            }
        }
        
        this.absValues.add(tiempoEfectivo);
        boolean visibleTiempoEquivalente = false;
        /*
         *
         * CALIDAD
         */
        if(fmmodel.isUse(8))
        {
            this.absValues.add(qualityLoss);
            visibleTiempoEquivalente    = true;
        }
        /*
         * RENDIMIENTO
         */
        if(fmmodel.isUse(9))
        {
            this.absValues.add(performanceLoss);
            visibleTiempoEquivalente    = true;
        }
        /*
         *
         * TIEMPO EQUIVALENTE
         */
        if(visibleTiempoEquivalente)
        {
            this.absValues.add(tiempoEquivalente);
        }
        /*
         *
         * ARMAR LIST CON PORCENTAJES
         */
        int n = absValues.size();
        // Shares are relative to possible time, so the first row is 1.0 whenever possible time is
        // nonzero. In the example, equivalent time comes to 0.8, the same figure OeeKPITableModel
        // reports as OEE. A zero possible time gives NaN or Infinity from the double division.
        this.perValues = new double[n];
        for(int i=0 ; i<n ; i++)
        {
            this.perValues[i] = this.absValues.get(i) / tiempoPosible;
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
