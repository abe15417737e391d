/*
 * Sorts the local data-grid table by the Tuple behind each row rather than by the text shown in
 * the cells. The constructor wraps the default model wrapper so that getValueAt gives comparators
 * the row's Tuple. getComparator then picks a Tuple comparator from the TupleField of the column.
 * Fields without their own comparator fall back to the base sorter, which compares cell text when
 * its comparator is a Collator.
 */
package cl.cgs.datagrid.ide.model;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.historic.TupleTypeUtilities;

import java.text.Collator;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

public class DataGridLocalRowSorter extends TableRowSorter<AbstractTableModel> {

	private transient PluginLogger logger = PluginServices.getLogger(DataGridLocalRowSorter.class);

	private List<TupleField> fields;
	
	@SuppressWarnings("unchecked")
	public DataGridLocalRowSorter(final DataGridLocalTableModel model,
			List<TupleField> fields) {
		super(model);
		this.fields = fields;
		// The comparators below get the row's Tuple; the other columns compare the cell's text.
		final ModelWrapper<AbstractTableModel, Integer> cells = getModelWrapper();
		setModelWrapper(new ModelWrapper<AbstractTableModel, Integer>() {
			public AbstractTableModel getModel() {
				return cells.getModel();
			}
			public int getColumnCount() {
				return cells.getColumnCount();
			}
			public int getRowCount() {
				return cells.getRowCount();
			}
			public Object getValueAt(int row, int column) {
				// The row is an index into the model's current tuple list, so it follows
				// setTuples; the column is ignored because every comparator reads the field it
				// needs from the Tuple.
				return model.getTuples().get(row);
			}
			public String getStringValueAt(int row, int column) {
				// Text comparison still goes through the default wrapper, which converts the
				// model's real cell value to a string.
				return cells.getStringValueAt(row, column);
			}
			public Integer getIdentifier(int row) {
				return cells.getIdentifier(row);
			}
		});
	}

	@Override
	protected boolean useToString(int column) {
		// TableRowSorter compares getStringValueAt results when this returns true; tying it to
		// Collator means only fallback columns sort as text, while the Tuple comparators receive
		// Tuples.
		return getComparator(column) instanceof Collator;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Comparator<?> getComparator(int column) {
		// A new comparator is built on every call; DETENTION and any other field not listed below
		// fall through to the base sorter.
		TupleField field = this.fields.get(column);
		
		if (field == TupleField.DATE){
			return new DateComparator();
		}
		
		if (field == TupleField.DURATION){
			return new DurationComparator();
		}
		
		if (field == TupleField.COST){
			return new CostComparator();
		}
		
		if (field == TupleField.TYPE){
			return new TypeComparator();
		}
		
		if (field == TupleField.NICK){
			return new StringComparator(TupleField.NICK);
		}
		
		if (field == TupleField.FAILURE_MODE){
			return new FailureModeComparator();
		}
		
		if (field == TupleField.SYMPTOM){
			return new FailureModeElementComparator();
		}
		
		if (field == TupleField.CAUSE){
			return new FailureModeCauseComparator();
		}
		
		if (field == TupleField.ORDER){
			return new StringComparator(TupleField.ORDER);
		}
		
		
		return super.getComparator(column);
	}

	private class DateComparator implements Comparator<Tuple>{
		public int compare(Tuple t1, Tuple t2) {
			
			Date date1 = t1.getFromAsDate();
			Date date2 = t2.getFromAsDate();
			
			if (date1 != null && date2 != null){
				return date1.compareTo(date2);
			}
			
			// If either tuple has no start date, the pair counts as equal.
			return 0;
		}
	}
	
	private class DurationComparator implements Comparator<Tuple>{
		public int compare(Tuple t1, Tuple t2) {
			return Double.compare(t1.getDurInHours(), t2.getDurInHours());
		}
	}
	
	private class CostComparator implements Comparator<Tuple>{
		public int compare(Tuple t1, Tuple t2) {
			return Double.compare(t1.getCost(), t2.getCost());
		}
	}
	
	private class TypeComparator implements Comparator<Tuple>{
		public int compare(Tuple t1, Tuple t2) {
			
			TupleType tupleType1 = t1.getTupleType();
			TupleType tupleType2 = t2.getTupleType();
			
			// Sorts by the rank TupleTypeUtilities gives each type; with ranks 1 and 3 the result
			// is -2, so the first tuple comes earlier in an ascending sort.
			int order1 = TupleTypeUtilities.getOrder(tupleType1);
			int order2 = TupleTypeUtilities.getOrder(tupleType2);
			
			return order1 - order2;
		}
	}
	
	
	/**
	 * This comparator and the two after it order rows by the ids stored on the Tuple.
	 */
	private class FailureModeComparator implements Comparator<Tuple>{
		public int compare(Tuple t1, Tuple t2) {
			return t1.getFailureModeId().compareTo(t2.getFailureModeId());
		}
	}
	
	private class FailureModeElementComparator implements Comparator<Tuple>{
		public int compare(Tuple t1, Tuple t2) {
			return t1.getSymptomId().compareTo(t2.getSymptomId());
		}
	}
	
	private class FailureModeCauseComparator implements Comparator<Tuple>{
		public int compare(Tuple t1, Tuple t2) {
			return t1.getCauseId().compareTo(t2.getCauseId());
		}
	}
	
	
	private class StringComparator implements Comparator<Tuple>{
		
		/**
		 * Only NICK and ORDER are supported; getComparator never builds this class with any other
		 * field, so the throw below is not reached from this sorter.
		 */
		private TupleField field;
		
		private StringComparator(TupleField field) {
			this.field = field;
		}
		public int compare(Tuple t1, Tuple t2) {
			
			
			if (field == TupleField.NICK){
				return t1.getNickTuple().compareTo(t2.getNickTuple());
			}
			
			if (field == TupleField.ORDER){
				return t1.getOrder().compareTo(t2.getOrder());
			}
			
			throw new RuntimeException("El comparador soporta campos de tipo String. Campo Invalido: " + field);
		}
	}

}
