/*
 * Table model for editing a list of Tuple objects, with one row per tuple and one column per
 * TupleField in the given field list. getValueAt returns a value of a different type for each
 * field, such as a Date, formatted text, a Double or a TupleType, and DataGridLocalTableRenderer
 * turns that value into text. setValueAt converts the edited value back and writes it into the
 * Tuple, keeping the old value whenever the conversion fails. DataGridLocalRowSorter reads
 * getTuples() while sorting, and getColumnWidth and resizeColumns set the JTable column widths by
 * field.
 */
package cl.cgs.datagrid.ide.model;

import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.datagrid.YesNoOption;
import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.Date;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DataGridLocalTableModel extends AbstractTableModel {

	private List<Tuple> tuples;
	private List<TupleField> fields;

	public DataGridLocalTableModel(List<Tuple> tuples, List<TupleField> fields) {
		this.tuples = tuples;
		this.fields = fields;
		
		// The check runs after the assignment, so a null argument throws before the model is used;
		// tuples can still become null later through setTuples, which the null guards below
		// handle.
		if (tuples == null || fields == null){
			throw new RuntimeException("Los parametros no deben ser nulos");
		}
	}

	public int getRowCount() {
		return tuples != null ? tuples.size() : 0;
	}

	public int getColumnCount() {
		return this.fields.size();
	}
	
	@Override
	public String getColumnName(int column) {		
		TupleField field = this.fields.get(column);
		return field.getName();
	}

	@Override
	public Class<?> getColumnClass(int col) {
		// Every column reports Tuple.class, so JTable looks up renderers and editors registered
		// for Tuple rather than for each value's own type.
		return Tuple.class;
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Every cell accepts edits; setValueAt ignores values it cannot convert.
		return true;
	}
	
	public List<Tuple> getTuples() {
		return tuples;
	}

	public void setTuples(List<Tuple> tuples) {
		// Fires no table event of its own.
		this.tuples = tuples;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		
		if (this.tuples != null){
			Tuple tuple = this.tuples.get(rowIndex);
			
			TupleField field = this.fields.get(columnIndex);
			
			switch (field) {
			case DATE:
				return tuple.getFromAsDate();

			case DURATION:
				// Returned already as text from RmesNumberFormat.format with 4 as the first
				// argument; the renderer casts it straight to String.
				return RmesNumberFormat.format(4, tuple.getDurInHours()); 
				
			case COST:
				return tuple.getCost();
				
			case TYPE:
				return tuple.getTupleType();
				
			case DETENTION:
				// Returned as Keys.Si or Keys.No, which the renderer casts to String, while
				// editing this column expects a YesNoOption (see getDetention).
				return tuple.getSystemDetention() ? Keys.Si : Keys.No;

			case FAILURE_MODE:
				return tuple.getFailureModeId();

			case SYMPTOM:
				return tuple.getSymptomId();

			case CAUSE:
				return tuple.getCauseId();

			case ORDER:
				return tuple.getOrder();

			case NICK:
				return tuple.getNickTuple();

			default:
				throw new RuntimeException("Columna desconocida: "
						+ columnIndex);
			}
			
						
		}
		return null;
	}

	public void setValueAt(Object value, int rowIndex, int columnIndex) {	
		
		if (this.tuples != null){
			// Each helper below returns the tuple's current value when the edited value is null or
			// cannot be converted, so a bad edit leaves the field unchanged.
			Tuple tuple = this.tuples.get(rowIndex);
			
			TupleField field = this.fields.get(columnIndex);
			
			switch (field) {
			case DATE:
				Date date = getDate(value, tuple.getFromAsDate());
				tuple.setFromAsDate(date);
				break;

			case DURATION:
				long durInMills = getDurInMills(value, tuple.getDuration());
				tuple.setDuration(durInMills);
				break;
				
			case COST:
				double cost = getCost(value, tuple.getCost());
				tuple.setCost(cost);
				break;
				
			case TYPE:
				TupleType type = getType(value, tuple.getTupleType());
				tuple.setTupleType(type);
				break;
				
			case DETENTION:
				boolean detention = getDetention(value, tuple.getSystemDetention());
				tuple.setSystemDetention(detention);
				break;

			case FAILURE_MODE:
				// These three id columns change only when the edited value is a String; any other
				// value is dropped silently.
				if (value instanceof String){
					tuple.setFailureModeId((String)value);
				}
				break;

			case SYMPTOM:
				if (value instanceof String){
					tuple.setSymptomId((String)value);
				}
				break;

			case CAUSE:
				if (value instanceof String){
					tuple.setCauseId((String)value);
				}
				break;

			case ORDER:
				String order = getString(value, tuple.getOrder());
				tuple.setOrder(order);
				break;

			case NICK:
				String nick = getString(value, tuple.getNickTuple());
				tuple.setNickTuple(nick);
				break;

			default:
				throw new RuntimeException("Columna desconocida: " + columnIndex);
			}
						
		}
	}
	

	private Date getDate(Object value, Date oldDate) {
		
		// Expects the edited text; a non-String value or unparsable text falls into the catch and
		// keeps oldDate.
		if (value != null){
			try {
				String dateStr = (String)value;
				
				DateFormatRmes dateFormat = DateFormatRmes.getInstance();
				return dateFormat.parse(dateStr);
			} catch (Exception e) {
				//no mostrar excepciones de no poder parsear la fecha.
				return oldDate;
			}
		}
		
		return oldDate;
	}
	
	private long getDurInMills(Object value, long oldDur) {
		
		if (value != null){
			try {
				String durStr = (String)value;
				// The text is read as hours and stored as milliseconds: typing "2" parses to 2.0
				// hours, and getHoursToMillis supplies the duration that is stored.
				double durInHours = RmesNumberFormat.parse(durStr);
				return DurationUtil.getHoursToMillis(durInHours);
				
			} catch (Exception e) {
				//no mostrar excepciones de no poder parsear la duracion.
				return oldDur;
			}

		}
		
		return oldDur;
	}
	
	
	private double getCost(Object value, double oldCost) {
		
		if (value != null){
			try {
				String durStr = (String)value;
				// Parsed with RmesNumberFormat like the duration, but stored as the parsed number
				// with no unit conversion.
				return RmesNumberFormat.parse(durStr);
				
			} catch (Exception e) {
				//para que nunca muestre la excepcion.
				return oldCost;
			}

		}
		
		return oldCost;
	}
	
	private TupleType getType(Object value, TupleType oldType) {
		
		if (value != null){
			try {
				// Expects a FailureType, not a TupleType, and stores the TupleType it carries; any
				// other type throws ClassCastException and keeps oldType.
				FailureType ft = (FailureType)value;
				return ft.getTupleType();
				
			} catch (Exception e) {
				//para que nunca muestre la excepcion.
				return oldType;
			}

		}
		
		return oldType;
	}
	
	private boolean getDetention(Object value, boolean oldDetention) {
		
		if (value != null){
			try {
				// Expects a YesNoOption; any other type falls back to oldDetention through the
				// catch.
				YesNoOption yn = (YesNoOption)value;
				return yn.getValue();
				
			} catch (Exception e) {
				//para que nunca muestre la excepcion.
				return oldDetention;
			}

		}
		
		return oldDetention;
	}
	
	private FailureMode getFailureMode(Object value, FailureMode oldFm) {
		
		if (value != null){
			try {
				return (FailureMode)value;
				
			} catch (Exception e) {
				//para que nunca muestre la excepcion.
				return oldFm;
			}

		}
		
		return oldFm;
	}
	
	
	private String getString(Object value, String oldValue) {
		
		if (value != null){
			try {
				// A non-String value throws ClassCastException and keeps oldValue; an empty string
				// is stored as given.
				return (String)value;
				
			} catch (Exception e) {
				//no mostrar excepciones de no poder interpretar el valor.
				return oldValue;
			}

		}
		
		return oldValue;
	}
	
	
    /**
     * retorna el ancho de una columna especifica.
     * @param column indice de la columna
     * @return ancho de la columna en pixeles
     */
	public int getColumnWidth(int column){
		
		TupleField field = this.fields.get(column);
		
		switch (field) {
			case DATE:
				// These are preferred widths in pixels, applied by resizeColumns.
				return 160;

			case DURATION:
				return 80; 
				
			case COST:
				return 80; 
				
			case TYPE:
				return 200; 
				
			case DETENTION:
				return 110; 

			case FAILURE_MODE:
				return 110; 

			case SYMPTOM:
				return 110; 

			case CAUSE:
				return 110; 

			case ORDER:
				return 110; 

			case NICK:
				return 150; 

			default:
				throw new RuntimeException("Columna desconocida: " + column);
			}
		
	}

	
    /**
     * ajusta el ancho preferido de cada columna de la tabla segun getColumnWidth.
     *  
     * @param table
     */
	public void resizeColumns(JTable table){
		
		TableColumnModel columnModel = table.getColumnModel();
		// Assumes the table's column model has at least fields.size() columns, in model order;
		// otherwise getColumn throws.
		for (int i = 0; i < this.fields.size(); i++) {
			TableColumn column = columnModel.getColumn(i);
			
			int width = getColumnWidth(i);
			column.setPreferredWidth(width);
		}
		
	}
	
}
