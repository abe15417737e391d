// Stand-in for the host program's stop-grid renderer: dates, hours and costs as text.
package cl.cgs.rmes.imported.datagrid;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.tupleIO.TupleField;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DataGridTableRenderer extends DefaultTableCellRenderer {

    private final List<TupleField> fields;

    public DataGridTableRenderer(List<TupleField> fields) {
        this.fields = fields;
    }

    /** The host marks rows by the shown subsystem; this stand-in draws every row alike. */
    public DataGridTableRenderer(List<TupleField> fields, boolean bySubsystem, Subsystem ss) {
        this(fields);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        TupleField field = fields.get(table.convertColumnIndexToModel(column));
        return super.getTableCellRendererComponent(table, format(field, value), isSelected, hasFocus, row, column);
    }

    /** The text of a grid value: dates as yyyy-MM-dd HH:mm, hours with 2 decimals, costs with 2. */
    public static String format(TupleField field, Object value) {
        if (value == null) {
            return "";
        }
        switch (field) {
            case DATE:
                return new SimpleDateFormat("yyyy-MM-dd HH:mm").format((Date) value);
            case DURATION:
            case COST:
                return String.format(Locale.US, "%.2f", (Double) value);
            default:
                return value.toString();
        }
    }
}
