/*
 * Two-cell row holding an integer tendency in cell 0 and an AccumulatedValue in cell 1. The
 * accumulated object is created once, and every setter updates it in place, so getAccumulatedValue
 * always returns that same instance.
 */
package cl.cgs.production.ide.model.rowData;

import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.utilities.chart.AccumulatedValue;

public class TendencyRow extends ARowData {

    private Integer tendency;
    private AccumulatedValue accumulated;
    private AIndicator type;




    /**
     * The indicator given here is what the metric-based setValueAt evaluates.
     */
    public TendencyRow(AIndicator type) {
        this.type = type;
        this.accumulated = new AccumulatedValue();
    }

    @Override
    public Class getColumnClassAt(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return Integer.class;
            case 1:
                return AccumulatedValue.class;
            default:
                return null;
        }
    }

    @Override
    public Object getValueAt(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return tendency;
            case 1:
                return accumulated;
            default:
                return null;
        }
    }

    @Override
    public void setValueAt(int columnIndex, ISsMetric metric) {
        this.setValueAt(columnIndex, new Double(type.getValue(metric)));
    }

    @Override
    public void setValueAt(int columnIndex, Object value) {
        switch (columnIndex) {
            case 0:
                Integer integerValue = (Integer) value;
                this.tendency = integerValue;
                break;
            case 1:
                this.accumulated.setValue((Double) value);
                break;
            default:
        }
    }

    /**
     * Two decimals for every cell, whatever the index.
     */
    public int getDecimalFormatAt(int columnIndex) {
        return 2;
    }

    public Integer getTendency() {
        return tendency;
    }

    public void setTendency(int tendency) {
        this.tendency = new Integer(tendency);

    }

    public AccumulatedValue getAccumulatedValue() {
        return accumulated;
    }

    public void setAccumulatedValue(Double accumulated) {
        this.accumulated.setValue(accumulated);

    }
    public void setAccumulatedValue(double accumulated) {
        this.accumulated.setValue(new Double(accumulated));

    }

    @Override
    public int size() {
        return 2;
    }
}
