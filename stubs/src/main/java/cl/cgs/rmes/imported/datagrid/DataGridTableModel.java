// Stand-in for the host program's stop grid: one row per stop, one column per field.
package cl.cgs.rmes.imported.datagrid;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class DataGridTableModel extends AbstractTableModel {

    private List<Tuple> tuples;
    private final List<TupleField> fields;

    public DataGridTableModel(List<Tuple> tuples, List<TupleField> fields) {
        this.tuples = tuples;
        this.fields = fields;
    }

    /** null shows an empty grid. */
    public void setTuples(List<Tuple> tuples) {
        this.tuples = tuples;
    }

    @Override
    public int getRowCount() {
        return tuples == null ? 0 : tuples.size();
    }

    @Override
    public int getColumnCount() {
        return fields.size();
    }

    @Override
    public String getColumnName(int column) {
        return fields.get(column).getName();
    }

    /** Every column is rendered by the renderer registered for Tuple. */
    @Override
    public Class<?> getColumnClass(int column) {
        return Tuple.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Tuple tuple = tuples.get(row);
        switch (fields.get(column)) {
            case DATE:
                return tuple.getFromAsDate();
            case DURATION:
                return tuple.getDurInHours();
            case TYPE:
                return tuple.getTupleType();
            case DETENTION:
                return tuple.getSystemDetention() ? Keys.Si : Keys.No;
            case FAILURE_MODE:
                return tuple.getFailureModeId();
            case SYMPTOM:
                return tuple.getSymptomId();
            case CAUSE:
                return tuple.getCauseId();
            case COST:
                return tuple.getCost();
            case ORDER:
                return tuple.getOrder();
            default:
                return tuple.getNickTuple();
        }
    }
}
