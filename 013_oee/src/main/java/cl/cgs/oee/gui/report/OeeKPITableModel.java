/*
 * Computes four headline indicators from one OeeResultData and shows them as a read-only
 * two-column table of label and value. The instant capacity given to the constructor scales the
 * nominal factor into capacity and production. setValues fills a fixed four-element array in the
 * same order as rowNames, and the value column reads 0.0 until then.
 */
package cl.cgs.oee.gui.report;

import cl.cgs.oee.core.OeeResultData;
import cl.cgs.rmes.exported.table.ARmesTableModel;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.utilities.Keys;

public class OeeKPITableModel extends ARmesTableModel
{
    
    // ATRIBUTOS
    private double  instantCapacity;
    private String[] columnsNames   = { Keys.Propiedad, Keys.get("Valor")};
    /**
     * Fixed row order: OEE, nominal production factor, nominal capacity, effective production;
     * setValues writes its array in this order.
     */
    private String[] rowNames       = {  Keys.get("OEE") + " (" + Keys.get("Overall_Equipment_Effectiveness") + ")" + " [0,100]%",
                                         Keys.get("FPN") + " (" + Keys.get("Factor_Produccion_Nominal") + ")" + " [0,100]%" ,
                                         Keys.get("Capacidad_Nominal") + " [tol/hrs]",
                                         Keys.get("Produccion_Efectiva") + " [tol]"};
    private StringCellManager strManager= new StringCellManager();
    private DoubleCellManager dblManager= new DoubleCellManager(4,false);
    private DoubleCellManager perManager= new DoubleCellManager(2, true);
    
    private double[]        absValues;

    /**
     * The capacity per hour stored here is used only in setValues, to turn the nominal factor into
     * capacity and production.
     */
    public OeeKPITableModel(double instantCapacity)
    {
        this.instantCapacity= instantCapacity;
    }
    
    
    @Override
    public String getColumnName(int columnIndex)
    {
        return this.columnsNames[columnIndex];
    }
    
    public ICellManager getHeaderManagerAt(int columnIndex)
    {
        return this.strManager;
    }
    
    /**
     * Picks the renderer from the column index alone.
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
            // Until setValues runs, the value column shows 0.0 on every row.
            if(this.absValues != null)
            {
                return absValues[rowIndex];
            }
            else
            {
                return 0.0;
            }
        }
        throw new RuntimeException("Columna desconocida: " + columnIndex);
    }
    
    /**
     * OEE is equivalent time over possible time. The factor multiplies OEE by possible over
     * calendar time, which reduces to equivalent over calendar time. Example: calendar 100, basic
     * 10, extra 9, performance 6 and quality 3 give possible 90, OEE 72/90 = 0.8 and factor 0.8 ×
     * 90 / 100 = 0.72. With instant capacity 50, capacity is 36 and production is 36 × 100 = 3600.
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
        
        double tiempoPosible       = tiempoCalendario -basicLoss;
        double OEE                 = (tiempoPosible- extraLoss -performanceLoss -qualityLoss) / tiempoPosible;
        double factorProduccionNominal  = OEE * (tiempoCalendario-basicLoss) / tiempoCalendario;
        double capacidadNominal    = factorProduccionNominal * instantCapacity;
        double produccionEfectiva  = capacidadNominal * tiempoCalendario;
        // The two ratios are stored times 100 to match the [0,100]% labels, while capacity and
        // production keep their own units.
        this.absValues = new double[]{ OEE * 100 , factorProduccionNominal * 100 , capacidadNominal, produccionEfectiva };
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
