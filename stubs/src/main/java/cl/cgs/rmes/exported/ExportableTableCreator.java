// Stand-in for the host program's copy of a table model into an exported table, each cell shown through a layer.
package cl.cgs.rmes.exported;

import cl.cgs.rmes.exported.reportsexporter.ExportableTableCreatorDefault;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.exported.table.ITableLayer;

import javax.swing.table.AbstractTableModel;

public class ExportableTableCreator {

    /** A header row of the column names, then one row per model row. */
    public static ExportableTable create(String name, AbstractTableModel model, ITableLayer layer) {
        return (ExportableTable) new ExportableTableCreatorDefault().create(name, model, layer);
    }
}
