// Stand-in for the host program's static maker of an exported table from a table model, through its layer or its own managers.
package cl.cgs.rmes.exported;

import cl.cgs.rmes.exported.reportsexporter.ExportableTableCreatorDefault;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.exported.table.ARmesTableModel;
import cl.cgs.rmes.exported.table.ITableLayer;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

import javax.swing.table.TableModel;

public class ExportableTableCreator {

    /** A header row of the column names, then one row per model row, each cell shown through the layer. */
    public static ExportableTable create(String name, TableModel model, ITableLayer layer) {
        return new ExportableTableCreatorDefault().create(name, model, layer);
    }

    /** A header row of the column names (through the model's header managers), then one row per model row. */
    public static ExportableTable create(String name, ARmesTableModel model) {
        ExportableTable table = new ExportableTable(name);
        StringCellManager header = new StringCellManager();
        header.getFormatter().setHeader(true);
        ExportableRow head = new ExportableRow("Header");
        for (int c = 0; c < model.getColumnCount(); c++) {
            String text = model.getHeaderManagerAt(c).format(model.getColumnName(c));
            head.addExportableCell(new ExportableDataCell(text, header));
        }
        table.addExportableRow(head);
        for (int r = 0; r < model.getRowCount(); r++) {
            ExportableRow row = new ExportableRow("");
            for (int c = 0; c < model.getColumnCount(); c++) {
                row.addExportableCell(new ExportableDataCell(model.getValueAt(r, c), model.getCellManagerAt(r, c)));
            }
            table.addExportableRow(row);
        }
        return table;
    }
}
