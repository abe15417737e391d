/*
 * Swing table model with three fixed rows (goal production, real production and their ratio), laid
 * out as a label column, an accumulated column and one column per supplied name. Per-column values
 * arrive one cell at a time from ProductionMetric objects through setValueAt, and the accumulated
 * column comes from setAccumulatedValue. getValueAt shifts table columns past the first two down
 * by COLUMN_SHIFT to index the arrays.
 */
package cl.cgs.production.ide.model.rowData;

import cl.cgs.production.ide.calculate.ProductionMetric;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.resources.Utilities;

import javax.swing.table.AbstractTableModel;

public class RealProductionVsGoalProductionModel extends AbstractTableModel {

    private String columNames[];
    private int COLUMN_SHIFT = 2;
    private Double[] metaProductionData;
    private Double[] realProductionData;
    private Double[] ratioData;
    private Double accumulatedMetaProductionValue;
    private Double accumulatedRealProductionValue;
    private Double accumulatedRatioValue;
    private String unitSymbol =MainSystem.getInstance().getActiveWorkspace().getChain().
    getProductivityUnit();
    private String units;

    /**
     * size is the length of each data array and should cover every named column, as getValueAt
     * reads index col - COLUMN_SHIFT.
     */
    public RealProductionVsGoalProductionModel(int size, String[] columnNames) {
        super();
        initArrays(size);
        initUnitSymbol();
        setColumnNames(columnNames);

    }

    private void initUnitSymbol() {
        unitSymbol = unitSymbol.isEmpty() ? "unidades" : unitSymbol;
        units = "[" + unitSymbol + "]";
    }

    private void setColumnNames(String[] columNames) {
        this.columNames = columNames;
    }

    public int getColumnWidth(int col) {
        switch (col) {
            case 0:
                return 200;
            default:
                return 150;
        }
    }

    /**
     * Copies all three accumulated values from a single metric, so the accumulated column always
     * reflects that one metric.
     */
    public void setAccumulatedValue(ProductionMetric metric) {
        accumulatedMetaProductionValue = metric.getMetaProductionValue();
        accumulatedRealProductionValue = metric.getRealProductionValue();
        accumulatedRatioValue = metric.getRatio();

    }

    /**
     * Called by the constructor; calling it again replaces the arrays and drops every stored
     * value.
     */
    public final void initArrays(int size) {
        metaProductionData = new Double[size];
        realProductionData = new Double[size];
        ratioData = new Double[size];
    }

    /**
     * row picks the array (0 goal, 1 real, 2 ratio), and col is the array index without the shift;
     * other rows are ignored. Example: setValueAt(1, 0, m) fills the row 1 cell that table column
     * 2 shows.
     */
    public void setValueAt(int row, int col, ProductionMetric metric) {
        switch (row) {
            case 0:
                metaProductionData[col] = new Double(metric.
                    getMetaProductionValue().doubleValue());
                break;
            case 1:
                realProductionData[col] = new Double(metric.
                    getRealProductionValue().doubleValue());
                break;
            case 2:
                ratioData[col] = new Double(metric.getRatio().doubleValue());
                break;
        }
    }

    /**
     * Only the two production labels get the unit suffix; the ratio label has none.
     */
    public Object getValueAt(int row, int col) {
        switch (col) {
            case 0: //definiciones
                switch (row) {
                    case 0: //"producción meta"
                        return Utilities.getString("Produccion_meta") +
                            units;
                    case 1: //"producción real"
                        return Utilities.getString("Produccion_real") +
                            units;
                    case 2: //"Tasa de Producción"
                        return Utilities.getString("Tasa_de_Produccion");
                    default:
                        throw new RuntimeException("Fila inválida");
                }
            case 1:
                switch (row) {
                    case 0: //"Producción meta"
                        return accumulatedMetaProductionValue;
                    case 1: //" producción real"
                        return accumulatedRealProductionValue;
                    case 2: //"tasa de produccion"
                        return accumulatedRatioValue;
                    default:
                        throw new RuntimeException("Fila inválida");
                }
            default:
                // Table column 2 becomes array index 0.
                col = col - COLUMN_SHIFT;
                switch (row) {
                    case 0: //"Producción meta"
                        return metaProductionData[col];
                    case 1: //" producción real"
                        return realProductionData[col];
                    case 2: //"tasa de produccion"
                        return ratioData[col];
                    default:
                        throw new RuntimeException("Fila inválida");
                }
        }
    }

    @Override
    public int getColumnCount() {
        return columNames.length + COLUMN_SHIFT;
    }

    @Override
    public int getRowCount() {
        return 3;
    }

    @Override
    public String getColumnName(int column) {
        if (column == 0) {
            return Utilities.getString("Indicador");
        } else if (column == 1) {
            return Utilities.getString("Acumulado") + units;
        }
        column = column - COLUMN_SHIFT;
        return columNames[column];
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return Object.class;
    }
}
