/*
 * Swing table model showing three fixed rows (availability, usage and productivity) across a label
 * column, an accumulated column and one column per entry of the given name array. Callers fill the
 * per-column arrays and the accumulated values through the setters, from IRowData rows and
 * ProductionMetric objects. Productivity is not supplied directly; it is derived from real
 * production, the metric's interval and the usage already stored. getValueAt maps table columns 0
 * and 1 to labels and accumulated fields, and shifts every later column down by COLUMN_SHIFT to
 * index the arrays.
 */
package cl.cgs.production.ide.model.rowData;

import cl.cgs.production.ide.calculate.ProductionMetric;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.chart.AccumulatedValue;

import javax.swing.table.AbstractTableModel;

public class ProductivityModel extends AbstractTableModel {

    private static transient PluginLogger logger = PluginServices.getLogger(ProductivityModel.class.getName());
    private String columNames[];
    /**
     * Number of leading table columns (label and accumulated) before the per-column data, so table
     * column 2 reads array index 0.
     */
    private int COLUMN_SHIFT = 2;
    private Double[] availData;    // Disponibilidad
    private Double[] usageData;       // Uso
    private Double[] effectiveUsageData;       // Uso efectivo
    private Double[] productivityData;        // productividad
    private Double accumulatedAvailValue;
    private Double accumulatedUsageValue;
    private Double accumulatedEffectiveUsageValue;
    private Double accumulatedProductivityValue;
    private Double accumulatedRealProduction;
    private String units;
    /**
     * Read when the instance is created, before the constructor body runs; initUnitSymbol then
     * replaces an empty symbol with "unidades".
     */
    private String unitSymbol = MainSystem.getInstance().getActiveWorkspace().getChain().getProductivityUnit();

    /**
     * size sets the length of every data array and should be at least columnNames.length, because
     * getValueAt indexes the arrays with the column minus COLUMN_SHIFT, up to the last named
     * column.
     */
    public ProductivityModel(int size, String[] columnNames) {
        super();
        initArrays(size);
        initUnitSymbol();
        setColumnNames(columnNames);
    }

    private void initUnitSymbol() {
        unitSymbol = unitSymbol.isEmpty() ? "unidades" : unitSymbol;
        // Bracketed form used in the accumulated column header, for example "[unidades]".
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
     * Copies each of the row's row.size() cells into availData at the same index; every cell must
     * be a Double, and row.size() must not exceed the array length.
     */
    public void setAvailData(IRowData row) {
        for (int col = 0; col < row.size(); col++) {
            availData[col] = new Double(((Double) row.
                getValueAt(col)).doubleValue());
        }

    }

    /**
     * Takes the value from cell 1 of the row, which must hold an AccumulatedValue, as TendencyRow
     * keeps its accumulated value in that cell.
     */
    public void setAccumulatedAvailValue(IRowData row) {
        accumulatedAvailValue = new Double(((AccumulatedValue) row.
            getValueAt(1)).getValue().
            doubleValue());
    }

    public void setUsageData(IRowData row) {
        for (int col = 0; col < row.size(); col++) {
            usageData[col] = new Double(((Double) row.
                getValueAt(col)).doubleValue());
        }
    }

    public void setEffectiveUsageData(IRowData row) {
        for (int col = 0; col < row.size(); col++) {
            effectiveUsageData[col] = new Double(((Double) row.
                getValueAt(col)).doubleValue());
        }
    }

    public void setAccumulatedUsageValue(IRowData row) {
        accumulatedUsageValue = new Double(((AccumulatedValue) row.
            getValueAt(1)).getValue().
            doubleValue());
    }

    public void setAccumulatedEffectiveUsageValue(IRowData row) {
        accumulatedEffectiveUsageValue = new Double(
            ((AccumulatedValue) row.getValueAt(1)).getValue().doubleValue());
    }

    /**
     * Stores the metric's real production and derives accumulated productivity as production per
     * hour per unit of accumulated usage. setAccumulatedUsageValue must run first, because the
     * usage field is unboxed here. Example: production 100, duration 7,200,000 ms (2 h) and usage
     * 50 give 100 / (2 * 50) = 1.0.
     */
    public void setAccumulatedProductivityValue(ProductionMetric metric) {
        accumulatedRealProduction = metric.getRealProductionValue().
            doubleValue();
        double usage = accumulatedUsageValue;
        // milisegundos a horas
        double hours = metric.getInterval().getDuration() / 3.6E06;
        // A zero duration or zero usage yields 0 instead of dividing by zero.
        double productivity = (hours != 0 && usage != 0)
            ? accumulatedRealProduction / (hours * usage) : 0;
        accumulatedProductivityValue = new Double(productivity);

    }

    private void initArrays(int size) {
        availData = new Double[size];
        usageData = new Double[size];
        productivityData = new Double[size];
        effectiveUsageData = new Double[size];
    }

    /**
     * Only row 2 (productivity) is computed here, from the metric and from usageData at the same
     * index, so setUsageData must already have filled that index; other row numbers do nothing.
     * col is an array index, not a table column.
     */
    public void setValueAt(int row, int col, ProductionMetric metric) {
        switch (row) {
            case 2:
                double realProduction = metric.getRealProductionValue();
                double usage = usageData[col];
                // milisegundos a horas
                double hours = (metric.getInterval().getDuration() / 3.6E06);
                if (hours != 0 && usage != 0) {
                    double productivity = realProduction / (hours * usage);
                    productivityData[col] = new Double(productivity);

                } else {
                    productivityData[col] = new Double(0);
                }
                break;

        }

    }

    /**
     * Column 0 returns localized row labels, column 1 the accumulated values and later columns the
     * per-column arrays; any row outside 0 to 2 throws.
     */
    public Object getValueAt(int row, int col) {
        switch (col) {
            case 0: //definiciones
                switch (row) {
                    case 0: //"Disponibilidad [%]"
                        return Utilities.getString(
                            "Disponibilidad_[%]");
                    case 1: //" Utilizacion [%]"
                        return Utilities.getString(
                            "Utilizacion_[%]");
                    case 2: //"Productividad"
                        return Utilities.getString(
                            "Productividad");
                    default:
                        throw new RuntimeException("Fila inválida");
                }
            case 1:
                switch (row) {
                    case 0: //"Disponibilidad [%]"
                        return accumulatedAvailValue;
                    case 1: //" Utilizacion [%]"
                        return accumulatedUsageValue;
                    case 2: //"Productividad"
                        return accumulatedProductivityValue;
                    default:
                        throw new RuntimeException("Fila inválida");
                }
            default:
                // For example, table column 4 reads array index 2.
                col = col - COLUMN_SHIFT;
                switch (row) {
                    case 0: //"Disponibilidad [%]"
                        return availData[col];
                    case 1: //" Utilizacion [%]"
                        return usageData[col];
                    case 2: //"Productividad"
                        return productivityData[col];
                    default:
                        throw new RuntimeException("Fila inválida");
                }
        }
    }

    public int getColumnCount() {
        return columNames.length + COLUMN_SHIFT;
    }

    public int getRowCount() {
        return 3;
    }

    /**
     * Headers are "Indicador" for column 0 and "Acumulado" plus the bracketed unit for column 1;
     * later columns use the supplied names with the shift removed.
     */
    public String getColumnName(int column) {
        if (column == 0) {
            return Utilities.getString("Indicador");
        } else if (column == 1) {
            return Utilities.getString("Acumulado") +
                units;
        }
        column = column - COLUMN_SHIFT;
        return columNames[column];
    }

    public Class getColumnClass(int columnIndex) {
        return Object.class;
    }

    public Double getAccumulatedAvailValue() {
        return accumulatedAvailValue;
    }

    public Double getAccumulatedProductivityValue() {
        return accumulatedProductivityValue;
    }

    public Double getAccumulatedUsageValue() {
        return accumulatedUsageValue;
    }

    /**
     * Returns the live array, so a caller's changes to it appear in the table.
     */
    public Double[] getAvailData() {
        return availData;
    }

    public String[] getColumNames() {
        return columNames;
    }

    public Double[] getProductivityData() {
        return productivityData;
    }

    public Double[] getUsageData() {
        return usageData;
    }
    public Double getAccumulatedRealProduction() {
        return accumulatedRealProduction;
    }
    public Double getAccumulatedEffectiveUsageValue() {
        return accumulatedEffectiveUsageValue;
    }
}
