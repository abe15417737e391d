// Stand-in for the host program's choice of stop-grid columns.
package cl.cgs.rmes.imported.datagrid;

import cl.cgs.rmes.imported.tupleIO.TupleField;

import java.util.Arrays;
import java.util.List;

public class DataGridFieldsFactory {

    public static List<TupleField> getDefault() {
        return Arrays.asList(TupleField.DATE, TupleField.DURATION, TupleField.TYPE, TupleField.FAILURE_MODE,
                TupleField.SYMPTOM, TupleField.CAUSE, TupleField.COST, TupleField.ORDER, TupleField.NICK);
    }

    public static List<TupleField> getAllFields() {
        return Arrays.asList(TupleField.values());
    }
}
