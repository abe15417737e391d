// Stand-in for the host program's static maker of an exported table from a table model and its layer.
package cl.cgs.rmes.exported;

import cl.cgs.rmes.exported.reportsexporter.ExportableTableCreatorDefault;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.exported.table.ITableLayer;

import javax.swing.table.TableModel;

public class ExportableTableCreator {

    /** A header row of the column names, then one row per model row, each cell shown through the layer. */
    public static ExportableTable create(String name, TableModel model, ITableLayer layer) {
        return new ExportableTableCreatorDefault().create(name, model, layer);
    }
}
