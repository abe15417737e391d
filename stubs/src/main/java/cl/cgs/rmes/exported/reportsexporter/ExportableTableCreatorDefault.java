// Stand-in for the host program's copy of a table model into an exported table, cells shown through a layer.
package cl.cgs.rmes.exported.reportsexporter;

import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.exported.table.ITableLayer;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

import javax.swing.table.TableModel;

public class ExportableTableCreatorDefault {

    /** A header row of the column names, then one row per model row. */
    /** As create(name, model, layer), with the columns whose cells an HTML page keeps on one line. */
    public ExportableTable create(String name, TableModel model, ITableLayer layer, int[] colsNoWrap) {
        ExportableTable table = create(name, model, layer);
        table.setNoWrapColumns(colsNoWrap);
        return table;
    }

    public ExportableTable create(String name, TableModel model, ITableLayer layer) {
        ExportableTable table = new ExportableTable(name);
        StringCellManager header = new StringCellManager();
        header.getFormatter().setHeader(true);
        ExportableRow head = new ExportableRow("Header");
        for (int c = 0; c < model.getColumnCount(); c++) {
            head.addExportableCell(new ExportableDataCell(model.getColumnName(c), header));
        }
        table.addExportableRow(head);
        for (int r = 0; r < model.getRowCount(); r++) {
            ExportableRow row = new ExportableRow("");
            for (int c = 0; c < model.getColumnCount(); c++) {
                row.addExportableCell(new ExportableDataCell(model.getValueAt(r, c), layer.getCellManagerAt(r, c)));
            }
            table.addExportableRow(row);
        }
        return table;
    }
}
