/*
 * Table model for previewing an export. setEqList turns each equipment into an ImportedSheet, the
 * same conversion SheetExporter writes, and getValueAt reads cells from those snapshots, so the
 * table shows what the file will hold.
 */
package cl.cgs.sheetloader.main.exporter;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.sheetloader.main.importer.ImportedSheet;
import cl.cgs.sheetloader.main.indicator.IImportIndicator;
import cl.cgs.sheetloader.main.indicator.ImportIndicatorFactory;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/** The equipments to export, one a row: nickname, name and the ten figures as they will be written. */
public class ExportEquipmentsTableModel extends AbstractTableModel {

    private final List<String> titles = new ArrayList<String>();
    private final List<ImportedSheet> rows = new ArrayList<ImportedSheet>();

    public ExportEquipmentsTableModel() {
        titles.add(Utilities.getString("Bloque"));
        titles.add(Utilities.getString("Nombre"));
        // Column c from 2 on shows figure c − 2, so these titles match the data only while
        // createAll yields the indicators in figure order.
        for (IImportIndicator indicator : ImportIndicatorFactory.createAll()) {
            titles.add(indicator.getName());
        }
    }

    /** The figures are read now; the caller fires the change. */
    public void setEqList(List<Equipment> eqList) {
        // Replaces rather than appends; later changes to the equipments don't show until this is
        // called again.
        rows.clear();
        for (Equipment eq : eqList) {
            rows.add(ImportedSheet.of(eq));
        }
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return titles.size();
    }

    @Override
    public String getColumnName(int column) {
        return titles.get(column);
    }

    @Override
    public Object getValueAt(int row, int column) {
        ImportedSheet sheet = rows.get(row);
        if (column == 0) {
            return sheet.getId();
        }
        if (column == 1) {
            return sheet.getName();
        }
        // getFigures copies the array on each call; the double comes back boxed as a Double.
        return sheet.getFigures()[column - 2];
    }
}
