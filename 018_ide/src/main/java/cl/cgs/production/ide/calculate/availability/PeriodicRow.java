/*
 * Holds one indicator value per period in a double array whose size is fixed at construction,
 * turns a subsystem metric into a number through its AIndicator, and reports every cell as a
 * Double.
 */
package cl.cgs.production.ide.calculate.availability;

import cl.cgs.production.ide.model.rowData.ARowData;
import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;

public class PeriodicRow extends ARowData {
	private AIndicator type;

	protected double[] data;

	public PeriodicRow(int periods, AIndicator type) {
		this.type = type;
		data = new double[periods];
	}

	public Object getValueAt(int columnIndex) {
		// An index at or beyond the period count reads as 0.0 instead of failing, while a negative
		// index still throws.
		if (columnIndex < data.length) {
			return data[columnIndex];
		}
		return 0.0;
	}
	
	public Class getColumnClassAt(int column){
		return Double.class;
	}

	public void setValueAt(int columnIndex, ISsMetric metric) {
		setValueAt(columnIndex,type.getValue(metric));
	}

	public void setValueAt(int columnIndex, Object value) {
		// The value must be a non-null Double. An index outside 0 to size()-1 throws, unlike in
		// getValueAt.
		double val = (Double) value;
		data[columnIndex] = val;
	}

	public int size() {
		return data.length;
	}
}
