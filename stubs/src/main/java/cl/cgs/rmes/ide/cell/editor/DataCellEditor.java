// Stand-in for the host program's editor of a tree-table cell; the tree tables here edit only their check boxes.
package cl.cgs.rmes.ide.cell.editor;

import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class DataCellEditor extends DefaultCellEditor {

    public DataCellEditor(IDataCellFormatter formatter) {
        super(new JTextField());
    }
}
