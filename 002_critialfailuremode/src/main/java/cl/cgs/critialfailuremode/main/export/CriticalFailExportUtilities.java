/*
 * Turns a Swing table model into an exportable table, and supplies per-column cell manager arrays
 * that decide how each column is formatted. getTable writes one header row from the model's column
 * names, then one row per model row. Each value is paired with the manager at its column index,
 * and the first four columns get fixed widths. The getCellManagerFor methods return arrays sized
 * for particular table layouts, and the caller passes the matching one to getTable along with its
 * model.
 */
package cl.cgs.critialfailuremode.main.export;

import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.ide.cell.manager.BooleanCellManager;
import cl.cgs.rmes.ide.cell.manager.DateCellManager;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.IntegerCellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.utilities.Keys;

import java.text.SimpleDateFormat;

import javax.swing.table.AbstractTableModel;

public class CriticalFailExportUtilities
{
    /**
     * colManagers needs an entry for every model column index, or the lookup throws
     * ArrayIndexOutOfBoundsException. Rows and columns are read in model order.
     */
    public static ExportableTable getTable(AbstractTableModel modelExport, ICellManager[] colManagers, String tableName)
    {
        ExportableRow rowHeader = new ExportableRow("");
        // One manager with the header flag set serves every header cell. Header cells get no
        // width; only data cells are sized.
        StringCellManager headerManager = new StringCellManager();
        headerManager.getFormatter().setHeader(true);
        for (int i = 0; i < modelExport.getColumnCount(); i++)
        {
            rowHeader.addExportableCell(new ExportableDataCell(modelExport.getColumnName(i), headerManager));
        }

        ExportableTable expTable = new ExportableTable(tableName);
        expTable.addExportableRow(rowHeader);
        // The table is sized to the full available width, while the per-cell widths below are set
        // on data cells.
        expTable.addWidth("100%");

        int rowCount = modelExport.getRowCount();
        for (int row = 0; row < rowCount; row++)
        {
            ExportableRow dataRow = new ExportableRow("");
            for (int col = 0; col < modelExport.getColumnCount(); col++)
            {
                Object value = modelExport.getValueAt(row, col);
                ExportableDataCell cell = new ExportableDataCell(value, colManagers[col]);
                setCellWidth(cell, col);
                dataRow.addExportableCell(cell);
            }

            expTable.addExportableRow(dataRow);
        }
        return expTable;
    }

    public static ICellManager[] getCellManagerForActionPlans()
    {
        // Delegates with a null formatter, so the date columns are handled by whatever
        // DateCellManager does without a custom format.
        return getCellManagerForActionPlans(null);
    }

    public static ICellManager[] getCellManagerForActionPlans(SimpleDateFormat formatterCustom)
    {
        // Columns 0–5, 8 and 9 share one string manager, and columns 6 and 7 share one date
        // manager built with formatterCustom.
        ICellManager[] colManagers = new ICellManager[12];
        StringCellManager stringCellManager = new StringCellManager();
        colManagers[0] = stringCellManager;
        colManagers[1] = stringCellManager;
        colManagers[2] = stringCellManager;
        colManagers[3] = stringCellManager;
        colManagers[4] = stringCellManager;
        colManagers[5] = stringCellManager;
        DateCellManager dateCellManager = new DateCellManager(formatterCustom);
        colManagers[6] = dateCellManager;
        colManagers[7] = dateCellManager;
        colManagers[8] = stringCellManager;
        colManagers[9] = stringCellManager;
        return colManagers;
    }

    /**
     * Six columns, as CfmJackKnifeModelNoFModeId: five share one string manager, and the last is a
     * boolean written as Keys.Si or Keys.No.
     */
    public static ICellManager[] getCellManagerForJackKnife()
    {
        ICellManager[] colManagers = new ICellManager[6];
        StringCellManager stringCellManager = new StringCellManager();
        colManagers[0] = stringCellManager;
        colManagers[1] = stringCellManager;
        colManagers[2] = stringCellManager;
        colManagers[3] = stringCellManager;
        colManagers[4] = stringCellManager;
        colManagers[5] = new BooleanCellManager(Keys.Si, Keys.No);
        return colManagers;
    }

    public static ICellManager[] getCellManagerForRankingTable()
    {
        // All five columns share a single string manager instance.
        ICellManager[] colManagers = new ICellManager[5];
        StringCellManager stringCellManager = new StringCellManager();
        colManagers[0] = stringCellManager;
        colManagers[1] = stringCellManager;
        colManagers[2] = stringCellManager;
        colManagers[3] = stringCellManager;
        colManagers[4] = stringCellManager;
        return colManagers;
    }

    public static ICellManager[] getCellManagerForVulnerability()
    {
        ICellManager[] colManagers = new ICellManager[4];
        StringCellManager stringCellManager = new StringCellManager();
        IntegerCellManager intCellManager = new IntegerCellManager();
        // Both double columns use this same instance, so any change to it affects columns 2 and 3
        // together.
        DoubleCellManager doubleCellManager = new DoubleCellManager(2, false);
        colManagers[0] = stringCellManager;
        colManagers[1] = intCellManager;
        colManagers[2] = doubleCellManager;
        colManagers[3] = doubleCellManager;
        return colManagers;
    }

    /**
     * For example, column 0 gets "250", column 1 gets "150" and column 4 gets no width at all. The
     * same widths apply whatever the table layout.
     */
    private static void setCellWidth(ExportableDataCell cell, int col)
    {
        if (col == 0 || col == 2 || col == 3)
            cell.setCellWidth("250");
        if (col == 1)
            cell.setCellWidth("150");
    }

}
