// Stand-in for the host program's renderer of a tree-table cell: its formatter's text, right-aligned.
package cl.cgs.rmes.ide.cell.renderer;

import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class DataCellRenderer extends DefaultTableCellRenderer {

    private final IDataCellFormatter formatter;

    public DataCellRenderer(IDataCellFormatter formatter) {
        this.formatter = formatter;
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        setText(formatter.format(value));
    }
}
